/*
 * Handles taps on PelsaLix map markers. A marker tagged with a VenuesItem becomes the one active
 * marker and fills the info card with that venue's name, address and a directions button. A tap on
 * an untagged marker hides the card instead. The activity's selectedMarker field is the shared
 * state that lets the previously active marker be reset.
 */
package app.pelsalix

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.card.MaterialCardView
import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity
import id.selnenor.muslimapp.model.rest.fsqvenuesearch.VenuesItem
import id.mukmin.muslimapp.R

class PelsaLixMarkerListener(val activity: PelsaLixActivity) :
    GoogleMap.OnMarkerClickListener {
    @SuppressLint("SetTextI18n")
    override fun onMarkerClick(marker: Marker): Boolean {
        val venuesItem = marker.tag
        if (venuesItem != null) {
            // Change old marker icon to inactive.
            activity.selectedMarker?.setIcon(activity.inactiveMarkerIcon)
            activity.selectedMarker = marker
            // Set new marker icon to active.
            marker.setIcon(activity.activeMarkerIcon)
            // Set card properties and reveal them.
            venuesItem.let {
                // The tag is cast back to VenuesItem because PelsaLixSearchCallback stores a
                // VenuesItem copy on each venue marker it adds.
                val venue = marker.tag as VenuesItem
                (activity.findViewById(R.id.textViewPlaceName) as AppCompatTextView).text = venue.name
                (activity.findViewById(R.id.textViewPlaceAddress) as AppCompatTextView).text =
                    venue.location?.address
                (activity.findViewById(R.id.imageViewOpenDirectionsButton) as AppCompatImageView).setOnClickListener(
                    DirectionsClick(activity, venue)
                )
                (activity.findViewById(R.id.cardViewCardInfo) as MaterialCardView).visibility =
                    MaterialCardView.VISIBLE
            }
        } else {
            // Hide card.
            (activity.findViewById(R.id.cardViewCardInfo) as MaterialCardView).visibility =
                MaterialCardView.GONE
        }
        // Returning false keeps the map's default marker behaviour, which moves the camera to the
        // marker and shows its info window.
        return false
    }
}
