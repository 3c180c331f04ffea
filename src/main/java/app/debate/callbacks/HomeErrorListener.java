package app.debate.callbacks;

import android.util.Log;
import android.view.View;

import com.daily.debate.activities.HomeActivity;

/**
 * Error callback for the home feed. It logs the error and networkResponse.a, hides the progress
 * bar, then shows at most one message.
 */
public final class HomeErrorListener implements b.a.b.q.a_2 {
    public final HomeActivity activity;

    public HomeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b.a.b.v error) {
        HomeActivity activity = this.activity;
        String message;
        activity.progressBar.setVisibility(View.GONE);
        b.a.b.l networkResponse = error.b;
        Log.d("HomeActivity", "fetchLatestNews: " + error.getMessage());
        if (networkResponse != null) {
            Log.d("HomeActivity", "fetchLatestNews: " + networkResponse.a);
        }
        // Only a reply with a body gets a value-based message. 401 returns silently, and an
        // exception in here falls back to the generic text.
        if (networkResponse != null && networkResponse.b != null) {
                message = "Some thing went wrong";
            try {
                if (networkResponse.getClass().equals(b.a.b.u.class)) {
                    activity.showMessage("Network Time Out");
                    return;
                }
                String statusMessage;
                switch (networkResponse.a) {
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
            // With no body, errors of type m or k ask the user to connect, type u shows the
            // timeout text, and other types show nothing.
            boolean flag;
            flag = error instanceof b.a.b.m;
            if (!flag) {
                if (!((error instanceof b.a.b.k)))
                {
                    if (error instanceof b.a.b.u) {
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
