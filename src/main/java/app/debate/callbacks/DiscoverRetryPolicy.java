package app.debate.callbacks;

import com.daily.debate.activities.DiscoverActivity;

/**
 * getCurrentTimeout and getCurrentRetryCount both return the same constant, 180000, and retry
 * gives up at once by throwing the error back to the network layer.
 */
public class DiscoverRetryPolicy implements com.android.volley.RetryPolicy
{
    public DiscoverRetryPolicy(final DiscoverActivity activity) {
    }

    @Override
    public int getCurrentTimeout() {
        return 180000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 180000;
    }

    @Override
    public void retry(final com.android.volley.VolleyError error) throws com.android.volley.VolleyError {
        throw error;
    }
}
