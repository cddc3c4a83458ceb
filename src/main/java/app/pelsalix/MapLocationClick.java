package app.pelsalix;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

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
        PelsaLixActivity activity = this.activity;
        GoogleMap map = this.map;
        int initMarker = PelsaLixActivity.INIT_MARKER; // loads the activity class
        LatLng location = activity.currentLocation;
        java.util.Objects.requireNonNull(location, "latLng must not be null");
        CameraUpdate cameraUpdate;
        try {
            // declares the checked exception the map delegate may raise
            if (false) {
                throw (RemoteException) null;
            }
            cameraUpdate = CameraUpdateFactory.newLatLng(location);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        if (map != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public MapLocationClick(PelsaLixActivity activity, GoogleMap map) {
        this.activity = activity;
        this.map = map;
    }
}
