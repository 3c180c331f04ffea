/*
 * Chooses one message for a failed news profile request, after hiding the progress bar and showing
 * the content layout again. A response body is parsed as JSON and its HTTP status picks the text.
 * With no body, the Volley error type picks it. All messages go through the activity's showError,
 * and some cases show nothing.
 */
package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.NewsProfileActivity;

import org.json.JSONObject;

public final class NewsProfileErrorListener implements com.android.volley.Response.ErrorListener
{
    public final NewsProfileActivity activity;

    public NewsProfileErrorListener(final NewsProfileActivity newsProfileActivity) {
        this.activity = newsProfileActivity;
    }

    @Override
    public final void onErrorResponse(final com.android.volley.VolleyError error) {
        final NewsProfileActivity newsProfileActivity = this.activity;
        newsProfileActivity.binding.progressBar.setVisibility(View.GONE);
        // The content layout is shown again whether or not a message follows.
        newsProfileActivity.binding.contentLayout.setVisibility(View.VISIBLE);
        final com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        String s2;
        if (networkResponse != null && networkResponse.data != null) {
            try {
                // A body that isn't JSON lands in the outer catch and shows "Some thing went
                // wrong", even for a timeout.
                final JSONObject jsonObject = new JSONObject(new String(networkResponse.data));
                // This matches the exact class only, so subclasses of TimeoutError go on to the
                // status checks.
                if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                    newsProfileActivity.showError("Network Time Out");
                    return;
                }
                final int statusCode = networkResponse.statusCode;
                String s;
                // 400, 405 and 500 show the body's "message", or "Some Thing went wrong" if it is
                // absent. 401 shows nothing, 503 shows "Server Down", and any other code, such as
                // 404, shows "Please try again".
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
                        newsProfileActivity.showError(jsonObject.getString("message"));
                        return;
                    }
                    catch (Exception ex) {
                        s = "Some Thing went wrong";
                    }
                }
                newsProfileActivity.showError(s);
                return;
            }
            catch (Exception ex2) {
                s2 = "Some thing went wrong";
            }
        }
        else {
            // With no body, only NoConnectionError and NetworkError say "Connect Internet". Types other than TimeoutError show
            // nothing.
            if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                if (error instanceof com.android.volley.TimeoutError) {
                    newsProfileActivity.showError("Network Time Out");
                }
                return;
            }
            s2 = "Connect Internet";
        }
        newsProfileActivity.showError(s2);
    }
}
