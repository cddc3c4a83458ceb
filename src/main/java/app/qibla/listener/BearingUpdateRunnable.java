package app.qibla.listener;

import androidx.appcompat.widget.AppCompatTextView;

import app.download.AppConstants;

import com.google.android.gms.maps.model.LatLng;

import id.selnenor.muslimapp.components.qibla.activity.QiblaActivity;
import id.mukmin.muslimapp.R;

public final class BearingUpdateRunnable implements Runnable {
    public final QiblaActivity activity;
    public final e.f.b.d.h.b_2 map;

    public BearingUpdateRunnable(QiblaActivity qiblaActivity, e.f.b.d.h.b_2 map) {
        this.activity = qiblaActivity;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QiblaActivity activity = this.activity;
        e.f.b.d.h.b_2 map = this.map;
        LatLng currentLocation = activity.currentLocation;
        activity.qiblaDirection = (float) e.f.h.a.b_2.a(currentLocation, AppConstants.KAABA_LOCATION);
        // Shown as a whole degree in the range 0..359
        ((AppCompatTextView) activity.findViewById(R.id.toolbarTitle))
                .setText(activity.getString(R.string.arah_kiblat) + ": " + ((int) (float) Math.rint(activity.qiblaDirection) + 360) % 360
                + "\u00b0");
        activity.googleMap = map;
        map.f(new MapReadyCallback(activity));
    }
}
