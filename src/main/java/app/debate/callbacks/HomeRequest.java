/*
 * A string request for the home feed that adds a bearer token header. The token comes from the
 * activity reached through the feed task's reference at the moment Volley builds the headers.
 */
package app.debate.callbacks;

import com.daily.debate.activities.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeRequest extends com.android.volley.toolbox.StringRequest
{
    /**
     * The request keeps the task rather than the activity and reaches the activity through it when
     * the headers are built.
     */
    public final HomeActivity.FeedLoadTask feedTask;

    public HomeRequest(final HomeActivity.FeedLoadTask feedTask, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.feedTask = feedTask;
    }

    @Override
    public Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + this.feedTask.activityRef.get().session.getToken());
        return hashMap;
    }
}
