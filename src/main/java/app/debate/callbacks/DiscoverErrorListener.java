package app.debate.callbacks;

import android.view.View;

import com.daily.debate.activities.DiscoverActivity;

/**
 * Error callback for the discover screen. It hides the progress bar first so the bar never stays
 * up, then shows at most one message.
 */
public final class DiscoverErrorListener implements com.android.volley.Response.ErrorListener {
    public final DiscoverActivity activity;

    public DiscoverErrorListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        DiscoverActivity activity = this.activity;
        String message;
        activity.progressBar.setVisibility(View.GONE);
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        // With a body, the text depends on networkResponse.statusCode. 400, 405 and 500 share one text, 401
        // shows nothing, and any other value gets "Please try again".
        if ((networkResponse != null) && (networkResponse.data != null)) {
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
            // Without a body, NoConnectionError and NetworkError show "Connect Internet", TimeoutError shows the
            // timeout text, and any other type shows nothing.
            boolean flag;
            flag = error instanceof com.android.volley.NoConnectionError;
            if (!flag) {
                if (!((error instanceof com.android.volley.NetworkError))) {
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
