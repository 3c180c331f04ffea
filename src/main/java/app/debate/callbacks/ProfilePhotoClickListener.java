/*
 * Passes the profile activity to b.d.a.a.a_2.A on every click of the view this listener is set on.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.ProfileActivity;

public final class ProfilePhotoClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfilePhotoClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        b.d.a.a.a_2.A(activity);
    }
}
