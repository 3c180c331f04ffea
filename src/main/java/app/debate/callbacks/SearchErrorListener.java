/*
 * Chooses one message for a failed search request after hiding the progress bar. The content of
 * the response body is never read, so only the HTTP status decides, or the Volley error type when
 * there is no body. Messages go through the activity's showError, and some cases show none.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.SearchActivity;

public final class SearchErrorListener implements com.android.volley.Response.ErrorListener
{
    public final SearchActivity activity;

    public SearchErrorListener(final SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        final SearchActivity searchActivity = this.activity;
        // Only the progress bar changes here, and no other view is restored.
        searchActivity.views.progress.setVisibility(View.GONE);
        final com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        String s;
        if (networkResponse != null && networkResponse.data != null) {
            // The value is set in advance so that the catch can fall through to showError with
            // this text.
            s = "Some thing went wrong";
            try {
                // This is an exact-class check, so a subclass of TimeoutError is handled by its
                // status.
                if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                    searchActivity.showError("Network Time Out");
                    return;
                }
                final int statusCode = networkResponse.statusCode;
                String message;
                // Status 400, 405 or 500 all show "Some Thing went wrong", 401 shows nothing, 503
                // shows "Server Down", and any other code, such as 404, shows "Please try again".
                if (statusCode != 400 && statusCode != 405 && statusCode != 500) {
                    if (statusCode == 401) {
                        return;
                    }
                    if (statusCode != 503) {
                        message = "Please try again";
                    }
                    else {
                        message = "Server Down";
                    }
                }
                else {
                    message = "Some Thing went wrong";
                }
                searchActivity.showError(message);
                return;
            }
            catch (Exception ex2) {
                // fall through to the generic message
            }
        }
        else {
            // With no body, only NoConnectionError and NetworkError say "Connect Internet". Types other than TimeoutError show
            // nothing.
            if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                if (error instanceof com.android.volley.TimeoutError) {
                    searchActivity.showError("Network Time Out");
                }
                return;
            }
            s = "Connect Internet";
        }
        searchActivity.showError(s);
    }
}
