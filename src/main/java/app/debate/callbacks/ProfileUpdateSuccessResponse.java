/*
 * Success callback for the name-and-password update. All three flags, "first_name_updated",
 * "last_name_updated" and "password_updated", must be true before the names captured when the
 * request was built are stored with updateNames and the profile view is shown.
 */
package app.debate.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUpdateSuccessResponse implements com.android.volley.Response.Listener {
    public final ProfileActivity activity;
    public final  String firstName;
    public final  String lastName;

    public ProfileUpdateSuccessResponse(ProfileActivity activity, String firstName, String lastName) {
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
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
            // One false flag counts as a failure. For example, both name flags true with
            // password_updated false still shows the error toast and returns to the edit form.
            if (!jsonResponse.getBoolean("first_name_updated") || !jsonResponse.getBoolean("last_name_updated") || !jsonResponse.getBoolean("password_updated")) {
                Toast.makeText(activity.context, "Error in Updating Profile", Toast.LENGTH_SHORT).show();
                activity.showEditForm();
                return;
            }

            Toast.makeText(activity.context, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            activity.updateNames(firstName, lastName);
            activity.showProfileView();
        } catch (JSONException e) {
            // A missing flag or a reply that is not JSON also returns to the edit form, after
            // toasting the parser's message.
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("ProfileActivity", "fetchLatestNews: exception");
            activity.showEditForm();
        }

    }

}
