/*
 * A string request for the comments of one feed news item that attaches the user's bearer token
 * and sends the item id as a form parameter. Responses and errors go to the listeners passed to
 * the constructor.
 */
package app.debate.callbacks;

import com.daily.debate.activities.CommentsActivity;

import java.util.HashMap;
import java.util.Map;

public class CommentFeedRequest extends com.android.volley.toolbox.StringRequest
{
    public final CommentsActivity activity;
    public final int feedNewsId;

    public CommentFeedRequest(final CommentsActivity activity, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener, final int feedNewsId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.feedNewsId = feedNewsId;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The token is read from the activity's session each time Volley asks for headers, not
        // when the request is built.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + this.activity.session.getToken());
        return hashMap;
    }

    @Override
    public Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Id 42 is sent as feed_news_id=42. Volley encodes these params into a body only for
        // methods that carry one.
        hashMap.put("feed_news_id", String.valueOf(this.feedNewsId));
        return hashMap;
    }
}
