/*
 * Handles a login response that came back over HTTP. When the JSON "error" flag is false, it saves
 * the user's profile, token and a logged-in flag to private shared preferences and moves to the
 * home screen. When the flag is true, or the JSON can't be read, the form comes back and a toast
 * explains.
 */
package app.debate.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements com.android.volley.Response.Listener
{
    public final LoginActivity activity;

    public LoginResponseListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResponse(final Object o) {
        final LoginActivity loginActivity = this.activity;
        final String s = (String)o;
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // A missing "error" key throws and is handled like malformed JSON.
            if (!jsonObject.getBoolean("error")) {
                final SharedPreferences.Editor edit = loginActivity.context.getSharedPreferences("dailydebate", Context.MODE_PRIVATE).edit();
                // Every profile field is read before any is written, so a missing field means none
                // of them are stored.
                final int userId = jsonObject.getJSONObject("data").getJSONObject("user").getInt("id");
                final String firstName = jsonObject.getJSONObject("data").getJSONObject("user").getString("first_name");
                final String lastName = jsonObject.getJSONObject("data").getJSONObject("user").getString("last_name");
                final String email = jsonObject.getJSONObject("data").getJSONObject("user").getString("email");
                final String profileImage = jsonObject.getJSONObject("data").getJSONObject("user").getJSONObject("details").getString("profile_image");
                edit.putInt("user_id", userId);
                edit.putString("first_name", firstName);
                edit.putString("last_name", lastName);
                edit.putString("email", email);
                edit.putString("profile_image", profileImage);
                // commit writes at once, in this order: profile fields, then the token, then the
                // flag. A response without meta.token keeps the profile but stores no token and
                // does not set is_login.
                edit.commit();
                edit.putString("user_token", jsonObject.getJSONObject("data").getJSONObject("meta").getString("token"));
                edit.commit();
                edit.putBoolean("is_login", true);
                edit.commit();
                final Intent intent = new Intent(loginActivity.context, HomeActivity.class);
                // Activities above an existing home instance are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginActivity.startActivity(intent);
                // Passing zero for both animations makes the switch to home immediate, and
                // finishing login keeps it off the back stack.
                loginActivity.overridePendingTransition(0, 0);
                loginActivity.finish();
            }
            else {
                loginActivity.views.progress.setVisibility(View.GONE);
                loginActivity.views.form.setVisibility(View.VISIBLE);
                // The server's own text is ignored here, and any true error flag shows this fixed
                // message.
                Toast.makeText(loginActivity.context, "Your Email or Password is incorrect", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            loginActivity.views.progress.setVisibility(View.GONE);
            loginActivity.views.form.setVisibility(View.VISIBLE);
            Toast.makeText(loginActivity.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
