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

import e.f.b.d.f.i.x;
import e.f.b.d.h.h.j_2;
import e.f.b.d.h.h.k_2;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;
import id.mukmin.muslimapp.R;

import java.util.Arrays;

public final class MapReadyCallback implements e.f.b.d.h.b_2.c_2 {
    public final QiblaActivity activity;

    public MapReadyCallback(QiblaActivity qiblaActivity) {
        this.activity = qiblaActivity;
    }

    @Override // e.f.b.d.h.b_2.c_2
    public final void a() {
        QiblaActivity activity = this.activity;
        Bitmap positionBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.my_position_marker), 50, 50, false);
        e.f.b.d.h.b_2 map1 = activity.googleMap;
        j_2 polyline = null;
        if (map1 != null) {
            e.f.b.d.h.h.h_2 markerOptions = new e.f.b.d.h.h.h_2();
            markerOptions.m = 0.5F;
            markerOptions.n = 0.5F;
            LatLng currentLocation = activity.currentLocation;
            markerOptions.O(currentLocation);
            markerOptions.l = x.f(positionBitmap);
            map1.a(markerOptions);
        }
        Bitmap kaabaBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.kaaba_marker), 50, 50, false);
        e.f.b.d.h.b_2 map2 = activity.googleMap;
        if (map2 != null) {
            e.f.b.d.h.h.h_2 markerOptions = new e.f.b.d.h.h.h_2();
            markerOptions.m = 0.5F;
            markerOptions.n = 0.5F;
            markerOptions.O(AppConstants.KAABA_LOCATION);
            markerOptions.l = x.f(kaabaBitmap);
            map2.a(markerOptions);
        }
        Bitmap arrowBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.polyline_arrow), 50, 50, false);
        e.f.b.d.h.h.d_2 arrowCap = new e.f.b.d.h.h.d_2(x.f(arrowBitmap));
        activity.endCap = arrowCap;
        e.f.b.d.h.b_2 map3 = activity.googleMap;
        if (map3 != null) {
            e.f.b.d.h.f_2 uiSettings = map3.d();
            if (uiSettings != null) {
                uiSettings.a(false);
            }
        }
        e.f.b.d.h.b_2 map4 = activity.googleMap;
        e.f.b.d.h.f_2 uiSettings;
        if (map4 == null) {
            uiSettings = null;
        } else {
            uiSettings = map4.d();
        }
        if (uiSettings != null) {
            uiSettings.b(false);
        }
        e.f.b.d.h.b_2 map5 = activity.googleMap;
        if (map5 != null) {
            map5.g(MarkerClickFilter.INSTANCE);
        }
        int width = ((FrameLayout) activity.findViewById(R.id.qiblaMap)).getWidth();
        int height = ((FrameLayout) activity.findViewById(R.id.qiblaMap)).getHeight();
        // Fit both the Kaaba and the current location on the map
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(AppConstants.KAABA_LOCATION);
        LatLng currentLocation = activity.currentLocation;
        boundsBuilder.include(currentLocation);
        e.f.b.d.h.a cameraUpdate = x.g(boundsBuilder.build(), width, height, 64);
        e.f.b.d.h.b_2 map6 = activity.googleMap;
        if (map6 != null) {
            map6.e(cameraUpdate);
        }
        e.f.b.d.h.b_2 map7 = activity.googleMap;
        if (map7 != null) {
            k_2 polylineOptions = new k_2();
            polylineOptions.s = activity.polylinePattern;
            polylineOptions.k = ContextCompat.getColor(activity, R.color.colorPrimary);
            e.f.b.d.h.h.d_2 endCap = activity.endCap;
            e.f.b.b.q2.g_2.l(endCap, "endCap must not be null");
            polylineOptions.q = endCap;
            // The route starts as a single point at the current location
            LatLng[] points = new LatLng[2];
            LatLng startLocation = activity.currentLocation;
            points[0] = startLocation;
            points[1] = startLocation;
            e.f.b.b.q2.g_2.l(points, "points must not be null.");
            polylineOptions.i.addAll(Arrays.asList(points));
            polyline = map7.b(polylineOptions);
        }
        activity.qiblaPolyline = polyline;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RouteAnimationListener(activity));
        animator.start();
    }
}
