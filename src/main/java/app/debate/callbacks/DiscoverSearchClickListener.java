/*
 * Opens the search screen from the discover screen on each click, building the Intent from the
 * activity's context.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.DiscoverActivity;
import com.daily.debate.activities.SearchActivity;

import java.util.Objects;

public final class DiscoverSearchClickListener implements View.OnClickListener {
    public final DiscoverActivity activity;

    public DiscoverSearchClickListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DiscoverActivity activity = this.activity;
        // Throws NullPointerException at once if the listener was built without an activity.
        Objects.requireNonNull(activity);
        
        Intent intent = new Intent(activity.context, SearchActivity.class);
        activity.startActivity(intent);
    }

}
