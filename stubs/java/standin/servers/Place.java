/*
 * Stand-in for the place data behind Nominatim and Foursquare (see NominatimPlaces, FoursquareVenues):
 * the places a test or the start hands in as a JSON file named by system property mukmin.places,
 * read on every request (no property: no places). The file is an array of
 *   {"name": "Masjid Istiqlal",
 *    "display_name": "Masjid Istiqlal, Jalan Taman Wijaya Kusuma, Jakarta Pusat, DKI Jakarta, Indonesia",
 *    "lat": -6.1702, "lon": 106.8314,                       (numbers or strings)
 *    "address": {"road": ..., "city": ..., "state": ..., "postcode": ..., "country": ..., "country_code": ...},
 *    optional: "place_id", "osm_type", "osm_id" (Nominatim), "id", "categories" (Foursquare)}
 * Distances are great-circle (haversine on the mean earth radius).
 */
package standin.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class Place {

    static final String PROPERTY = "mukmin.places";
    private static final double EARTH_RADIUS_M = 6371008.8;

    final int index;
    final JsonObject json;
    final String name;
    final String displayName;
    final double lat;
    final double lon;

    private Place(int index, JsonObject json) {
        this.index = index;
        this.json = json;
        this.name = text(json, "name");
        this.displayName = json.has("display_name") ? text(json, "display_name") : name;
        this.lat = json.get("lat").getAsDouble();
        this.lon = json.get("lon").getAsDouble();
    }

    static List<Place> loadAll() {
        List<Place> places = new ArrayList<>();
        String file = System.getProperty(PROPERTY);
        if (file == null || file.trim().isEmpty()) return places;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonArray array = new JsonParser().parse(reader).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                places.add(new Place(i, array.get(i).getAsJsonObject()));
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the places file " + PROPERTY + "=" + file + ": " + e, e);
        }
        return places;
    }

    /** Great-circle distance in metres from this place to (lat, lon). */
    double distanceTo(double toLat, double toLon) {
        double dLat = Math.toRadians(toLat - lat);
        double dLon = Math.toRadians(toLon - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    JsonObject address() {
        JsonElement address = json.get("address");
        return address != null && address.isJsonObject() ? address.getAsJsonObject() : new JsonObject();
    }

    static String text(JsonObject json, String member) {
        JsonElement value = json.get(member);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Parses a coordinate parameter; null when missing, not a number or outside +-limit. */
    static Double coordinate(String value, double limit) {
        if (value == null) return null;
        try {
            double parsed = Double.parseDouble(value.trim());
            return Double.isNaN(parsed) || Math.abs(parsed) > limit ? null : parsed;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
