package com.dravilin.gocash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravilin.gocash.helper.Preferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The backend stand-in on 127.0.0.1, which the app's API setting points at, and test helpers. */
public final class TestSupport {

    public static final BackendServer BACKEND = BackendServer.start(0);

    static {
        System.setProperty("gocash.api", "http://127.0.0.1:" + BACKEND.port());
    }

    /** Runs the main looper until the condition holds, while Volley's threads work; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Preferences prefs() {
        return Preferences.getInstance(RuntimeEnvironment.getApplication());
    }

    public static void setPrefs(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            prefs().setString(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** The screen started last, or null; taking it from the list. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen to start and returns the name of its class. */
    public static String awaitNextScreen() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getShortClassName().replace(".activity.", "");
    }

    public static String newMobile() {
        return String.valueOf(9_000_000_000L + new Random().nextInt(999_999_999));
    }

    /** Calls the stand-in's API as the app does, with the access key, and returns the reply's result. */
    public static JSONObject call(String name, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder("access_key=YOUR_ACCESS_KEY");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append('&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        URL url = new URL("http://127.0.0.1:" + BACKEND.port() + "/gocash_v2/api/" + name + "/");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(reply).getJSONArray("result").getJSONObject(0);
    }

    /** A new user on the stand-in, with KEY_ID saved as login does; returns its id. */
    public static String newUser() throws Exception {
        String id = call("post_login", "country_code", "+91", "mobile_no", newMobile()).getString("id");
        setPrefs("KEY_ID", id);
        return id;
    }
}
