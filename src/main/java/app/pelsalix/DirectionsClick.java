/*
 * Click handler that opens driving directions from the activity's current location to a venue. It
 * builds a Google Maps directions URL and fires a VIEW intent for it.
 */
package app.pelsalix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;
import id.selnenor.muslimapp.model.rest.fsqvenuesearch.Location;
import id.selnenor.muslimapp.model.rest.fsqvenuesearch.VenuesItem;

public final class DirectionsClick implements View.OnClickListener {
    public final PelsaLixActivity activity;
    public final VenuesItem venue;

    @Override
    public final void onClick(View view) {
        Location location;
        Location location1;
        // Example: an origin of 1.5,2.5 and a venue at 3.0,4.0 give
        // origin=1.5,2.5&destination=3.0,4.0&travelmode=DRIVING. A venue with no Location makes
        // the builder append the text null for both of its coordinates.
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(new StringBuilder("https://www.google.com/maps/dir/?api=1&origin=").append(activity.currentLocation.latitude).append(',')
                .append(activity.currentLocation.longitude).append("&destination=")
                .append((location = venue.getLocation()) == null ? null : location.getLat()).append(',')
                .append((location1 = venue.getLocation()) != null ? location1.getLng() : null).append("&travelmode=DRIVING")
                .toString())));
    }

    public DirectionsClick(PelsaLixActivity activity, VenuesItem venue) {
        this.activity = activity;
        this.venue = venue;
    }
}
