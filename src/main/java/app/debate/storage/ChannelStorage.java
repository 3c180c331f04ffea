package app.debate.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session store: the logged-in user and token that log-in and register keep in the
 * SharedPreferences "dailydebate".
 */
public class ChannelStorage {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public ChannelStorage(Context context) {
        preferences = context.getSharedPreferences("dailydebate", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("is_login", false);
    }

    public String getToken() {
        return preferences.getString("user_token", null);
    }

    public void setLogin(boolean loggedIn) {
        editor.putBoolean("is_login", loggedIn).commit();
    }

    public void clearData() {
        editor.clear().commit();
    }
}
