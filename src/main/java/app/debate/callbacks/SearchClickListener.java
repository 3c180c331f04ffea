/*
 * On click, opens SearchActivity from the home screen, building the intent from the activity's
 * context and starting it from the activity itself.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.SearchActivity;

import java.util.Objects;

public final class SearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SearchClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // A listener built with a null activity fails here with a NullPointerException.
        Objects.requireNonNull(homeActivity);
        homeActivity.startActivity(new Intent(homeActivity.context, SearchActivity.class));
    }

}
