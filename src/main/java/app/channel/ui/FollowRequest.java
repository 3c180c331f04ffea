/*
 * A Volley string request that follows a channel. It sends the channel id as the form parameter
 * channel_id and a bearer token from the owning adapter's storage. Volley calls getHeaders() and
 * getParams() itself when it sends the request, and each call builds a new map.
 */
package app.channel.ui;

import java.util.HashMap;
import java.util.Map;

public class FollowRequest extends com.android.volley.toolbox.StringRequest {

    public final int channelId;
    public final DiscoverAdapter owner;

    public FollowRequest(DiscoverAdapter adapter, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, int channelId) {
        super(method, url, listener, errorListener);

        owner = adapter;
        this.channelId = channelId;
    }

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();

        // The token is read each time getHeaders() runs, not when the request is built.
        headers.put("Authorization", "Bearer " + owner.storage.getToken());
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        final Map<String, String> map = new HashMap<>();

        // The id is sent as decimal text, so 42 becomes "42".
        map.put("channel_id", String.valueOf(channelId));
        return map;
    }
 }
