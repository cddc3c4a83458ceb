/*
 * Click handler that animates the map camera to the activity's current location. The location is
 * read when the click happens, not when the handler is built.
 */
package app.pelsalix;

import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

/**
 * Moves the map camera to the current location.
 */
public final class MapLocationClick implements View.OnClickListener {
    public final PelsaLixActivity activity;
    public final GoogleMap map;

    @Override
    public final void onClick(View view) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(activity.currentLocation);
        // The map reference may be null. In that case the camera update is still built, but the
        // click moves nothing.
        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public MapLocationClick(PelsaLixActivity activity, GoogleMap map) {
        this.activity = activity;
        this.map = map;
    }
}
