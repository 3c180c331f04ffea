/*
 * Each run starts a new FeedLoadTask for the refresher's activity, so every run sends a fresh feed
 * load.
 */
package app.debate.callbacks;

import android.util.Log;

import com.daily.debate.activities.HomeActivity;

import java.util.Objects;

public final class FeedRefreshRunnable implements Runnable {
    public final HomeActivity.FeedRefresher host;

    public FeedRefreshRunnable(HomeActivity.FeedRefresher host) {
        this.host = host;
    }

    @Override
    public final void run() {
        HomeActivity.FeedRefresher refresher = this.host;
        Objects.requireNonNull(refresher);
        Log.d("HomeActivity", "run: ");
        new HomeActivity.FeedLoadTask(refresher.activity).execute();
    }

}
