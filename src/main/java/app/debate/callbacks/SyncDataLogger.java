/*
 * Writes each Volley error to the debug log under the HomeActivity tag, with one stateless
 * INSTANCE serving every caller.
 */
package app.debate.callbacks;

import android.util.Log;

public final class SyncDataLogger implements com.android.volley.Response.ErrorListener {
    public static final SyncDataLogger INSTANCE = new SyncDataLogger();

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("HomeActivity", "syncData: "+ error);
    }
}
