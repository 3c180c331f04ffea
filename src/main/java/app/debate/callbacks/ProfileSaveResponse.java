/*
 * Handles a reply whose "message" contains "successfully" by logging the user out. It clears the
 * stored login data, toasts the message, and restarts on HomeActivity.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileSaveResponse implements com.android.volley.Response.Listener {
    public  final ProfileActivity activity;

    public ProfileSaveResponse(ProfileActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onResponse(Object object) {
        ProfileActivity activity = this.activity;
        String response = (String) object;
        Objects.requireNonNull(activity);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A message without "successfully" does nothing. A missing "message" key throws and
            // goes to the catch, which reopens the profile view.
            if (jsonObject.getString("message").contains("successfully")) {
                activity.storage.setLogin(false);
                activity.storage.clearData();
                Toast.makeText(activity.context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity.context, HomeActivity.class);
                // CLEAR_TOP drops any activities above an existing HomeActivity, and finish()
                // closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        } catch (JSONException e) {
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("ProfileActivity", "fetchLatestNews: exception");
            activity.showProfileView();
        }

    }
}
