package com.autonavi.server.aos;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the token server, which can't be had here: answers a login form that carries
 * appUid, appKey and sign with new random IM tokens. Run: AosServer [port], default 8080.
 */
public class AosServer {
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/driver/im/login/dingtalk", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String body = "{\"code\":1,\"data\":{\"accessToken\":\"" + UUID.randomUUID()
                    + "\",\"refreshToken\":\"" + UUID.randomUUID() + "\"}}";
            for (String key : new String[] {"appUid", "appKey", "sign"}) {
                if (form.getOrDefault(key, "").isEmpty()) {
                    body = "{\"code\":0,\"message\":\"missing " + key + "\"}";
                    break;
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
