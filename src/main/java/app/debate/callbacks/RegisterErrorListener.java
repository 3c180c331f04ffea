/*
 * Handles a failed registration request by hiding the progress bar, showing the register button
 * again so the user can resubmit, and choosing one message for showError. A response body is
 * parsed as JSON and the HTTP status picks the text. Without a body, the Volley error type picks
 * it, and some cases show nothing.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.RegisterActivity;

import org.json.JSONObject;

public final class RegisterErrorListener implements com.android.volley.Response.ErrorListener
{
    public final RegisterActivity activity;

    public RegisterErrorListener(final RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        final RegisterActivity registerActivity = this.activity;
        registerActivity.binding.progressBar.setVisibility(View.GONE);
        // The button is restored before any message is chosen, so it returns even in the silent
        // cases.
        registerActivity.binding.registerButton.setVisibility(View.VISIBLE);
        final com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        String s2;
        if (networkResponse != null && networkResponse.data != null) {
            try {
                // If the body isn't JSON, control jumps to the catch and "Some thing went wrong"
                // is shown, timeouts included.
                final JSONObject jsonObject = new JSONObject(new String(networkResponse.data));
                // This is an exact-class test, so a subclass of TimeoutError is handled by its
                // status instead.
                if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                    registerActivity.showError("Network Time Out");
                    return;
                }
                final int statusCode = networkResponse.statusCode;
                String s;
                // Status 400 with {"message":"Email already used"} shows that text, and without
                // "message" it shows "Some Thing went wrong". 405 and 500 behave the same way, 401
                // shows nothing, 503 shows "Server Down" and other codes show "Please try again".
                if (statusCode != 400 && statusCode != 405 && statusCode != 500) {
                    if (statusCode == 401) {
                        return;
                    }
                    if (statusCode != 503) {
                        s = "Please try again";
                    }
                    else {
                        s = "Server Down";
                    }
                }
                else {
                    try {
                        registerActivity.showError(jsonObject.getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        s = "Some Thing went wrong";
                    }
                }
                registerActivity.showError(s);
                return;
            }
            catch (Exception ex2) {
                s2 = "Some thing went wrong";
            }
        }
        else {
            // With no body, only NoConnectionError and NetworkError get "Connect Internet". TimeoutError gets the
            // timeout text, and any other type shows nothing.
            if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                if (error instanceof com.android.volley.TimeoutError) {
                    registerActivity.showError("Network Time Out");
                }
                return;
            }
            s2 = "Connect Internet";
        }
        registerActivity.showError(s2);
    }
}
