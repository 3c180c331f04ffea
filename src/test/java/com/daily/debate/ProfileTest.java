/*
 * Drives ProfileActivity for a user logged in through the inherited logIn, and checks both the
 * screen and what the server stores. After each save the test logs in again with the login helper,
 * which posts straight to /api/login, and reads the user JSON or its error flag. save opens the
 * edit form, fills first name, last name, old password and new password, then taps save; the waits
 * on toast texts mark the end of each request. Photo changes go through pick, which answers the
 * platform picker with a content URI backed by bytes in memory. A RequestQueue listener proves
 * that an invalid or unchanged form sends nothing, and log-out is checked against the server's
 * token check.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.ProfileActivity;

import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class ProfileTest extends ServerTest {
    /**
     * Builds ProfileActivity through create, start and resume. Without a session it finishes at
     * once, as the last test checks, so the other tests log in first.
     */
    private ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Posts the credentials straight to /api/login with no token and returns the parsed answer, so
     * the checks see the server's stored data rather than the screen. Its "error" flag is true
     * when the password is refused.
     */
    private JSONObject login(String email, String password) throws Exception {
        return new JSONObject(post("/api/login", null, "email", email, "password", password));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the edit form first, so its inputs and save button are the ones in use. passwordInput
     * takes the old password and confirmPasswordInput the new one; empty strings for both leave
     * the password as it was.
     */
    private static void save(ProfileActivity activity, String first, String last, String oldPassword, String newPassword) {
        activity.findViewById(R.id.editButton).performClick();
        activity.firstNameInput.setText(first);
        activity.lastNameInput.setText(last);
        activity.passwordInput.setText(oldPassword);
        activity.confirmPasswordInput.setText(newPassword);
        activity.saveButton.performClick();
    }

    @Test
    public void newNamesReachTheServerAndShow() throws Exception {
        logIn("ada@example.com");
        ProfileActivity activity = open();
        // Before any edit, the name view joins first and last name with a space, and the edit form
        // is prefilled with the first name.
        assertEquals("Ada Reader", text(activity, R.id.nameText));
        assertEquals("ada@example.com", text(activity, R.id.emailText));
        activity.findViewById(R.id.editButton).performClick();
        assertEquals("Ada", activity.firstNameInput.getText().toString());
        activity.cancelButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileView).getVisibility());

        // Empty password fields change only the names. The later log-in with "secret1" shows the
        // password was kept while the new names were stored.
        save(activity, "Grace", "Hopper", "", "");
        waitUntil(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Grace Hopper", text(activity, R.id.nameText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileView).getVisibility());
        JSONObject user = login("ada@example.com", "secret1").getJSONObject("data").getJSONObject("user");
        assertEquals("Grace", user.getString("first_name"));
        assertEquals("Hopper", user.getString("last_name"));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        logIn("pw@example.com");
        ProfileActivity activity = open();
        // The right old password, "secret1", lets "secret2" replace it, and after that the old
        // password is refused.
        save(activity, "Ann", "Reader", "secret1", "secret2");
        waitUntil(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login("pw@example.com", "secret2").getBoolean("error"));
        assertTrue(login("pw@example.com", "secret1").getBoolean("error"));

        // A wrong old password is refused: the form stays open with save shown, the name view
        // keeps the previous names, and "secret3" is never accepted.
        save(activity, "Bea", "Reader", "wrong", "secret3");
        waitUntil(() -> "Error in Updating Profile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editForm).getVisibility());
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals("Ann Reader", text(activity, R.id.nameText));
        assertTrue(login("pw@example.com", "secret3").getBoolean("error"));

        // a new password with the names left as they are
        save(activity, "Ann", "Reader", "secret2", "secret4");
        // Unchanged names do not block the save when a new password is given, unlike the unchanged
        // form with no passwords in the next test.
        waitUntil(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login("pw@example.com", "secret4").getBoolean("error"));
    }

    @Test
    public void emptyFirstNameSendsNothing() throws Exception {
        logIn("empty@example.com");
        ProfileActivity activity = open();
        List<String> sent = new ArrayList<>();
        // Records the URL of every request added to the app's queue. The list must still be empty
        // right after save returns, so the form is rejected before anything is queued.
        Requests.queue(activity).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
        save(activity, "", "Lovelace", "", "");
        assertTrue(sent.isEmpty());
        // The empty first name is flagged on its input layout, and the form stays usable, with
        // save shown and progress hidden.
        assertNotNull(activity.firstNameLayout.getError());
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // nothing changed: the form comes back too
        save(activity, "Ada", "Reader", "", "");
        // Names left as they already are, with no passwords, also queue no request.
        assertTrue(sent.isEmpty());
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pickedPngIsUploadedAndGifRefused() throws Exception {
        logIn("photo@example.com");
        ProfileActivity activity = open();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG gives PNG bytes for the picker to return.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = pick(activity, "picked.png", png.toByteArray());
        assertEquals(picked, activity.imageUri);
        activity.saveButton.performClick();
        waitUntil(() -> "Profile image updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        String stored = new ChannelStorage(activity).preferences.getString("profile_image", "");
        // The stored name must be "user", digits, an underscore, digits and ".png", and the server
        // must report the same name at the next log-in. The stored value is the failure message,
        // so a mismatch shows it.
        assertTrue(stored, stored.matches("user\\d+_\\d+\\.png"));
        String atServer = login("photo@example.com", "secret1").getJSONObject("data").getJSONObject("user")
                .getJSONObject("details").getString("profile_image");
        assertEquals(stored, atServer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileView).getVisibility());

        // These bytes are offered under picked.gif. The refusal toast is read with no wait, so the
        // check happens during the tap, before any upload, and the server keeps the earlier PNG
        // name.
        pick(activity, "picked.gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        activity.saveButton.performClick();
        assertEquals("Please, choose a jpeg or PNG Image!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals(stored, login("photo@example.com", "secret1").getJSONObject("data").getJSONObject("user")
                .getJSONObject("details").getString("profile_image"));
    }

    /** Opens the form, taps the photo button and answers the platform picker with the image. */
    private static Uri pick(ProfileActivity activity, String name, byte[] image) {
        Uri uri = Uri.parse("content://media.example/" + name);
        // The shadow content resolver serves the given bytes for this URI each time the activity
        // opens it.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        activity.findViewById(R.id.editButton).performClick();
        activity.editImageButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        String token = logIn("out@example.com");
        ProfileActivity activity = open();
        activity.findViewById(R.id.logoutButton).performClick();
        // The wait allows for a log-out that finishes asynchronously; the started intent is read
        // only after the screen is finishing.
        waitUntil(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ChannelStorage storage = new ChannelStorage(activity);
        assertFalse(storage.isLoggedIn());
        assertNull(storage.getToken());
        // The token saved before log-out is rejected by the server afterwards, so log-out ends the
        // session on the server too, not only on the device.
        assertEquals("Unauthenticated.", new JSONObject(post("/api/follow-channel", token, "channel_id", "1")).getString("message"));

        ProfileActivity guest = open();
        // With no session, the profile screen finishes at once and starts LoginActivity.
        assertTrue(guest.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }
}
