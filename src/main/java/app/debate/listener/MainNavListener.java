/*
 * Forwards each bottom navigation selection to the activity's open method; its boolean result
 * tells the view whether to show the item as selected.
 */
package app.debate.listener;

import android.view.MenuItem;

import com.daily.debate.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return activity.open(item);
    }

}
