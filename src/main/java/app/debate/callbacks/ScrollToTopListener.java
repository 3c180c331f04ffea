/*
 * Used as the snackbar's "Go Top" action in FeedResponseListener; it smoothly scrolls the home
 * feed to position 0, where new items are prepended.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.HomeActivity;

public final class ScrollToTopListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ScrollToTopListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
