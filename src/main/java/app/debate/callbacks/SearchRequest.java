/*
 * A Volley string request whose only added behavior is a Bearer Authorization header built from
 * the stored token; method and URL come from the caller.
 */
package app.debate.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daily.debate.activities.SearchActivity;

import java.util.HashMap;
import java.util.Map;

public class SearchRequest extends StringRequest {

    public final SearchActivity activity;

    public SearchRequest(SearchActivity activity, int method, String url,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Despite its name, this map holds the request headers.
        HashMap<String, String> params = new HashMap<>();
        params.put("Authorization", new StringBuilder("Bearer ").
                append(activity.storage.getToken()).toString());
        return params;
    }
}
