/*
 * Drives the entry screens with Robolectric against the server that ServerTest provides. The
 * registration and log-in forms are filled and clicked, and each test then checks the screen
 * started, the saved preferences or the toast shown. The private helpers build an activity, type
 * into its fields by view id and tap its button, then return before the request answers.
 * nextScreen and assertFormBack do the waiting: the first for the screen a success starts, the
 * second for the progress view to hide after a failure. Started intents are consumed as they are
 * read, so each check sees the start caused by the tap just before it.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import app.debate.storage.ChannelStorage;

import com.daily.debate.activities.DiscoverActivity;
import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.ProfileActivity;
import com.daily.debate.activities.RegisterActivity;
import com.daily.debate.activities.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start and its entry screens: bottom navigation, web view, log-in and registration.
 */
public class EntryTest extends ServerTest {

    /**
     * Sets the text of the EditText with this id. It throws ClassCastException if the view is not
     * an EditText, and NullPointerException if the activity has no view with that id.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a RegisterActivity through create, start and resume, fills its four fields with fixed
     * names, the given email and the password "secret1", then taps register. An empty email is
     * passed on unchanged, which the failure test relies on.
     */
    private static RegisterActivity register(String email) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.first_name, "Ada");
        type(activity, R.id.last_name, "Reader");
        type(activity, R.id.email, email);
        type(activity, R.id.password, "secret1");
        activity.findViewById(R.id.register_button).performClick();
        return activity;
    }

    /**
     * Same pattern for LoginActivity with the given email and password. The one-argument logIn
     * called in other tests is the inherited helper, not this two-argument one.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /** Waits for the activity to start another screen and returns that screen's class name. */
    private static String nextScreen(Activity activity) {
        // peek polls without consuming the intent, and the get on the next line then removes it,
        // so a later call sees the following start rather than this one again.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the request to end and checks that the form is given back with the message. */
    private static void assertFormBack(Activity activity, View progress, String message) {
        // A hidden progress view marks the end of the request. The toast is read only after that,
        // so it is this request's message and not one left by an earlier step.
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.email).isShown());
        // The button id is chosen by activity type, so one helper checks that both the log-in form
        // and the registration form are shown again.
        assertTrue(activity.findViewById(activity instanceof LoginActivity ? R.id.login_button : R.id.register_button).isShown());
    }

    @Test
    public void registerThenLogIn() {
        // The preferences file is read directly, so the checks below see what registration and
        // log-in stored, apart from any screen.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("dailydebate", Context.MODE_PRIVATE);
        RegisterActivity registered = register("new@reader.example");
        // These are checked right after the tap, before the response arrives: while the request
        // runs, the register button is hidden and the progress bar is shown.
        assertFalse(registered.binding.registerButton.isShown());
        assertTrue(registered.binding.progressBar.isShown());
        assertEquals(HomeActivity.class.getName(), nextScreen(registered));
        assertTrue(registered.isFinishing());
        assertEquals("new@reader.example", preferences.getString("email", null));
        assertEquals("Ada", preferences.getString("first_name", null));
        // Only a non-empty token is required, because its value comes from the server.
        assertTrue(preferences.getString("user_token", "").length() > 0);
        assertTrue(preferences.getBoolean("is_login", false));

        // A second registration with the same email is refused by the server. The activity stays
        // open and the form comes back with the server's message.
        RegisterActivity again = register("new@reader.example");
        assertFormBack(again, again.binding.progressBar, "The email has already been taken.");
        assertFalse(again.isFinishing());

        // ChannelStorage clears the app data before logging in, and the email, token and is_login
        // checks are then repeated for the log-in path.
        new ChannelStorage(RuntimeEnvironment.getApplication()).clearData();
        LoginActivity login = logIn("new@reader.example", "secret1");
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        assertEquals("new@reader.example", preferences.getString("email", null));
        assertTrue(preferences.getString("user_token", "").length() > 0);
        assertTrue(preferences.getBoolean("is_login", false));
    }

    @Test
    public void failedLogInAndRegisterGiveTheFormBack() throws Exception {
        // The inherited one-argument logIn runs first for this email. The two-argument call after
        // it sends a different password and gets the incorrect-credentials message.
        logIn("wrong@reader.example");
        LoginActivity wrong = logIn("wrong@reader.example", "not-the-password");
        assertFormBack(wrong, wrong.views.progress, "Your Email or Password is incorrect");

        // An empty field is a 400: the error listener shows the server's message.
        RegisterActivity empty = register("");
        assertFormBack(empty, empty.binding.progressBar, "The email field is required.");

        // With the server stopped, both forms fail to connect and show "Connect Internet" instead
        // of a message from the server.
        server.stop();
        LoginActivity offline = logIn("wrong@reader.example", "secret1");
        assertFormBack(offline, offline.views.progress, "Connect Internet");
        RegisterActivity offlineRegister = register("other@reader.example");
        assertFormBack(offlineRegister, offlineRegister.binding.progressBar, "Connect Internet");
    }

    @Test
    public void loginLinksOpenRegistrationAndPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Privacy and terms each start WebviewActivity with the page address in the "URL" extra.
        // Their two addresses differ in host, so each one is checked on its own.
        login.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://newsforum.example/privacy-policy", privacy.getStringExtra("URL"));
        login.findViewById(R.id.terms).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://www.newsforum.example/terms-condition", terms.getStringExtra("URL"));

        // The captured privacy intent is fed to a new WebviewActivity, which shows that the screen
        // loads its URL extra into the WebView.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, privacy).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://newsforum.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());

        // Unlike the page links, the register link also finishes the log-in screen.
        login.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void bottomNavigationOpensEachScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is highlighted at launch; a tap on the highlighted item opens its screen too.
        main.findViewById(R.id.nav_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each item tapped twice in a row opens its screen each time.
        int[] items = {R.id.nav_discover, R.id.nav_discover, R.id.nav_profile, R.id.nav_profile};
        // Paired by index with items, so tap n must start screens[n]. Without a saved session the
        // profile tab opens LoginActivity.
        Class<?>[] screens = {DiscoverActivity.class, DiscoverActivity.class, LoginActivity.class, LoginActivity.class};
        for (int tap = 0; tap < items.length; tap++) {
            main.findViewById(items[tap]).performClick();
            assertEquals(screens[tap].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // After the inherited logIn, a new MainActivity finds the session, so the same profile tab
        // now opens ProfileActivity instead of LoginActivity.
        logIn("member@reader.example");
        MainActivity member = Robolectric.buildActivity(MainActivity.class).setup().get();
        member.findViewById(R.id.nav_profile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }
}
