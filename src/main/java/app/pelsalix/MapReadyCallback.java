package app.pelsalix;

import com.google.android.gms.maps.GoogleMap;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

/**
 * Listens for the camera stopping, not for the map becoming ready; the activity is kept but
 * unused.
 */
public final class MapReadyCallback implements GoogleMap.OnCameraIdleListener {
    public final PelsaLixActivity activity;

    public MapReadyCallback(PelsaLixActivity activity) {
        this.activity = activity;
    }

    /** The camera's centre is not the device's location: nothing to update when the map stops moving. */
    @Override
    public final void onCameraIdle() {
    }
}
