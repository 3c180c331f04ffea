package app.debate.callbacks;

import android.util.Log;

import com.daily.debate.activities.HomeActivity;

/**
 * One shared stateless instance. Errors here are only logged, never shown to the user.
 */
public final class SyncDataLogger implements com.android.volley.Response.ErrorListener {
    public static final SyncDataLogger INSTANCE = new SyncDataLogger();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        int counter = HomeActivity.FeedLoadTask.counter;
        Log.d("HomeActivity", "syncData: "+ error);
    }
}
