package app.debate.callbacks;

import com.daily.debate.activities.NewsProfileActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request carrying one channel id, with a bearer token taken from the activity's storage.
 */
public class ChannelNewsRequest extends b.a.b.y.i {

    public final int channelId;
    public final NewsProfileActivity activity;

    public ChannelNewsRequest(NewsProfileActivity context, int method, String url, b.a.b.q.b_2 listener, b.a.b.q.a_2 errorListener, int channelId) {
        super(method, url, listener, errorListener);

        activity = context;
        this.channelId = channelId;
    }

    @Override
    public Map<String, String> i() {
        final Map<String, String> headers = new HashMap<>();

        // The token is read each time i() runs, not when the request is built.
        headers.put("Authorization", "Bearer " + activity.storage.getToken());
        return headers;
    }

    @Override
    public Map<String, String> j() {
        final Map<String, String> map = new HashMap<>();

        // The id is sent as decimal text, so 7 becomes "7".
        map.put("channel_id", String.valueOf(channelId));
        return map;
    }
 }
