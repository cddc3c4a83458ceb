package app.pelsalix;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import e.f.b.d.f.i.x;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

/**
 * Moves the map camera to the current location.
 */
public final class MapLocationClick implements View.OnClickListener {
    public final PelsaLixActivity activity;
    public final e.f.b.d.h.b_2 map;

    @Override
    public final void onClick(View view) {
        PelsaLixActivity activity = this.activity;
        e.f.b.d.h.b_2 map = this.map;
        int initMarker = PelsaLixActivity.INIT_MARKER; // loads the activity class
        LatLng location = activity.currentLocation;
        e.f.b.b.q2.g_2.l(location, "latLng must not be null");
        e.f.b.d.h.a cameraUpdate;
        try {
            // declares the checked exception the map delegate may raise
            if (false) {
                throw (RemoteException) null;
            }
            cameraUpdate = new e.f.b.d.h.a(x.x().A1(location));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        if (map != null) {
            map.c(cameraUpdate);
        }
    }

    public MapLocationClick(PelsaLixActivity activity, e.f.b.d.h.b_2 map) {
        this.activity = activity;
        this.map = map;
    }
}
