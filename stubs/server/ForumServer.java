/*
 * Stand-in for the two servers the app talks to, which can't be had here: the forum's API
 * (/forum/ID/method) and the app's directory and feed service (/api/method). It keeps forums,
 * accounts and topics from a properties file, checks passwords and records in memory every read
 * mark, subscription, feed action and share it receives, printing each request.
 * Run: java stubs/server/ForumServer.java [port] [data]; the tests start it in-process.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

public class ForumServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Properties data = new Properties();
    private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    private HttpServer server;

    public ForumServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            data.load(reader);
        }
    }

    public static void main(String[] args) throws IOException {
        ForumServer forumServer = new ForumServer(args.length > 1 ? args[1] : "stubs/server/forum.properties");
        int port = forumServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ForumServer on http://localhost:" + port + "/");
    }

    /** Port 0 takes a free one; the port in use is returned. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String forumUrl(String forumId) {
        return "http://localhost:" + server.getAddress().getPort() + "/forum/" + forumId + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = path[path.length - 1];
        String answer = "api".equals(path[1]) ? api(method, params) : forum(path[2], method, params);
        System.out.println(exchange.getRequestURI().getPath() + " " + params + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String api(String method, Map<String, String> params) {
        if ("search_forum".equals(method)) {
            String id = params.get("forum_id");
            String name = data.getProperty("forum." + id + ".name");
            return "{\"result\":true,\"forums\":[" + (name == null ? "" : "{\"id\":" + id + ",\"name\":" + quote(name)
                    + ",\"url\":" + quote(forumUrl(id)) + "}") + "]}";
        }
        received.add(method + " " + params);
        return "{\"result\":true}";
    }

    private String forum(String forumId, String method, Map<String, String> params) {
        String prefix = "forum." + forumId + ".";
        if (data.getProperty(prefix + "name") == null) {
            return failure("No such forum");
        }
        if ("login".equals(method)) {
            String username = params.getOrDefault("username", "");
            String markRead = ",\"mark_topic_read\":" + data.getProperty(prefix + "mark_topic_read", "false");
            if (username.isEmpty()) {
                return "{\"result\":true,\"login\":false,\"token\":\"\"" + markRead + "}";
            }
            if (!params.getOrDefault("password", "").equals(data.getProperty(prefix + "user." + username))) {
                return failure("Invalid user name or password");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, forumId);
            return "{\"result\":true,\"login\":true,\"token\":" + quote(token) + markRead + "}";
        }
        String topicPrefix = prefix + "topic." + params.get("topic_id") + ".";
        if (data.getProperty(topicPrefix + "title") == null) {
            return failure("Topic not found");
        }
        boolean member = forumId.equals(tokens.get(params.getOrDefault("token", "")));
        if ("get_topic".equals(method)) {
            StringBuilder topic = new StringBuilder("{\"id\":" + quote(params.get("topic_id")) + ",\"can_upload\":" + member);
            for (String name : data.stringPropertyNames()) {
                if (name.startsWith(topicPrefix)) {
                    topic.append(',').append(quote(name.substring(topicPrefix.length()))).append(':')
                            .append(quote(data.getProperty(name)));
                }
            }
            return "{\"result\":true,\"topic\":" + topic + "}}";
        }
        if (!member && method.endsWith("subscribe_topic")) {
            return failure("Please login first");
        }
        received.add(method + " " + params);
        return "{\"result\":true}";
    }

    private static String failure(String text) {
        return "{\"result\":false,\"result_text\":" + quote(text) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
