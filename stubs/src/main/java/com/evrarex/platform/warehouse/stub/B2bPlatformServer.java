package com.evrarex.platform.warehouse.stub;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the B2B platform server, which can't be had here. It serves what the clients of
 * 002_tools call, over HTTPS on localhost: POST /api/post keeps the posted vouchers in memory,
 * GET /api/gain-notice and GET /api/gain-notice-reply hand each of them out once. Every request
 * must carry the appKey, timestamp and sign that SignUtil adds for the one app key it knows.
 */
public class B2bPlatformServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String POST = "/api/post";
    private static final String GAIN_NOTICE = "/api/gain-notice";
    private static final String GAIN_NOTICE_REPLY = "/api/gain-notice-reply";

    private final String appKey;
    private final String secretKey;
    private final List<JsonNode> notices = new ArrayList<>();
    private final List<JsonNode> replies = new ArrayList<>();
    private final HttpsServer server;

    /**
     * Starts the server on localhost; port 0 takes a free one.
     */
    public B2bPlatformServer(int port, String appKey, String secretKey, String keyStore, String password)
            throws IOException, GeneralSecurityException {
        this.appKey = appKey;
        this.secretKey = secretKey;
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!POST.equals(path) && !GAIN_NOTICE.equals(path) && !GAIN_NOTICE_REPLY.equals(path)) {
            send(exchange, 404, "text/plain;charset=UTF-8", "Not found: " + path);
            return;
        }
        String failure = checkSign(exchange.getRequestURI().getRawQuery());
        ObjectNode answer;
        if (failure != null) {
            answer = result(false, failure, null);
        } else if (POST.equals(path)) {
            answer = post(exchange.getRequestBody());
        } else {
            // each waiting voucher is handed out once
            List<JsonNode> waiting = GAIN_NOTICE.equals(path) ? notices : replies;
            String data = MAPPER.writeValueAsString(waiting);
            waiting.clear();
            answer = result(true, null, TextNode.valueOf(data));
        }
        send(exchange, 200, "application/json;charset=UTF-8", MAPPER.writeValueAsString(answer));
    }

    private ObjectNode post(InputStream body) throws IOException {
        JsonNode vouchers;
        try {
            vouchers = MAPPER.readTree(body);
        } catch (JsonProcessingException e) {
            vouchers = null;
        }
        if (vouchers == null || !vouchers.isArray()) {
            return result(false, "Request body is not a JSON array of vouchers", null);
        }
        for (JsonNode voucher : vouchers) {
            (voucher.path("type").asText().endsWith("-reply") ? replies : notices).add(voucher);
        }
        return result(true, null, MAPPER.createObjectNode().put("success", true));
    }

    /**
     * @return why the request's appKey, timestamp and sign are refused, or null when they hold
     */
    private String checkSign(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String key = query.get("appKey");
        String timestamp = query.get("timestamp");
        String sign = query.get("sign");
        if (key == null || timestamp == null || sign == null) {
            return "Missing appKey, timestamp or sign";
        }
        if (!appKey.equals(key)) {
            return "Unknown app key: " + key;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((key + timestamp + secretKey + "md5").getBytes(StandardCharsets.UTF_8));
            if (new BigInteger(1, digest).equals(new BigInteger(sign, 16))) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not hexadecimal: a wrong sign
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return "Wrong sign for app key: " + key;
    }

    private static ObjectNode result(boolean success, String message, JsonNode data) {
        ObjectNode result = MAPPER.createObjectNode();
        result.put("success", success).put("message", message).set("data", data);
        return result;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Settings: b2b.port (8443), b2b.appKey, b2b.secretKey, b2b.keyStore and b2b.keyStorePassword.
     */
    public static void main(String[] args) throws Exception {
        B2bPlatformServer server = new B2bPlatformServer(Integer.getInteger("b2b.port", 8443),
                System.getProperty("b2b.appKey", "demo-app-key"),
                System.getProperty("b2b.secretKey", "demo-secret-key"),
                System.getProperty("b2b.keyStore", "stubs/localhost.p12"),
                System.getProperty("b2b.keyStorePassword", "changeit"));
        System.out.println("B2B platform stand-in on https://localhost:" + server.getPort());
    }
}
