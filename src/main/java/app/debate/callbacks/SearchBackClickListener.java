/*
 * A click listener that closes the search screen by finishing its activity, which returns to the
 * previous screen on the back stack.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener
{
    public final SearchActivity activity;

    public SearchBackClickListener(final SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
