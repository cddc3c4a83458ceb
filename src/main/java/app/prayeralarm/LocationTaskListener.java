package app.prayeralarm;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task listener that moves the map in SetLocationMapActivity to the received location
 *
 */
public final class LocationTaskListener implements e.f.b.d.l.e_2 {
    public final SetLocationMapActivity activity;

    public LocationTaskListener(SetLocationMapActivity activity2) {
        this.activity = activity2;
    }

    public final void a(e.f.b.d.l.i_2 task) {
        SetLocationMapActivity activity2 = this.activity;
        SetLocationMapActivity.Launcher launcher = SetLocationMapActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.s() && task.o() != null) {
            Location location = (Location) task.o();
            activity2.currentLocation = location;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                new LatLng(latitude, longitude);
                e.f.b.d.h.b_2 map = activity2.myMap;
                if (map == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myMap");
                    throw null;
                }
                map.e(e.f.b.d.f.i.x.h(new LatLng(latitude, longitude), 15.0f));
            }
        }
    }
}
