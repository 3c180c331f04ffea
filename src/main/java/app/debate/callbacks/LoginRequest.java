/*
 * A Volley string request whose body holds the email and password given at construction. Volley
 * calls getParams() itself when it sends the request.
 */
package app.debate.callbacks;

import android.util.Log;

import com.daily.debate.activities.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries login credentials. getParams() returns them under the keys "email" and "password".
 */
public class LoginRequest extends com.android.volley.toolbox.StringRequest {

    public final String email;
    public final String password;

    public LoginRequest(LoginActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String email, String password) {
        super(method, url, listener, errorListener);

        this.email = email;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> map = new HashMap<>();

        map.put("email", email);
        map.put("password", password);
        // Only the key set is logged, so the email and password values are not written to the log.
        Log.d("LoginActivity", "getParams: " + map.keySet());
        return map;
    }
 }
