// Stand-in for the app's API server: a small in-memory replacement that the tests and the run command start
// on the port of the app's hosts setting. Every JSON answer is {"success":bool,"message":str,"data":...}.
package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import app.util.DeviceInfo;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    // Purchase tokens that a test marked paid: every other purchase is answered unpaid
    public static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    private static final JsonObject DATA = JsonParser.parseString("{locations:[{name:'United States',country:'us'},"
            + "{name:'Japan',country:'jp'},{name:'Germany',country:'de'},{name:'Iceland',country:'is'}],"
            + "products:[{productId:'vpn_30',name:'30 days',price:'$2.99',days:30},"
            + "{productId:'vpn_365',name:'1 year',price:'$19.99',days:365}],"
            + "version:{versionCode:2,url:'market://details?id=com.smartfast.vpn'}}").getAsJsonObject();
    private static final Map<String, JsonObject> devices = new HashMap<>(), users = new HashMap<>();
    private static final Map<String, JsonArray> messages = new HashMap<>();
    private static final Set<String> orders = new HashSet<>();
    private static HttpServer server;

    public static synchronized void start(String host) throws IOException
    {
        if (server != null)
            return;
        int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop()
    {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            if (pair.indexOf('=') > 0)
                params.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.endsWith(".file") ? new byte[4 << 20]
                : path.endsWith(".html") ? "<html><body><h1>FAQ</h1><p>Choose a location, then connect.</p></body></html>".getBytes(UTF_8)
                : answer(path, params, exchange.getRequestHeaders().getFirst("Host")).toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonObject reply(String message, JsonElement data)
    {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", message.isEmpty());
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static synchronized JsonObject answer(String path, Map<String, String> p, String host)
    {
        JsonObject data = new JsonObject();
        if (path.equals("/api/speedTest.json")) {
            JsonArray servers = new JsonArray();
            for (JsonElement location : DATA.getAsJsonArray("locations"))
                servers.add(JsonParser.parseString("{files:[{host:'" + host + "'}],location:" + location + "}"));
            data.add("servers", servers);
            return reply("", data);
        }
        if (path.equals("/api/register.json")) {
            // One account a device, made on its first registration with no time left
            String deviceId = p.get("deviceId");
            if (deviceId == null || !DeviceInfo.makeSecret(p.get("username"), deviceId).equals(p.get("secret")))
                return reply("The device could not be verified", null);
            JsonObject user = devices.get(deviceId);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("username", p.getOrDefault("username", "user" + (users.size() + 1)));
                user.addProperty("password", UUID.randomUUID().toString());
                user.addProperty("timeLeft", 0);
                devices.put(deviceId, user);
                users.put(user.get("username").getAsString(), user);
            }
            data = DATA.deepCopy();
            data.add("user", user);
            return reply("", data);
        }
        JsonObject user = users.get(p.get("username"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password")))
            return reply("Wrong username or password", null);
        if (path.equals("/api/payment/applyGooglePayment.json")) {
            for (JsonElement product : DATA.getAsJsonArray("products")) {
                if (!product.getAsJsonObject().get("productId").getAsString().equals(p.get("productId"))
                        || !paidTokens.contains(p.get("token")))
                    continue;
                if (!orders.add(p.get("orderId")))
                    return reply("The order was applied before", null);
                long days = product.getAsJsonObject().get("days").getAsLong();
                user.addProperty("timeLeft", user.get("timeLeft").getAsLong() + days * 86400000L);
                return reply("", user);
            }
            return reply("The purchase is not verified", null);
        }
        JsonArray list = messages.computeIfAbsent(user.get("username").getAsString(), u -> new JsonArray());
        if (path.equals("/api/ticket/send.json")) {
            JsonObject message = new JsonObject();
            message.addProperty("content", p.get("content"));
            list.add(message);
            list = new JsonArray();
            list.add(message);
        }
        data.add("messages", list);
        return reply("", data);
    }
}
