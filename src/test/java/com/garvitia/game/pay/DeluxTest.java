package com.garvitia.game.pay;

import static com.garvitia.game.pay.LoginTest.started;
import static com.garvitia.game.pay.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeluxTest {
    HttpServer server;

    Delux open(int drawSeconds) throws Exception {
        server = StandIn.start(drawSeconds);
        AppData.userid = "amy";
        Delux delux = Robolectric.buildActivity(Delux.class).setup().get();
        TextView balance = delux.findViewById(R.id.mydeluxbalance);
        await(() -> balance.getText().toString().equals("Balance 1000"));
        return delux;
    }

    static boolean toast(String start) {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && text.startsWith(start);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void stakesLeaveTheBalanceAndTooMuchIsRefused() throws Exception {
        Delux delux = open(600);
        TextView balance = delux.findViewById(R.id.mydeluxbalance);
        EditText three = delux.findViewById(R.id.edtthree);
        EditText ten = delux.findViewById(R.id.edtten);
        three.setText("20");
        ten.setText("10");
        delux.findViewById(R.id.Delux).performClick();
        await(() -> balance.getText().toString().equals("Balance 970"));
        assertTrue(toast("success"));
        assertEquals("", three.getText().toString());
        assertEquals("", ten.getText().toString());
        assertEquals("00", ten.getHint().toString());

        three.setText("971");
        delux.findViewById(R.id.Delux).performClick();
        await(() -> toast("faild"));
        assertEquals("Balance 970", balance.getText().toString());
    }

    @Test
    public void aPlayAnsweredByAnErrorPageFreesTheScreen() throws Exception {
        Delux delux = open(600);
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        page.start();
        System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
        delux.findViewById(R.id.Delux).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
        page.stop(0);
    }

    @Test
    public void theScreenKeepsOneRequestQueue() throws Exception {
        long before = volleyThreads();
        open(600);
        assertEquals(5, volleyThreads() - before);
    }

    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley")).count();
    }

    @Test
    public void theCountdownEndsInTheImageOfTheNumberDrawn() throws Exception {
        Delux delux = open(3);
        TextView timer = delux.findViewById(R.id.Delux_timeer);
        await(() -> timer.getText().toString().matches("\\d+:\\d+:\\d+"));

        Thread.sleep(StandIn.ask(server, "Timmer", "type=4").getLong("game4") + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Time Up", timer.getText().toString());
        ImageView result = delux.findViewById(R.id.result);
        await(() -> result.getVisibility() == View.VISIBLE);
        int drawn = StandIn.ask(server, "wining_process", "").getInt("game4");
        int[] images = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,
                R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten};
        assertEquals(images[drawn - 1], shadowOf(result.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backOpensHome() throws Exception {
        Delux delux = open(600);
        delux.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), started(delux));
    }
}
