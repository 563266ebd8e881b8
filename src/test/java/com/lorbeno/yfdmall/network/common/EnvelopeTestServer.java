package com.lorbeno.yfdmall.network.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A few mall endpoints on localhost in the {"code","msg","data"} envelope, for the client tests.
 * ServerConfig reads mall.base_url once per class loader, so one server serves the whole JVM: the property is
 * its registry, and the answers depend on the request only.
 */
final class EnvelopeTestServer {

    static synchronized void start() throws IOException {
        if (System.getProperty("mall.base_url") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", EnvelopeTestServer::handle);
        server.start();
        System.setProperty("mall.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst("token");
        switch (exchange.getRequestURI().getPath()) {
            case "/api/v1/userlogin":
                String phone = field(body, "phone");
                if ("1234".equals(field(body, "code"))) {
                    send(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t-" + phone
                            + "\",\"user\":{\"id\":7,\"phone\":\"" + phone + "\",\"nickname\":\"n\",\"card_number\":\"\",\"role\":0}}}");
                } else {
                    send(exchange, 200, "{\"code\":400,\"msg\":\"验证码错误\",\"data\":null}");
                }
                break;
            case "/api/sendcode":
                send(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
                break;
            case "/api/v1/popup":
                send(exchange, 200, "{\"code\":200,\"msg\":\"ok\"}");
                break;
            case "/api/v1/myinfo":
                if (token == null) {
                    send(exchange, 401, "");
                } else {
                    send(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nickname\":\"" + token + "\",\"role\":0}}");
                }
                break;
            default:
                send(exchange, 404, "");
        }
    }

    private static String field(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
