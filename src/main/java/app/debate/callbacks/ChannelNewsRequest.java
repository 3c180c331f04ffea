/*
 * A Volley string request for one channel's news. It sends the channel id as the form parameter
 * channel_id and a bearer token from the NewsProfileActivity's storage. Volley calls getHeaders()
 * and getParams() when it sends the request, and each call builds a new map.
 */
package app.debate.callbacks;

import com.daily.debate.activities.NewsProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class ChannelNewsRequest extends com.android.volley.toolbox.StringRequest {

    public final int channelId;
    public final NewsProfileActivity activity;

    public ChannelNewsRequest(NewsProfileActivity activity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, int channelId) {
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();

        // The token is read each time getHeaders() runs, not when the request is built.
        headers.put("Authorization", "Bearer " + activity.storage.getToken());
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> map = new HashMap<>();

        // The id is sent as decimal text, so 7 becomes "7".
        map.put("channel_id", String.valueOf(channelId));
        return map;
    }
 }
