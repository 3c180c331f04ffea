/*
 * A Volley string request for a profile update that sends the stored token as a Bearer header and
 * the first name, last name, old password and new password as form parameters.
 */
package app.debate.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daily.debate.activities.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfileUpdateRequest extends StringRequest {

    public final ProfileActivity activity;
    public final String firstName;
    public final String lastName;
    public final String oldPassword;
    public final String newPassword;

    public ProfileUpdateRequest(ProfileActivity activity, int method, String url, Response.Listener listener, 
                                Response.ErrorListener errorListener, String firstName, String lastName, String oldPassword, String newPassword) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, String> getHeaders(){

        HashMap<String , String>headers = new HashMap<>();
        // The token comes from the activity's storage when Volley asks for headers, so a token
        // changed after construction is still used.
        headers.put("Authorization", new StringBuilder("Bearer ").append(activity.storage.getToken()).toString());

        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // All four values go into one map that Volley encodes as the body for POST and PUT.
        params.put("first_name",firstName);
        params.put("last_name",lastName);
        params.put("old_password",oldPassword);
        params.put("new_password",newPassword);
        return params;
    }
}
