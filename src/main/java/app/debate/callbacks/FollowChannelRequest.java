/*
 * A Volley string request that follows a channel: it sends the stored token as a Bearer
 * Authorization header and the channel id as the form parameter channel_id.
 */
package app.debate.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daily.debate.activities.NewsProfileActivity;

import java.util.HashMap;
import java.util.Map;

public class FollowChannelRequest extends StringRequest {
    public final NewsProfileActivity activity;
    public final int channelId;

    public FollowChannelRequest(NewsProfileActivity activity, int method, String url,
                                Response.Listener listener, Response.ErrorListener errorListener, int channelId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public Map<String, String> getHeaders(){
        HashMap<String , String>headers = new HashMap<>();
        // The token is read from storage when Volley asks for headers, not when the request is
        // built.
        headers.put("Authorization", new StringBuilder("Bearer ").append(activity.storage.getToken()).toString());
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Volley encodes this map as the request body for POST and PUT; an id of 42 is sent as
        // channel_id=42.
        params.put("channel_id",String.valueOf(channelId));
        return params;
    }

}
