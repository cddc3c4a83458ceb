/*
 * Moves the SetLocationMapActivity map to the device location once the location task completes. A
 * successful task with a location is stored as the activity's currentLocation, and the camera
 * jumps there.
 */
package app.prayeralarm;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

/**
 * Task listener that moves the map in SetLocationMapActivity to the received location
 *
 */
public final class LocationTaskListener implements OnCompleteListener<Location> {
    public final SetLocationMapActivity activity;

    public LocationTaskListener(SetLocationMapActivity activity) {
        this.activity = activity;
    }

    public final void onComplete(Task<Location> task) {
        // A failed task or a null result leaves currentLocation and the camera unchanged.
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = task.getResult();
            // Stored on the activity so other code there can use the last known position.
            activity.currentLocation = location;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // moveCamera jumps without animation. Zoom level 15 frames the area around the
                // point.
                activity.getMyMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));
            }
        }
    }
}
