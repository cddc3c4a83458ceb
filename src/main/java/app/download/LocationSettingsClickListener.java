/*
 * Dialog button handler that dismisses the dialog, marks the owning LocationChecker as requiring
 * location, and opens the system location source settings screen.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final LocationChecker owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocationChecker owner = this.owner;
        dialogInterface.dismiss();
        // The flag is set first, before control leaves for the settings screen.
        owner.setRequireLocation(true);
        owner.getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public LocationSettingsClickListener(LocationChecker locationChecker) {
        this.owner = locationChecker;
    }
}
