/*
 * Handles the upload reply as a raw NetworkResponse: it toasts the server message, saves the
 * returned profile_image in storage and refreshes the profile.
 */
package app.debate.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUploadResponseListener implements Response.Listener {
    public final ProfileActivity activity;

    public ProfileUploadResponseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        ProfileActivity activity = this.activity;
        NetworkResponse response1 = (NetworkResponse) response;
        Objects.requireNonNull(activity);
        // The body bytes are decoded with the platform default charset.
        String resultResponse = new String(response1.data);
        try {
            JSONObject jsonObject = new JSONObject(resultResponse);
            Log.d("ProfileActivity", "uploadImage: " + jsonObject);
            String message = jsonObject.getString("message");
            Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();

            String profileImage = jsonObject.getString("profile_image");
            activity.storage.editor.putString("profile_image", profileImage);
            // commit writes synchronously, so the new image path is stored before refreshProfile
            // runs.
            activity.storage.editor.commit();
            activity.refreshProfile();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body lacking message or profile_image lands here; in the second case the toast has
            // already been shown.
            activity.hideProgress();
        }
    }
}
