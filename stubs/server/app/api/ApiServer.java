// Stand-in for the app's API server, in memory, that the tests and the run command start on the hosts setting's port
package app.api;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import app.util.DeviceInfo;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    // Purchase tokens that a test marked paid: every other purchase is answered unpaid
    public static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    private static final JsonObject DATA = JsonParser.parseString("{locations:[{name:'United States',country:'us'},"
            + "{name:'Japan',country:'jp'},{name:'Iceland',country:'is'}],products:[{productId:'vpn_30',name:'30 days',"
            + "price:'$2.99',days:30}],version:{versionCode:2,url:'market://details?id=com.smartfast.vpn'}}").getAsJsonObject();
    private static final Map<String, Account> devices = new HashMap<>(), users = new HashMap<>();
    private static final Set<String> orders = new HashSet<>();
    private static HttpServer server;

    static class Account {
        String username, password = UUID.randomUUID().toString();
        long timeLeft;
        transient List<Object> messages = new ArrayList<>();
    }

    public static synchronized void start(String host) throws Exception
    {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(host.split(":")[1])), 0);
            server.createContext("/api/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    public static synchronized void stop()
    {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException
    {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : form.split("&")) {
            if (pair.contains("="))
                params.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = new HashMap<>();
        reply.put("message", answer(path, params, reply, exchange.getRequestHeaders().getFirst("Host")));
        reply.put("success", reply.get("message") == null);
        byte[] body = path.endsWith(".file") ? new byte[4 << 20] : path.endsWith(".html") ? "<h1>FAQ</h1>".getBytes()
                : new Gson().toJson(reply).getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // Puts the data into the reply; returns the error message, or null
    private static synchronized String answer(String path, Map<String, String> p, Map<String, Object> reply, String host)
    {
        if (path.endsWith("speedTest.json")) {
            List<Object> servers = new ArrayList<>();
            for (JsonElement location : DATA.getAsJsonArray("locations"))
                servers.add(Map.of("location", location, "files", List.of(Map.of("host", host))));
            reply.put("data", Map.of("servers", servers));
            return null;
        }
        Account user = users.get(p.get("username"));
        if (path.endsWith("register.json")) {
            String deviceId = p.get("deviceId");
            if (deviceId == null || !DeviceInfo.makeSecret(p.get("username"), deviceId).equals(p.get("secret")))
                return "The device could not be verified";
            user = devices.computeIfAbsent(deviceId, id -> new Account());
            if (user.username == null) {
                user.username = p.getOrDefault("username", "user" + users.size());
                users.put(user.username, user);
            }
            JsonObject data = DATA.deepCopy();
            data.add("user", new Gson().toJsonTree(user));
            reply.put("data", data);
            return null;
        }
        if (user == null || !user.password.equals(p.get("password")))
            return "Wrong username or password";
        if (path.endsWith("applyGooglePayment.json")) {
            for (JsonElement product : DATA.getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("productId").getAsString().equals(p.get("productId")) && paidTokens.contains(p.get("token"))) {
                    if (!orders.add(p.get("orderId")))
                        return "The order was applied before";
                    user.timeLeft += product.getAsJsonObject().get("days").getAsLong() * 86400000;
                    reply.put("data", user);
                    return null;
                }
            }
            return "The purchase is not verified";
        }
        List<Object> messages = user.messages;
        if (path.endsWith("send.json")) {
            messages = List.of(Map.of("content", p.get("content")));
            user.messages.addAll(messages);
        }
        reply.put("data", Map.of("messages", messages));
        return null;
    }
}
