package app.debate.callbacks;

import com.daily.debate.activities.HomeActivity;

/**
 * a and c both return the same constant, 180000, and b ignores its argument.
 */
public class HomeRetryPolicy implements b.a.b.s
{
    public HomeRetryPolicy(final HomeActivity.FeedLoadTask task) {
    }

    @Override
    public int a() {
        return 180000;
    }

    @Override
    public int c() {
        return 180000;
    }

    @Override
    public void b(final b.a.b.v error) {
    }
}
