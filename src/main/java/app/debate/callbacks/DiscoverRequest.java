/*
 * A string request for the discover screen that only adds an Authorization bearer header from the
 * activity's session. It sends no parameters of its own.
 */
package app.debate.callbacks;

import com.daily.debate.activities.DiscoverActivity;

import java.util.HashMap;
import java.util.Map;

public class DiscoverRequest extends com.android.volley.toolbox.StringRequest
{
    public final DiscoverActivity activity;

    public DiscoverRequest(final DiscoverActivity activity, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The token is read when Volley builds the headers, not when the request is created.
        hashMap.put("Authorization", "Bearer " + this.activity.session.getToken());
        return hashMap;
    }
}
