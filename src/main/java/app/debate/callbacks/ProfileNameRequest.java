/*
 * A Volley string request that updates the profile name, sending the stored token as a Bearer
 * header and the first and last names as form parameters.
 */
package app.debate.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daily.debate.activities.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfileNameRequest extends StringRequest {

    public final ProfileActivity activity;
    public final String firstName;
    public final String lastName;

    public ProfileNameRequest(ProfileActivity activity, int method, String url,
                              Response.Listener listener, Response.ErrorListener errorListener, String firstName, String lastName) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public Map<String, String> getHeaders(){
        HashMap<String , String>headers = new HashMap<>();
        // The token is fetched from the activity's storage each time Volley builds the headers.
        headers.put("Authorization", new StringBuilder("Bearer ").append(activity.storage.getToken()).toString());
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Names are sent as given; Volley encodes this map as the body for POST and PUT.
        params.put("first_name",firstName);
        params.put("last_name",lastName);
        return params;
    }
}
