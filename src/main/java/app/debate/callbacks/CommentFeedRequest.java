package app.debate.callbacks;

import com.daily.debate.activities.CommentsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Comment list request for one feed item. It sends the bearer token and the item's id.
 */
public class CommentFeedRequest extends b.a.b.y.i
{
    public final CommentsActivity activity;
    public final int feedNewsId;

    public CommentFeedRequest(final CommentsActivity activity, final int n, final String s, final b.a.b.q.b_2 listener, final b.a.b.q.a_2 errorListener, final int feedNewsId) {
        super(n, s, listener, errorListener);
        this.activity = activity;
        this.feedNewsId = feedNewsId;
    }

    @Override
    public Map<String, String> i() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Token read from the session on every call.
        hashMap.put("Authorization", "Bearer " + this.activity.session.getToken());
        return hashMap;
    }

    @Override
    public Map<String, String> j() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Sent as a decimal string; id 42 becomes "42".
        hashMap.put("feed_news_id", String.valueOf(this.feedNewsId));
        return hashMap;
    }
}
