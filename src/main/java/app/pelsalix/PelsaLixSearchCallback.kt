/*
 * Consumes a venue search response for the PelsaLix map. When the HTTP call succeeded and the
 * body's meta code is 200, each venue with both coordinates gets an inactive marker. That marker
 * is tagged with a copy of its VenuesItem, which PelsaLixMarkerListener reads back on tap. In
 * every case the loading overlay is then hidden and the my-location button shown, so a failed or
 * empty search does not leave the screen loading.
 */
package app.pelsalix

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity
import id.selnenor.muslimapp.model.rest.fsqvenuesearch.FSQVenueSearchResponse
import id.mukmin.muslimapp.R
import io.reactivex.functions.Consumer
import retrofit2.Response

class PelsaLixSearchCallback(val activity: PelsaLixActivity) :
    Consumer<Response<FSQVenueSearchResponse>> {

    @SuppressLint("SetTextI18n")
    override fun accept(response: Response<FSQVenueSearchResponse>) {
        val fsqVenueSearchResponse = response.body()
        if (response.isSuccessful && fsqVenueSearchResponse != null) {
            val code = fsqVenueSearchResponse.meta?.code
            if (code == 200) {
                // Venues missing latitude or longitude are skipped, and if googleMap is still null
                // no marker is added and nothing fails.
                fsqVenueSearchResponse.response?.venues?.forEachIndexed { index, venuesItem ->
                    var latitude: Double? = venuesItem?.location?.lat
                    var longitude: Double? = venuesItem?.location?.lng
                    if (latitude != null && longitude != null) {
                        activity.googleMap?.addMarker(
                            MarkerOptions()
                                .position(LatLng(latitude, longitude))
                                .icon(activity.inactiveMarkerIcon)
                        )?.tag = venuesItem?.copy()
                    }
                }
            }
        }
        // Hide loading and show fab.
        (activity.findViewById(R.id.frameLayoutLoadingPelsaLix) as FrameLayout).visibility =
            FrameLayout.GONE
        (activity.findViewById(R.id.fabMyLocationPelsaLix) as FloatingActionButton).visibility =
            FloatingActionButton.VISIBLE
    }
}
