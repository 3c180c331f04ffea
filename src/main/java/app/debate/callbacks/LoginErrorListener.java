/*
 * Handles a failed login request by hiding the progress indicator, showing the form again so the
 * user can retry, and choosing one message for the activity's showError. With a response body, the
 * body is parsed as JSON and the HTTP status chooses the message. Without one, the Volley error
 * type chooses it. A labelled block lets each handled case break out to one debug log of the
 * error.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;

import com.daily.debate.activities.LoginActivity;

import org.json.JSONObject;

public final class LoginErrorListener implements com.android.volley.Response.ErrorListener
{
    public final LoginActivity activity;

    public LoginErrorListener(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        final LoginActivity loginActivity = this.activity;
        // The form is restored first, so it comes back even in the cases that show no message.
        loginActivity.views.progress.setVisibility(View.GONE);
        loginActivity.views.form.setVisibility(View.VISIBLE);
        final com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        // Every path except the timeout-class check ends with the log line below
        handled: {
            String s;
            if (networkResponse != null && networkResponse.data != null) {
                try {
                    // A body that is not JSON jumps to the catch and shows "Some thing went
                    // wrong".
                    final JSONObject jsonObject = new JSONObject(new String(networkResponse.data));
                    // This matches the exact class only, so a subclass of TimeoutError goes on to
                    // the status checks.
                    if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                        loginActivity.showError("Network Time Out");
                        return;
                    }
                    final int statusCode = networkResponse.statusCode;
                    String message;
                    // For 400, 405 or 500 the body's "message" is shown, so {"message":"Invalid
                    // credentials"} shows that text, and a body without the field shows "Some
                    // Thing went wrong". 503 gives "Server Down", 401 shows nothing, and other
                    // codes give "Please try again".
                    if (statusCode != 400 && statusCode != 405 && statusCode != 500) {
                        if (statusCode == 401) {
                            break handled;
                        }
                        if (statusCode != 503) {
                            message = "Please try again";
                        }
                        else {
                            message = "Server Down";
                        }
                    }
                    else {
                        try {
                            loginActivity.showError(jsonObject.getString("message"));
                            break handled;
                        }
                        catch (Exception ex2) {
                            message = "Some Thing went wrong";
                        }
                    }
                    loginActivity.showError(message);
                    break handled;
                }
                catch (Exception ex3) {
                    s = "Some thing went wrong";
                }
            }
            else {
                // With no body, only NoConnectionError and NetworkError say "Connect Internet". TimeoutError gets the timeout
                // text, and other types show nothing.
                if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                    if (error instanceof com.android.volley.TimeoutError) {
                        loginActivity.showError("Network Time Out");
                    }
                    break handled;
                }
                s = "Connect Internet";
            }
            loginActivity.showError(s);
        }
        Log.d("LoginActivity", "callAPI: " + error);
    }
}
