package app.alarm.model;

import id.selnenor.muslimapp.model.rest.nominatimreverse.NominatimReverseSearchResponse;
import id.selnenor.muslimapp.model.sharedpreferences.SalatTimeSetting;

import n.b0;

/**
 * Success callback for the Nominatim reverse search request
 *
 */
public final class NominatimSuccessCallback implements g.e.m.b_2 {
    public static final NominatimSuccessCallback INSTANCE = new NominatimSuccessCallback();

    public final void a(Object obj) {
        NominatimReverseSearchResponse nominatimReverseSearchResponse;
        b0 response = (b0) obj;
        if (response.a() && (nominatimReverseSearchResponse = (NominatimReverseSearchResponse) response.b) != null) {
            SalatTimeSetting.INSTANCE.setLastLocationName(String.valueOf(nominatimReverseSearchResponse.getDisplayName()));
        }
    }
}
