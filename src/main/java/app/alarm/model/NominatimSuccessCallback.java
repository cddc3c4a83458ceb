/*
 * Handles a completed Nominatim reverse search by saving the returned display name as the last
 * location name in SalatTimeSetting. A failed response or an empty body leaves the stored name as
 * it was and reports nothing.
 */
package app.alarm.model;

import id.selnenor.muslimapp.model.rest.nominatimreverse.NominatimReverseSearchResponse;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

import retrofit2.Response;

/**
 * Success callback for the Nominatim reverse search request
 *
 */
public final class NominatimSuccessCallback implements io.reactivex.functions.Consumer<Response<NominatimReverseSearchResponse>> {
    /**
     * The callback keeps no state, so one shared instance serves every request.
     */
    public static final NominatimSuccessCallback INSTANCE = new NominatimSuccessCallback();

    public final void accept(Response<NominatimReverseSearchResponse> response) {
        NominatimReverseSearchResponse nominatimReverseSearchResponse;
        if (response.isSuccessful() && (nominatimReverseSearchResponse = response.body()) != null) {

            // String.valueOf stores the text "null" when the body has no display name.
            SalatTimeSetting.INSTANCE.setLastLocationName(String.valueOf(nominatimReverseSearchResponse.getDisplayName()));
        }
    }
}
