/*
 * Stand-in for Foursquare's v2 venues search (https://api.foursquare.com/v2/venues/search), plain:
 * the venues are the places of the mukmin.places file (see Place) within `radius` metres
 * (great-circle) of `ll`, nearest first, at most `limit` (default 30), in Foursquare v2's shape
 *   {"meta":{"code":200,"requestId":...},"response":{"venues":[{"id","name","location":{"address",
 *    "lat","lng","labeledLatLngs":[...],"distance","postalCode","cc","city","state","country",
 *    "formattedAddress":[...]},"categories":[...]}]}}
 * The location comes from the place's Nominatim-style address (road + house_number, city/town/village,
 * state, postcode, country, country_code) and display_name (formattedAddress: its parts after the name).
 * A venue's id and categories are the place's "id" and "categories" when the file gives them (else
 * a 24-hex id from its position, and no categories). categoryId (comma-separated) keeps the places whose
 * categories include one of the ids; places listing no categories are kept.
 * Missing credentials (client_id + client_secret) or a missing/invalid ll or radius answer HTTP 400
 * with meta {code:400, errorType, errorDetail}, as Foursquare does.
 */
package standin.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class FoursquareVenues {

    private static final int MAX_RADIUS_M = 100000;

    private FoursquareVenues() {
    }

    static void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Foursquare also accepts an oauth_token in place of these; this stub answers HTTP 400 to
        // it.
        if (blank(query.get("client_id")) || blank(query.get("client_secret"))) {
            error(exchange, "invalid_auth", "Missing access credentials.");
            return;
        }
        String ll = query.get("ll");
        String[] parts = ll == null ? new String[0] : ll.split(",");
        Double lat = parts.length == 2 ? Place.coordinate(parts[0], 90) : null;
        Double lng = parts.length == 2 ? Place.coordinate(parts[1], 180) : null;
        if (lat == null || lng == null) {
            error(exchange, "param_error", "Must provide a valid ll (lat,lng): " + ll);
            return;
        }
        int radius = number(query.get("radius"), MAX_RADIUS_M);
        // Foursquare caps limit at 50; this stub has no cap and returns up to limit places.
        int limit = number(query.get("limit"), 30);
        if (radius <= 0 || radius > MAX_RADIUS_M || limit <= 0) {
            error(exchange, "param_error", "Invalid radius or limit.");
            return;
        }
        List<String> categoryIds = blank(query.get("categoryId")) ? null
                : Arrays.asList(query.get("categoryId").split(","));

        List<Place> near = new ArrayList<>();
        for (Place place : Place.loadAll()) {
            if (place.distanceTo(lat, lng) <= radius && hasCategory(place, categoryIds)) near.add(place);
        }
        near.sort(Comparator.comparingDouble(place -> place.distanceTo(lat, lng)));

        JsonArray venues = new JsonArray();
        for (Place place : near.subList(0, Math.min(limit, near.size()))) {
            venues.add(venue(place, lat, lng));
        }
        JsonObject response = new JsonObject();
        response.add("venues", venues);
        JsonObject body = new JsonObject();
        body.add("meta", meta(200));
        body.add("response", response);
        StandInServers.send(exchange, 200, body);
    }

    private static JsonObject venue(Place place, double lat, double lng) {
        JsonObject address = place.address();
        String road = Place.text(address, "road");
        String house = Place.text(address, "house_number");
        JsonObject location = new JsonObject();
        if (!road.isEmpty()) location.addProperty("address", house.isEmpty() ? road : road + " " + house);
        location.addProperty("lat", place.lat);
        location.addProperty("lng", place.lon);
        JsonObject display = new JsonObject();
        display.addProperty("label", "display");
        display.addProperty("lat", place.lat);
        display.addProperty("lng", place.lon);
        JsonArray labeled = new JsonArray();
        labeled.add(display);
        location.add("labeledLatLngs", labeled);
        location.addProperty("distance", Math.round(place.distanceTo(lat, lng)));
        if (address.has("postcode")) location.addProperty("postalCode", Place.text(address, "postcode"));
        if (address.has("country_code")) {
            location.addProperty("cc", Place.text(address, "country_code").toUpperCase(Locale.ROOT));
        }
        for (String city : new String[]{"city", "town", "village"}) {
            if (address.has(city)) {
                location.addProperty("city", Place.text(address, city));
                break;
            }
        }
        if (address.has("state")) location.addProperty("state", Place.text(address, "state"));
        if (address.has("country")) location.addProperty("country", Place.text(address, "country"));
        JsonArray formatted = new JsonArray();
        for (String part : place.displayName.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty() && !trimmed.equals(place.name)) formatted.add(trimmed);
        }
        location.add("formattedAddress", formatted);

        JsonObject venue = new JsonObject();
        venue.addProperty("id", place.json.has("id") ? Place.text(place.json, "id")
                : String.format(Locale.ROOT, "%024x", place.index + 1));
        venue.addProperty("name", place.name);
        venue.add("location", location);
        JsonElement categories = place.json.get("categories");
        venue.add("categories", categories != null && categories.isJsonArray() ? categories : new JsonArray());
        return venue;
    }

    private static boolean hasCategory(Place place, List<String> categoryIds) {
        JsonElement categories = place.json.get("categories");
        if (categoryIds == null || categories == null || !categories.isJsonArray()
                || categories.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement category : categories.getAsJsonArray()) {
            if (category.isJsonObject() && categoryIds.contains(Place.text(category.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject meta(int code) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("requestId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        return meta;
    }

    private static void error(HttpExchange exchange, String type, String detail) throws IOException {
        JsonObject meta = meta(400);
        meta.addProperty("errorType", type);
        meta.addProperty("errorDetail", detail);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.add("response", new JsonObject());
        StandInServers.send(exchange, 400, body);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The parameter as an int; fallback when absent, -1 when not a whole number. */
    private static int number(String value, int fallback) {
        if (blank(value)) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
