/*
 * Stand-in for the account server behind sign-in and the user center, a sign-in service that
 * can't be had. It serves on loopback, kept in memory: /user/getCode makes a 6-digit code for an
 * 11-digit phone (the text message it stands for is read with codeSentTo), /user/login signs in
 * with phone and code, /user/tokenLogin with a QQ openid and token, /user/resetPhone binds a new
 * phone with its code, /qqconn/setk.html is QQ's web sign-in page. Replies read {"code":0,"data":{...}}; 10001 for a wrong parameter or code,
 * 10002 for a code past its 5 minutes. The app reaches it through its one server setting (system
 * property kbrowser.server = url()). Start: java accountserver.AccountServer [port].
 */
package accountserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {code, time issued} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** account key (phone or "qq:" + openid) -> user */
    private final Map<String, JsonObject> users = new HashMap<>();

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 18081).start();
        System.out.println("account server at " + server.url());
    }

    public AccountServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to a phone, as its text message would show it. */
    public synchronized String codeSentTo(String phone) {
        String[] entry = codes.get(phone);
        return entry == null ? null : entry[0];
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        if (path.endsWith("/qqconn/setk.html")) {
            // QQ's web sign-in page: its link is the redirect that carries nickname and openid
            send(exchange, "text/html", "<a href=\"/qqconn/clogin.php?nickname="
                    + URLEncoder.encode("QQ用户", StandardCharsets.UTF_8) + "&openid=qq" + random.nextInt(100000) + "\">QQ登录</a>");
            return;
        } else if (path.endsWith("/user/getCode")) {
            reply = sendCode(q.get("phone"));
        } else if (path.endsWith("/user/login")) {
            reply = checkCode(q.get("phone"), q.get("code"));
            if (reply == null) {
                reply = ok(user(q.get("phone"), q.get("phone"), "phone"));
            }
        } else if (path.endsWith("/user/tokenLogin")) {
            String openid = q.get("openid");
            reply = openid == null || q.get("access_token") == null ? error(10001)
                    : ok(user("qq:" + openid, null, "qq"));
        } else if (path.endsWith("/user/resetPhone")) {
            reply = checkCode(q.get("phone"), q.get("code"));
            JsonObject user = findUser(q.get("uid"));
            if (reply == null && user == null) {
                reply = error(10001);
            } else if (reply == null) {
                user.addProperty("phone", q.get("phone"));
                reply = ok(user);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json", reply.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return error(10001);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return ok(new JsonObject());
    }

    /** Null when the code is the one sent to the phone and still fresh; it is used up then. */
    private JsonObject checkCode(String phone, String code) {
        String[] entry = phone == null ? null : codes.get(phone);
        if (entry == null || !entry[0].equals(code)) {
            return error(10001);
        }
        codes.remove(phone);
        return System.currentTimeMillis() - Long.parseLong(entry[1]) > CODE_LIFE_MS ? error(10002) : null;
    }

    private JsonObject user(String key, String phone, String type) {
        JsonObject user = users.get(key);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(10000 + users.size()));
            user.addProperty("nickname", phone != null ? "用户" + phone.substring(7) : "QQ用户" + users.size());
            user.addProperty("avatarUrl", "");
            user.addProperty("gender", "0");
            user.addProperty("phone", phone);
            user.addProperty("loginType", type);
            users.put(key, user);
        }
        user.addProperty("accessToken", UUID.randomUUID().toString());
        user.addProperty("refreshToken", UUID.randomUUID().toString());
        user.addProperty("expireTime", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        return user;
    }

    private JsonObject findUser(String uid) {
        for (JsonObject user : users.values()) {
            if (user.get("userId").getAsString().equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = error(0);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
