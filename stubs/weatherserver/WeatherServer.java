/*
 * Stand-in for the weather server (weather.service.example), which can't be had: serves on
 * loopback, from the data file stubs/weatherserver/weather.json, the city nearest a position
 * (/api/city/locate?lat=&lng=), a city's forecast (/api/forecasts?cc=) and its warnings
 * (/api/alert?cc=), in the JSON the app parses. The app reaches it through its one server
 * setting (system property kbrowser.server = url()). Start: java weatherserver.WeatherServer [port];
 * mount(server) adds its paths to another loopback server sharing that one setting.
 */
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the data file once at construction into a JSON object that every request reads, and routes
 * all three paths to one handler that decodes the query and picks the answer by the path's last
 * segment: the nearest city by squared latitude and longitude difference, or the city's entry from
 * the forecasts or alerts section, with any runtime failure, such as a missing or non-numeric lat,
 * answered as 400.
 */
public class WeatherServer {
    public static final String DATA = "stubs/weatherserver/weather.json";
    static final int DEFAULT_PORT = 18081;

    private final JsonObject data;
    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), new File(DATA));
    }

    private WeatherServer(HttpServer server, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        this.server = server;
        server.createContext("/api/city/locate", this::handle);
        server.createContext("/api/forecasts", this::handle);
        server.createContext("/api/alert", this::handle);
    }

    /** Serves the weather paths on another server (e.g. the news server's) as well. */
    public static WeatherServer mount(HttpServer server) throws IOException {
        return new WeatherServer(server, new File(DATA));
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("weather server at " + server.url());
    }

    public WeatherServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer;
        try {
            if (path.endsWith("/locate")) {
                answer = locate(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
            } else {
                String cc = query.get("cc");
                boolean alert = path.endsWith("/alert");
                JsonObject byCity = new JsonObject();
                JsonElement entries = data.getAsJsonObject(alert ? "alerts" : "forecasts").get(cc);
                if (cc != null && entries != null) {
                    byCity.add(cc, entries);
                }
                answer = new JsonObject();
                if (alert) {
                    answer.addProperty("rc", 0);
                }
                answer.add(alert ? "data" : "forecast", byCity);
            }
        } catch (RuntimeException e) {
            byte[] body = "bad request".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The data file's city nearest the position; errno 1 when there is none. */
    private JsonObject locate(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            double dLat = city.get("lat").getAsDouble() - lat;
            double dLng = city.get("lng").getAsDouble() - lng;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = city;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", nearest == null ? 1 : 0);
        JsonArray list = new JsonArray();
        if (nearest != null) {
            JsonObject city = nearest.deepCopy();
            city.remove("lat");
            city.remove("lng");
            list.add(city);
        }
        answer.add("data", list);
        return answer;
    }
}
