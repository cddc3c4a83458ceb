/*
 * Runs once the map has loaded: places scaled markers at the current location and at the Kaaba,
 * turns off gestures, the map toolbar and marker click handling, frames both points, and draws a
 * line in the activity's polyline pattern with an arrow end cap starting at the current location.
 * It stores that line and the cap on the activity, then starts a two-second animator whose
 * RouteAnimationListener grows the line toward the Kaaba. Every map call is guarded, so with no
 * map only the bitmaps, the cap and the animator are still created.
 */
package app.qibla.listener;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.download.AppConstants;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;
import id.mukmin.muslimapp.R;

import java.util.Objects;

public final class MapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    public final QiblaActivity activity;

    public MapReadyCallback(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // GoogleMap.OnMapLoadedCallback
    public final void onMapLoaded() {
        // Each icon is decoded and scaled to 50 by 50 pixels without filtering, even when the map
        // is null.
        Bitmap positionBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.my_position_marker), 50, 50, false);
        GoogleMap map = activity.googleMap;
        // Stays null when there is no map, and that null is stored in qiblaPolyline, which makes
        // RouteAnimationListener skip its updates.
        Polyline polyline = null;
        if (map != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Anchor 0.5, 0.5 centres the icon on the position instead of the default
            // bottom-centre anchor.
            markerOptions.anchor(0.5F, 0.5F);
            LatLng currentLocation = activity.currentLocation;
            markerOptions.position(currentLocation);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(positionBitmap));
            map.addMarker(markerOptions);
        }
        Bitmap kaabaBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.kaaba_marker), 50, 50, false);
        if (map != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5F, 0.5F);
            markerOptions.position(AppConstants.MAKKAH_LOCATION);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(kaabaBitmap));
            map.addMarker(markerOptions);
        }
        Bitmap arrowBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.polyline_arrow), 50, 50, false);
        CustomCap arrowCap = new CustomCap(BitmapDescriptorFactory.fromBitmap(arrowBitmap));
        // Set on the activity before the polyline is built, which reads it back below and requires
        // it to be non-null.
        activity.endCap = arrowCap;
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setAllGesturesEnabled(false);
            }
        }
        UiSettings uiSettings;
        if (map == null) {
            uiSettings = null;
        } else {
            uiSettings = map.getUiSettings();
        }
        if (uiSettings != null) {
            uiSettings.setMapToolbarEnabled(false);
        }
        if (map != null) {
            // The shared filter consumes every marker click, so the map's default centring on the
            // marker and info window do not occur.
            map.setOnMarkerClickListener(MarkerClickFilter.INSTANCE);
        }
        // Uses the map container's size; passing an explicit width and height lets newLatLngBounds
        // work without relying on the map's own measured size.
        int width = ((FrameLayout) activity.findViewById(R.id.qiblaMap)).getWidth();
        int height = ((FrameLayout) activity.findViewById(R.id.qiblaMap)).getHeight();
        // Fit both the Kaaba and the current location on the map
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(AppConstants.MAKKAH_LOCATION);
        LatLng currentLocation = activity.currentLocation;
        boundsBuilder.include(currentLocation);
        // The last argument is 64 pixels of padding kept between the bounds and the edges of the
        // given area.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, height, 64);
        if (map != null) {
            map.moveCamera(cameraUpdate);
        }
        if (map != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.pattern(activity.polylinePattern);
            polylineOptions.color(ContextCompat.getColor(activity, R.color.colorPrimary));
            CustomCap endCap = activity.endCap;
            Objects.requireNonNull(endCap, "endCap must not be null");
            polylineOptions.endCap(endCap);
            // The route starts as a single point at the current location
            LatLng[] points = new LatLng[2];
            LatLng startLocation = activity.currentLocation;
            points[0] = startLocation;
            points[1] = startLocation;
            // The location is added twice, so the line begins with two points at the same place
            // and the animation appends its points after them.
            polylineOptions.add(points);
            polyline = map.addPolyline(polylineOptions);
        }
        activity.qiblaPolyline = polyline;
        // The values 0 to 100 only drive timing; the listener reads the animated fraction, which
        // rises linearly from 0.0 to 1.0 over 2000 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RouteAnimationListener(activity));
        animator.start();
    }
}
