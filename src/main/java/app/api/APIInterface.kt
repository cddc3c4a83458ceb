/*
 * Declares the Retrofit calls for prayer timings, reverse geocoding, free-text place search and a
 * venue search. Every method takes the full request address as @Url, so no base URL decides the
 * host. Every query value is passed as a String. Each call returns an RxJava Observable of the raw
 * Retrofit Response, so callers check the HTTP status and body themselves.
 */
package app.api

import id.selnenor.muslimapp.model.rest.fsqvenuesearch.FSQVenueSearchResponse
import id.selnenor.muslimapp.model.rest.nominatimgeocoding.GetNominatimGeocodingResponse
import id.selnenor.muslimapp.model.rest.nominatimreverse.NominatimReverseSearchResponse
import id.selnenor.muslimapp.model.rest.salattime.GetSalatTmeResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface APIInterface {

    /**
     * Timings for one position and calculation method; year and annual are sent as the text they
     * are given.
     */
    @GET
    fun getTimings(
        @Url url: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("method") method: String,
        @Query("year") year: String,
        @Query("annual") annual: String
    ): Observable<Response<GetSalatTmeResponse>>

    /**
     * A reverse lookup of one lat/lon point, parsed as a single response object.
     */
    @GET
    fun reverseGeocodeLocation(
        @Url url: String,
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("format") format: String
    ): Observable<Response<NominatimReverseSearchResponse>>

    /**
     * A search by the free text q; the reply is parsed as a list, not as a single object.
     */
    @GET
    fun searchLocation(
        @Url url: String,
        @Query("q") query: String,
        @Query("format") format: String
    ): Observable<Response<List<GetNominatimGeocodingResponse>>>

    /**
     * client_id and client_secret travel as query parameters; ll carries the position as one
     * string, and radius and categoryId are sent as text.
     */
    @GET
    fun getPlaces(
        @Url url: String,
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("v") version: String,
        @Query("ll") latLng: String,
        @Query("intent") intent: String,
        @Query("radius") radius: String,
        @Query("categoryId") categoryId: String
    ): Observable<Response<FSQVenueSearchResponse>>
}
