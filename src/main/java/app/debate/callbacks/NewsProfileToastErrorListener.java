/*
 * Reports a failed NewsProfileActivity request through activity.showMessage after hiding the
 * progress bar. Without a response body the text comes from the error type; with a body it comes
 * from the status code. Unlike the follow error listeners, this one never reads the body, so 400,
 * 405 and 500 all show the same fixed text.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.NewsProfileActivity;

public final class NewsProfileToastErrorListener implements com.android.volley.Response.ErrorListener {
    public final NewsProfileActivity activity;

    public NewsProfileToastErrorListener(NewsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        NewsProfileActivity activity = this.activity;

        activity.binding.progressBar.setVisibility(View.GONE);

        String toastMessage;
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;

        if (networkResponse == null || networkResponse.data == null) {
            if (error instanceof com.android.volley.NoConnectionError || error instanceof com.android.volley.NetworkError) {
                toastMessage = "Connect Internet";
            } else if (error instanceof com.android.volley.TimeoutError) {
                toastMessage = "Network Time Out";
            } else {
                // An error with no body that is neither connection-type nor a timeout ends here,
                // with only the progress bar hidden.
                return;
            }
            activity.showMessage(toastMessage);
        } else {
            try {
                // This is an exact class match, so a subclass of TimeoutError goes on to the
                // status checks. Example: a 404 with a body shows "Please try again".
                if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                    activity.showMessage("Network Time Out");
                } else {
                    int statusCode = networkResponse.statusCode;
                    if (statusCode != 400 && statusCode != 405 && statusCode != 500) {
                        // unauthorized: no message is shown
                        if (statusCode == 401) {
                            return;
                        }
                        if (statusCode == 503) {
                            toastMessage = "Server Down";
                        } else {
                            toastMessage = "Please try again";
                        }
                    } else {
                        toastMessage = "Some Thing went wrong";
                    }
                    activity.showMessage(toastMessage);
                }
            } catch (Exception e) {
                activity.showMessage("Some thing went wrong");
            }
        }
    }
}
