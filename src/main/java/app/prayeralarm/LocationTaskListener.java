package app.prayeralarm;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task listener that moves the map in SetLocationMapActivity to the received location
 *
 */
public final class LocationTaskListener implements OnCompleteListener<Location> {
    public final SetLocationMapActivity activity;

    public LocationTaskListener(SetLocationMapActivity activity2) {
        this.activity = activity2;
    }

    public final void onComplete(Task<Location> task) {
        SetLocationMapActivity activity2 = this.activity;
        SetLocationMapActivity.Launcher launcher = SetLocationMapActivity.launcher;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            activity2.currentLocation = location;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                new LatLng(latitude, longitude);
                GoogleMap map = activity2.myMap;
                if (map == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myMap");
                    throw null;
                }
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
            }
        }
    }
}
