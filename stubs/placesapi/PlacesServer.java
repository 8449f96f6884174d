package placesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/* Stand-in for the Places web API's nearby search (the app reaches it through Retrofit): a small
 * HTTP server on the loopback address that answers GET place/nearbysearch/json from a local
 * places file, {"results":[ place objects in the nearby-search shape ]} (the file named by the
 * system property "places.file", default src/test/resources/places/places.json).
 * Query: location "lat,lng" (required), type and name ("a|b": any of them; name matches a
 * part of the place's name, any case), radius in metres or rankby=distance (no limit).
 * Answer: {"status":"OK"|"ZERO_RESULTS"|"INVALID_REQUEST","results":[...]} nearest first.
 * Start it and point the app at it: PlacesServer.start() sets "places.api.url" to its base URL.
 * Run alone: java placesapi.PlacesServer [port]. */
public class PlacesServer implements HttpHandler {
    private final File placesFile;
    private HttpServer server;

    public PlacesServer(File placesFile) {
        this.placesFile = placesFile;
    }

    /** Starts a server on a free port and points the app's Places base URL at it. */
    public static PlacesServer start() throws IOException {
        PlacesServer places = new PlacesServer(new File(System.getProperty("places.file", "src/test/resources/places/places.json")));
        places.listen(0);
        System.setProperty("places.api.url", places.getBaseUrl());
        return places;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/place/nearbysearch/json", this);
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            answer = search(query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            answer = new JsonObject();
            answer.addProperty("status", "INVALID_REQUEST");
            answer.add("results", new JsonArray());
            answer.addProperty("error_message", String.valueOf(e.getMessage()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The key parameter is never read, where the real API answers REQUEST_DENIED without a valid
     * key.
     */
    JsonObject search(Map<String, String> query) throws IOException {
        String[] location = query.get("location").split(",");
        final double lat = Double.parseDouble(location[0].trim());
        final double lng = Double.parseDouble(location[1].trim());
        // A missing radius means no distance limit, and a radius sent with rankby=distance is
        // ignored; the real API answers INVALID_REQUEST in both cases.
        double radius = query.containsKey("radius") && !"distance".equals(query.get("rankby"))
                ? Double.parseDouble(query.get("radius")) : Double.MAX_VALUE;
        String[] types = words(query.get("type"));
        String[] names = words(query.get("name"));

        JsonArray all = new JsonParser().parse(new String(Files.readAllBytes(placesFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("results");
        List<JsonObject> found = new ArrayList<>();
        final Map<JsonObject, Double> distances = new HashMap<>();
        for (JsonElement element : all) {
            JsonObject place = element.getAsJsonObject();
            JsonObject at = place.getAsJsonObject("geometry").getAsJsonObject("location");
            double distance = distanceMetres(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
            if (distance <= radius && hasType(place, types) && hasName(place, names)) {
                found.add(place);
                distances.put(place, distance);
            }
        }
        // Results always come nearest first and all in one answer; the real API ranks by
        // prominence unless rankby=distance, and gives at most 20 per page with a next_page_token.
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        // No html_attributions field is added, though real answers always carry one.
        JsonObject answer = new JsonObject();
        answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            results.add(place);
        }
        answer.add("results", results);
        return answer;
    }

    private static boolean hasType(JsonObject place, String[] types) {
        if (types.length == 0) {
            return true;
        }
        JsonArray placeTypes = place.has("types") ? place.getAsJsonArray("types") : new JsonArray();
        for (JsonElement placeType : placeTypes) {
            for (String type : types) {
                if (type.equalsIgnoreCase(placeType.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasName(JsonObject place, String[] names) {
        if (names.length == 0) {
            return true;
        }
        String name = place.has("name") ? place.get("name").getAsString().toLowerCase(Locale.ROOT) : "";
        for (String word : names) {
            if (name.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static String[] words(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new String[0];
        }
        return value.trim().split("\\s*\\|\\s*");
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        PlacesServer places = new PlacesServer(new File(System.getProperty("places.file", "src/test/resources/places/places.json")));
        places.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Places search at " + places.getBaseUrl());
    }
}
