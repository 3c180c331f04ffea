package app.channel.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Follow request for one channel, sent with a bearer token from the adapter's storage.
 */
public class FollowRequest extends b.a.b.y.i {

    public final int channelId;
    public final DiscoverAdapter owner;

    public FollowRequest(DiscoverAdapter context, int method, String url, b.a.b.q.b_2 listener, b.a.b.q.a_2 errorListener, int channelId) {
        super(method, url, listener, errorListener);

        owner = context;
        this.channelId = channelId;
    }

    @Override
    public Map<String, String> i() {
        final Map<String, String> headers = new HashMap<>();

        // The token is read each time i() runs, not when the request is built.
        headers.put("Authorization", "Bearer " + owner.storage.getToken());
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
