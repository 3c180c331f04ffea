package app.debate.callbacks;

import com.daily.debate.activities.HomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Home feed request built from a FeedLoadTask. It adds only the bearer token map.
 */
public class HomeRequest extends b.a.b.y.i
{
    public final HomeActivity.FeedLoadTask activity;

    public HomeRequest(final HomeActivity.FeedLoadTask activity, final int n, final String s, final b.a.b.q.b_2 listener, final b.a.b.q.a_2 errorListener) {
        super(n, s, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> i() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // The task's activityRef must yield an activity when this runs, or reading its session
        // fails.
        hashMap.put("Authorization", "Bearer " + this.activity.activityRef.get().session.getToken());
        return hashMap;
    }
}
