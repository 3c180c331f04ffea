/*
 * A click listener that opens the registration screen and finishes the login screen, so going back
 * from registration does not return to login.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.RegisterActivity;

public final class LoginRegisterClickListener implements View.OnClickListener
{
    public final LoginActivity activity;

    public LoginRegisterClickListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(final View view) {
        final LoginActivity loginActivity = this.activity;
        loginActivity.startActivity(new Intent(loginActivity.context, RegisterActivity.class));
        loginActivity.finish();
    }
}
