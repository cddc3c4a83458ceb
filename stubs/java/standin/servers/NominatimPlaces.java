/*
 * Stand-in for Nominatim (https://nominatim.openstreetmap.org), plain: the places are those of the
 * mukmin.places file (see Place), answered in Nominatim's JSON shape.
 *   GET /reverse?lat=&lon=&format=json  the nearest place (great-circle) as {place_id, licence, osm_type,
 *       osm_id, lat, lon, display_name, address, boundingbox}; {"error":"Unable to geocode"} when there
 *       are no places.
 *   GET /search?q=&format=json  the places whose name or display_name contains q (case-insensitive),
 *       as an array of {place_id, licence, osm_type, osm_id, boundingbox, lat, lon, display_name}.
 * Coordinates go out as strings, as Nominatim writes them. Missing or bad parameters answer HTTP 400
 * with Nominatim's {"error":{"code":400,"message":...}}; only format=json (or jsonv2) is served.
 */
package standin.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NominatimPlaces {

    private static final String LICENCE = "Data © OpenStreetMap contributors, ODbL 1.0. https://osm.org/copyright";

    private NominatimPlaces() {
    }

    static void reverse(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!jsonFormat(exchange, query)) return;
        Double lat = Place.coordinate(query.get("lat"), 90);
        Double lon = Place.coordinate(query.get("lon"), 180);
        if (lat == null || lon == null) {
            StandInServers.send(exchange, 400, error("Need coordinates or OSM object to lookup."));
            return;
        }
        // Nominatim's reverse lookup can find nothing far from any object; this stub takes the
        // nearest place however far away.
        Place nearest = null;
        for (Place place : Place.loadAll()) {
            if (nearest == null || place.distanceTo(lat, lon) < nearest.distanceTo(lat, lon)) nearest = place;
        }
        if (nearest == null) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "Unable to geocode");
            StandInServers.send(exchange, 200, body);
            return;
        }
        JsonObject body = describe(nearest);
        body.add("address", nearest.address());
        body.add("boundingbox", boundingBox(nearest));
        StandInServers.send(exchange, 200, body);
    }

    static void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!jsonFormat(exchange, query)) return;
        String q = query.get("q");
        if (q == null || q.trim().isEmpty()) {
            StandInServers.send(exchange, 400, error("Nothing to search for."));
            return;
        }
        String needle = q.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        List<Place> places = Place.loadAll();
        // Nominatim returns at most 10 results unless limit is given; this stub ignores limit and
        // returns every match.
        for (Place place : places) {
            if (place.name.toLowerCase(Locale.ROOT).contains(needle)
                    || place.displayName.toLowerCase(Locale.ROOT).contains(needle)) {
                JsonObject result = describe(place);
                result.add("boundingbox", boundingBox(place));
                results.add(result);
            }
        }
        StandInServers.send(exchange, 200, results);
    }

    private static JsonObject describe(Place place) {
        JsonObject body = new JsonObject();
        body.addProperty("place_id", place.json.has("place_id") ? place.json.get("place_id").getAsLong() : place.index + 1);
        body.addProperty("licence", LICENCE);
        body.addProperty("osm_type", place.json.has("osm_type") ? Place.text(place.json, "osm_type") : "node");
        body.addProperty("osm_id", place.json.has("osm_id") ? place.json.get("osm_id").getAsLong() : place.index + 1);
        body.addProperty("lat", Double.toString(place.lat));
        body.addProperty("lon", Double.toString(place.lon));
        body.addProperty("display_name", place.displayName);
        return body;
    }

    /** [south, north, west, east] of a point place, as strings (about 100 m across). */
    private static JsonArray boundingBox(Place place) {
        JsonArray box = new JsonArray();
        box.add(String.format(Locale.ROOT, "%.7f", place.lat - 0.0005));
        box.add(String.format(Locale.ROOT, "%.7f", place.lat + 0.0005));
        box.add(String.format(Locale.ROOT, "%.7f", place.lon - 0.0005));
        box.add(String.format(Locale.ROOT, "%.7f", place.lon + 0.0005));
        return box;
    }

    private static boolean jsonFormat(HttpExchange exchange, Map<String, String> query) throws IOException {
        String format = query.get("format");
        if ("json".equals(format) || "jsonv2".equals(format)) return true;
        StandInServers.send(exchange, 400, error("Parameter 'format': this stand-in serves format=json only."));
        return false;
    }

    private static JsonObject error(String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", 400);
        inner.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", inner);
        return body;
    }
}
