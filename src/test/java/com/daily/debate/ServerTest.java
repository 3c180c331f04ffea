package com.daily.debate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.debate.util.Requests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the screen tests: starts the stand-in server and points the app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        System.setProperty(Requests.API_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty(Requests.API_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a form post to the stand-in and returns the answer's body. */
    public String post(String path, String token, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a user at the stand-in and stores the session as log-in does; returns the token. */
    public String logIn(String email) throws Exception {
        JSONObject data = new JSONObject(post("/api/register", null, "first_name", "Ada", "last_name", "Reader",
                "email", email, "password", "secret1", "role", "Customer")).getJSONObject("data");
        String token = data.getJSONObject("meta").getString("token");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("dailydebate", Context.MODE_PRIVATE).edit()
                .putInt("user_id", data.getJSONObject("user").getInt("id"))
                .putString("first_name", "Ada").putString("last_name", "Reader").putString("email", email)
                .putString("profile_image", data.getJSONObject("user").getJSONObject("details").getString("profile_image"))
                .putString("user_token", token).putBoolean("is_login", true).commit();
        return token;
    }
}
