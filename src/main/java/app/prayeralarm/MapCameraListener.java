package app.prayeralarm;

import com.google.android.gms.maps.GoogleMap;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

/**
 * Map listener for the map in SetLocationMapActivity
 *
 */
public final class MapCameraListener implements GoogleMap.OnCameraIdleListener {
    public final SetLocationMapActivity activity;

    public MapCameraListener(SetLocationMapActivity activity2) {
        this.activity = activity2;
    }

    /** The map's centre (under the pin) is the location to confirm. */
    @Override
    public final void onCameraIdle() {
        // This runs each time a pan or zoom settles, so the field always holds the latest centre
        // rather than the initial one.
        this.activity.selectedLocation = this.activity.myMap.getCameraPosition().target;
    }
}
