/*
 * Success callback for the name-only update. Both "first_name_updated" and "last_name_updated"
 * must be true before the names are stored with updateNames and the profile view is shown. The
 * names are captured in the constructor when the request is built, so edits typed afterwards do
 * not change what is stored.
 */
package app.debate.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUpdateResponse implements com.android.volley.Response.Listener {
    public final ProfileActivity activity;
    public final String firstName;
    public final String lastName;

    public ProfileUpdateResponse(ProfileActivity activity, String firstName, String lastName) {
        this.activity = activity;
        this.firstName = firstName ;
        this.lastName = lastName ;
    }

    @Override
    public final void onResponse(Object object) {
        ProfileActivity activity = this.activity;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String response = (String) object;
        Objects.requireNonNull(activity);

        try {
            JSONObject jsonResponse = new JSONObject(response);
            // If either flag is false, an error is shown and the form reopens. A missing flag
            // throws into the catch, which also reopens the form.
            if (!jsonResponse.getBoolean("first_name_updated") || !jsonResponse.getBoolean("last_name_updated")) {
                Toast.makeText(activity.context, "Error in Updating Profile", Toast.LENGTH_SHORT).show();
                activity.showEditForm();
                return;
            }

            Toast.makeText(activity.context, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            activity.updateNames(firstName, lastName);
            activity.showProfileView();
        } catch (JSONException e) {
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("ProfileActivity", "fetchLatestNews: exception");
            activity.showEditForm();
        }

    }
}
