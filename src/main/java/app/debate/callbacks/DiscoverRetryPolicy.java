package app.debate.callbacks;

import com.daily.debate.activities.DiscoverActivity;

/**
 * a and c both return the same constant, 180000, and b ignores its argument.
 */
public class DiscoverRetryPolicy implements b.a.b.s
{
    public DiscoverRetryPolicy(final DiscoverActivity activity) {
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
