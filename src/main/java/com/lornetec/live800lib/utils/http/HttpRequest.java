/*
 * A request is built through chained setters, then each execute call starts a new thread. That
 * thread opens the connection, applies the timeouts and headers, writes any body, requires status
 * 200, and reads the reply as UTF-8 text. Either onError or onSuccess runs, never both.
 */
package com.lornetec.live800lib.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, run on its own thread: a POST when it has a body, else a GET. The callback runs on
 * that thread; errorCode is the HTTP status, or -1 when no answer came.
 */
public class HttpRequest {
    private final String url;
    /**
     * Headers are sent in the order they were added; setting the same name again replaces its
     * value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private byte[] body;

    public interface Callback {
        void onSuccess(String response);

        void onError(int errorCode, Exception e);
    }

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public HttpRequest readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public HttpRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest body(String body) {
        // The text is sent as UTF-8 bytes; a null string throws here, before any request is made.
        return body(body.getBytes(StandardCharsets.UTF_8));
    }

    public HttpRequest body(byte[] body) {
        this.body = body;
        return this;
    }

    public void execute(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code stays -1 until a status is read, so failures such as a bad URL or a
                // connect timeout report -1.
                int code = -1;
                String response;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    code = connection.getResponseCode();
                    // Any status other than 200, including 201 or 204, becomes an IOException that
                    // carries that status to onError.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code + " " + url);
                    }
                    response = read(connection.getInputStream());
                } catch (Exception e) {
                    callback.onError(code, e);
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // onSuccess runs after the finally block has disconnected and outside the try, so
                // an exception it throws is not routed to onError.
                callback.onSuccess(response);
            }
        }, "live800-http").start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at end of stream and, with a non-empty buffer, never returns 0, so the
        // loop ends only at end of stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
