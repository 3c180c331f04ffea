/*
 * Turns a failed home-feed request into a user message on HomeActivity. When there is a response
 * body, the status code chooses the text; without one, the Volley error type does.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;

import com.daily.debate.activities.HomeActivity;

/**
 * Error callback for the home feed. It logs the error and networkResponse.statusCode, hides the progress
 * bar, then shows at most one message.
 */
public final class HomeErrorListener implements com.android.volley.Response.ErrorListener {
    public final HomeActivity activity;

    public HomeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        HomeActivity activity = this.activity;
        String message;
        activity.progressBar.setVisibility(View.GONE);
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        // Logging comes before any branch, so every failure is recorded even when no message is
        // shown.
        Log.d("HomeActivity", "fetchLatestNews: " + error.getMessage());
        if (networkResponse != null) {
            Log.d("HomeActivity", "fetchLatestNews: " + networkResponse.statusCode);
        }
        // With a body, a TimeoutError class match wins over the status code. Otherwise 400, 405
        // and 500 share one text, 503 shows "Server Down", and for example a 404 falls through to
        // "Please try again".
        if (networkResponse != null && networkResponse.data != null) {
                // This is preset so that an exception thrown inside the try still ends with this
                // generic text after the catch.
                message = "Some thing went wrong";
            try {
                if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                    activity.showMessage("Network Time Out");
                    return;
                }
                String statusMessage;
                switch (networkResponse.statusCode) {
                    case 400:
                    case 405:
                    case 500:
                        statusMessage = "Some Thing went wrong";
                        break;
                    // A 401 returns silently, with no message.
                    case 401:
                        return;
                    case 503:
                        statusMessage = "Server Down";
                        break;
                    default:
                        statusMessage = "Please try again";
                        break;
                }
                activity.showMessage(statusMessage);
                return;
            } catch (Exception e) {
                // falls back to the generic message below
            }
        } else {
            // With no body, NoConnectionError and NetworkError ask the user to connect, TimeoutError shows the
            // timeout text, and other types show nothing.
            boolean flag;
            flag = error instanceof com.android.volley.NoConnectionError;
            if (!flag) {
                if (!((error instanceof com.android.volley.NetworkError)))
                {
                    if (error instanceof com.android.volley.TimeoutError) {
                        activity.showMessage("Network Time Out");
                    }
                    return;
                }
            }
            message = "Connect Internet";
        }
        activity.showMessage(message);
    }
}
