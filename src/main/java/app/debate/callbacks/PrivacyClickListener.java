/*
 * A click listener that starts WebviewActivity with the privacy policy address in the "URL" extra.
 * The login screen is not finished, so going back returns to it.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.WebviewActivity;

public final class PrivacyClickListener implements View.OnClickListener
{
    public final LoginActivity activity;

    public PrivacyClickListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(final View view) {
        final LoginActivity loginActivity = this.activity;
        loginActivity.startActivity(new Intent(loginActivity.context, WebviewActivity.class).putExtra("URL", "https://newsforum.example/privacy-policy"));
    }
}
