// Replacement for the app's own back end at http://service.example/app/admin/... (and www.), which
// can't be had here. It listens on 127.0.0.1 only and is reached through the JVM's http.proxyHost
// and http.proxyPort (useAsProxy), so it receives absolute request URIs and matches on their path.
// It serves places, offers, countries, foods and features from stubs/seed.json, keeps users and
// likes in memory, and serves the placeholder images in stubs/images.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackEnd {
    private static final File STUBS = new File("stubs");

    private final HttpServer server;
    private final JSONObject seed;
    private final JSONArray users = new JSONArray();
    private final Set<String> placeLikes = new LinkedHashSet<>();
    private final Set<String> offerLikes = new LinkedHashSet<>();
    private final List<String> passwordResets = new ArrayList<>();

    private BackEnd() throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(new File(STUBS, "seed.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server with the seed data and no users or likes. */
    public static BackEnd start() throws IOException, JSONException {
        BackEnd backEnd = new BackEnd();
        backEnd.server.start();
        return backEnd;
    }

    /** Points the JVM's plain-http proxy at this server, so the app's URLs arrive here. */
    public BackEnd useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The e-mails whose password reset was asked for. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int upload = path.indexOf("/uploads/");
        if (upload >= 0) {
            File image = new File(new File(STUBS, "images"), new File(path.substring(upload + 9)).getName());
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        int api = segments.indexOf("api");
        Object answer = null;
        try {
            if (api >= 0 && api + 1 < segments.size()) {
                answer = answer(segments.get(api + 1), segments.subList(api + 2, segments.size()),
                        query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (JSONException | NumberFormatException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String action, List<String> args, Map<String, String> q) throws JSONException {
        switch (action) {
            case "getPlaces":
                return seed.getJSONArray("places");
            case "get_all_country":
                return seed.getJSONArray("countries");
            case "get_all_offers":
                return seed.getJSONArray("offers");
            case "getPlaceById":
                return where(seed.getJSONArray("places"), "id", arg(args, 0));
            case "get_offer_byid":
                return where(seed.getJSONArray("offers"), "id", arg(args, 0));
            case "get_food_place_byid":
                return where(seed.getJSONArray("foods"), "place_id", arg(args, 0));
            case "get_feature_place_byid":
                return where(seed.getJSONArray("features"), "place_id", arg(args, 0));
            case "addUser":
                return addUser(q);
            case "confirmUserLogin":
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user.getString("email").equals(q.get("email")) && user.getString("password").equals(q.get("password"))) {
                        return user;
                    }
                }
                return new JSONObject().put("status", "wrong email or password");
            case "getUserByFace":
                return where(users, "facebook_url", arg(args, 0));
            case "ForgotPassword":
                if (where(users, "email", q.get("email")).length() == 0) {
                    return new JSONObject().put("status", "unknown email");
                }
                passwordResets.add(q.get("email"));
                return new JSONObject().put("status", "ok");
            case "add_place_like":
                return like(placeLikes, true, args);
            case "delete_place_like":
                return like(placeLikes, false, args);
            case "get_user_like_place_byid":
                return likesOf(placeLikes, arg(args, 0), "place_id");
            case "add_offer_like":
                return like(offerLikes, true, args);
            case "delete_offer_like":
                return like(offerLikes, false, args);
            case "get_user_like_offer_byid":
                return likesOf(offerLikes, arg(args, 0), "offer_id");
            default:
                return null;
        }
    }

    private JSONObject addUser(Map<String, String> q) throws JSONException {
        int age;
        try {
            age = Integer.parseInt(q.getOrDefault("age", "0"));
        } catch (NumberFormatException e) {
            age = 0;
        }
        long id = users.length() + 1;
        users.put(new JSONObject().put("id", id).put("user_name", q.get("user_name")).put("email", q.get("email"))
                .put("mobile", q.getOrDefault("mobile", "")).put("password", q.get("password")).put("age", age)
                .put("sex", q.getOrDefault("sex", "")).put("facebook_url", q.getOrDefault("facebook_url", "")));
        return new JSONObject().put("status", "ok").put("id", id);
    }

    private JSONObject like(Set<String> likes, boolean add, List<String> args) throws JSONException {
        String key = arg(args, 0) + "/" + arg(args, 1);
        boolean changed = add ? likes.add(key) : likes.remove(key);
        return new JSONObject().put("status", changed ? "ok" : "unchanged");
    }

    private static JSONArray likesOf(Set<String> likes, String user, String field) throws JSONException {
        JSONArray out = new JSONArray();
        for (String like : likes) {
            String[] userAndItem = like.split("/");
            if (userAndItem[0].equals(user)) {
                out.put(new JSONObject().put("user_id", Long.parseLong(user)).put(field, Long.parseLong(userAndItem[1])));
            }
        }
        return out;
    }

    /** The rows of array whose field, read as text, equals value. */
    private static JSONArray where(JSONArray array, String field, String value) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(value)) {
                out.put(array.getJSONObject(i));
            }
        }
        return out;
    }

    private static String arg(List<String> args, int i) {
        return i < args.size() ? args.get(i) : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
