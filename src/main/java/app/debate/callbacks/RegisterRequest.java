/*
 * A Volley string request that signs a user up with name, email and password as form parameters;
 * it sends no Authorization header and does not keep the activity it is given.
 */
package app.debate.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daily.debate.activities.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends StringRequest {


    public final String firstName;
    public final String lastName;
    public final String email;
    public final String password;

    public RegisterRequest(RegisterActivity activity, int method, String url, Response.Listener listener, 
                           Response.ErrorListener errorListener, String firstName, String lastName, String email, String password) {
        super(method, url, listener, errorListener);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("first_name",firstName);
        params.put("last_name",lastName);
        params.put("email",email);
        params.put("password",password);
        // Every sign-up is sent with the fixed role Customer.
        params.put("role","Customer");
        // Only the parameter names are logged, never the values.
        Log.d("RegisterActivity", "getParams: " + params.keySet());
        return params;
    }
}
