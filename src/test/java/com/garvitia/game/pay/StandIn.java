package com.garvitia.game.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gamepay.GamePayServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

// Starts the game server's stand-in on a free port and points the app's HTTP proxy at it
class StandIn {
    static HttpServer start(int drawSeconds) throws IOException {
        HttpServer server = GamePayServer.start(0, drawSeconds);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    // What the stand-in answers a test's own request
    static JSONObject ask(HttpServer server, String method, String form) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/GamePay.asmx/" + method);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        String response = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        return new JSONArray(response).getJSONObject(0);
    }

    // Runs the main looper until the app has its answer, ten seconds at most
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
