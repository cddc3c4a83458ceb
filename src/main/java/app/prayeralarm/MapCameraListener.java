package app.prayeralarm;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

/**
 * Map listener for the map in SetLocationMapActivity
 *
 */
public final class MapCameraListener implements e.f.b.d.h.b_2.a {
    public final SetLocationMapActivity activity;

    public MapCameraListener(SetLocationMapActivity activity2) {
        this.activity = activity2;
    }
}
