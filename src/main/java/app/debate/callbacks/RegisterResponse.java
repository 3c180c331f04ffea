/*
 * Handles the registration reply. When "error" is false, it saves the user's id, names, email,
 * profile image, token and a logged-in flag to private shared preferences, then moves to
 * HomeActivity. Otherwise it restores the register button and toasts the server's message or the
 * parser's message.
 */
package app.debate.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.RegisterActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResponse implements com.android.volley.Response.Listener {
    public  final RegisterActivity activity;

    public RegisterResponse(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        RegisterActivity activity = this.activity;
        String response = (String) object;
        Objects.requireNonNull(activity);

        try {
            Log.d("RegisterActivity", "callAPI: " + response);
            JSONObject registerResponse = new JSONObject(response);
            if (!registerResponse.getBoolean("error")) {
                SharedPreferences.Editor editor = activity.context.getSharedPreferences("dailydebate", Context.MODE_PRIVATE).edit();
                // All five user fields under data.user are read before any put, so a missing field
                // throws into the catch before anything is stored.
                int user_id = registerResponse.getJSONObject("data").getJSONObject("user").getInt("id");
                String firstName = registerResponse.getJSONObject("data").getJSONObject("user").getString("first_name");
                String lastName = registerResponse.getJSONObject("data").getJSONObject("user").getString("last_name");
                String email = registerResponse.getJSONObject("data").getJSONObject("user").getString("email");
                String profileImage = registerResponse.getJSONObject("data").getJSONObject("user").getJSONObject("details").getString("profile_image");
                editor.putInt("user_id", user_id);
                editor.putString("first_name", firstName);
                editor.putString("last_name", lastName);
                editor.putString("email", email);
                editor.putString("profile_image", profileImage);
                editor.commit();
                // The token under data.meta is read and committed only after the user fields are
                // committed.
                editor.putString("user_token", registerResponse.getJSONObject("data").getJSONObject("meta").getString("token"));
                editor.commit();
                // is_login is written last, so it becomes true only after the user fields and the
                // token have been committed.
                editor.putBoolean("is_login", true);
                editor.commit();
                Intent intent = new Intent(activity.context, HomeActivity.class);
                // CLEAR_TOP drops activities above an existing HomeActivity, and finish() closes
                // the register screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            } else {
                // On a server-side error, the progress bar is hidden and the button returns so the
                // user can retry. A missing "message" throws into the catch, which toasts the
                // parser's text instead.
                activity.binding.progressBar.setVisibility(View.GONE);
                activity.binding.registerButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity.context, registerResponse.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.binding.registerButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

}
