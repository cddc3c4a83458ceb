/*
 * Computes the heading from the activity's current location to the Kaaba location, stores it as
 * the qibla direction, and shows it in the toolbar title. It then hands the map to the activity
 * and waits for it to load before MapReadyCallback draws on it.
 */
package app.qibla.listener;

import androidx.appcompat.widget.AppCompatTextView;

import app.download.AppConstants;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;
import id.mukmin.muslimapp.R;

public final class BearingUpdateRunnable implements Runnable {
    public final QiblaActivity activity;
    public final GoogleMap map;

    public BearingUpdateRunnable(QiblaActivity qiblaActivity, GoogleMap map) {
        this.activity = qiblaActivity;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LatLng currentLocation = activity.currentLocation;
        // computeHeading gives degrees clockwise from north in -180 to 180, so the stored value
        // can be negative; e.g. -45.6 rounds to -46, plus 360 is 314, mod 360 shows 314°.
        activity.qiblaDirection = (float) SphericalUtil.computeHeading(currentLocation, AppConstants.MAKKAH_LOCATION);
        // Shown as a whole degree in the range 0..359
        ((AppCompatTextView) activity.findViewById(R.id.toolbarTitle))
                .setText(activity.getString(R.string.arah_kiblat) + ": " + ((int) (float) Math.rint(activity.qiblaDirection) + 360) % 360
                + "\u00b0");
        // googleMap is set before the load callback is registered, since MapReadyCallback reads
        // the map from the activity.
        activity.googleMap = map;
        map.setOnMapLoadedCallback(new MapReadyCallback(activity));
    }
}
