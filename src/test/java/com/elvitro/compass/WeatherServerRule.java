package com.elvitro.compass;

import com.elvitro.compass.http.HttpApiManager;
import com.elvitro.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: starts the weather server (stubs/com/elvitro/weatherserver) once per JVM on a free port
 * and points HttpApiManager's URL fields at it. Call start() in each test's setup: every Robolectric
 * sandbox has its own HttpApiManager, so the fields are set each time; the port is kept in a system
 * property, which all sandboxes share.
 */
public class WeatherServerRule {
    private static final String PORT = "weatherserver.port";

    /** Returns the server's port. */
    public static synchronized int start() {
        String port = System.getProperty(PORT);
        // Only the first call in the JVM starts a server; later calls reuse the port kept in the
        // property.
        if (port == null) {
            try {
                // Port 0 lets the system pick a free port.
                port = String.valueOf(WeatherServer.start(0).getAddress().getPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(PORT, port);
        }
        String base = "http://127.0.0.1:" + port;
        // Set on every call, since each sandbox holds its own copy of these fields.
        HttpApiManager.TQ_REAL_TIME_API = base + "/api";
        HttpApiManager.TQ_MANY_DAYS_API = base + "/api";
        HttpApiManager.TQ_SCENIC_SPOT_API = base + "/spot/";
        HttpApiManager.TQ_CALENDAR_API = base + "/wannianli/";
        return Integer.parseInt(port);
    }

    /** Starts a server on 127.0.0.1 that answers every call with this body; the caller stops it. */
    public static HttpServer answering(String body) throws IOException {
        // Port 0 picks a free port; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The byte length, not the character count, is sent as Content-Length, since UTF-8 may
            // use several bytes per character.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
