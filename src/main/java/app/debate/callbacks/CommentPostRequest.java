/*
 * A string request that submits one comment on a feed news item. It sends the user's bearer token
 * as a header and the item id and comment text as form parameters, and leaves responses and errors
 * to the listeners passed to the constructor.
 */
package app.debate.callbacks;

import com.daily.debate.activities.CommentsActivity;

import java.util.HashMap;
import java.util.Map;

public class CommentPostRequest extends com.android.volley.toolbox.StringRequest
{
    public final CommentsActivity activity;
    public final int feedNewsId;
    public final String comment;

    public CommentPostRequest(final CommentsActivity activity, final int method, final String url, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener, final int feedNewsId, final String comment) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.feedNewsId = feedNewsId;
        this.comment = comment;
    }

    @Override
    public Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The token is taken from the activity's session when the headers are built, not at
        // construction.
        hashMap.put("Authorization", "Bearer " + this.activity.session.getToken());
        return hashMap;
    }

    @Override
    public Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("feed_news_id", String.valueOf(this.feedNewsId));
        // The text is passed as given. Volley form-encodes it, so spaces and symbols are escaped
        // in the body.
        hashMap.put("user_comment", this.comment);
        return hashMap;
    }
}
