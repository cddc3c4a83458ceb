/*
 * Click handler that returns the location picked on the map to the calling screen. It puts the
 * latitude and longitude in as double extras, sets result code 31 and finishes.
 */
package app.prayeralarm;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import id.selnenor.muslimapp.components.prayertime.activity.SetLocationMapActivity;

public final class ConfirmLocationClick implements View.OnClickListener {
    public final SetLocationMapActivity activity;

    @Override
    public final void onClick(View view) {
        LatLng location = activity.selectedLocation;
        // If no location has been chosen yet, the click is ignored and the screen stays open.
        if (location != null) {
            Intent intent = new Intent();
            intent.putExtra("intentSetLocationLatData", location.latitude);
            intent.putExtra("intentSetLocationLngData", location.longitude);
            // The caller must match result code 31 and read the two extra keys above to get the
            // point.
            activity.setResult(31, intent);
            activity.finish();
        }
    }

    public ConfirmLocationClick(SetLocationMapActivity activity) {
        this.activity = activity;
    }
}
