package app.debate.callbacks;

import com.daily.debate.activities.DiscoverActivity;

/**
 * Error callback for the discover screen. It hides the progress bar first so the bar never stays
 * up, then shows at most one message.
 */
public final class DiscoverErrorListener implements b.a.b.q.a_2 {
    public final DiscoverActivity activity;

    public DiscoverErrorListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b.a.b.v error) {
        DiscoverActivity activity = this.activity;
        String message;
        activity.progressBar.setVisibility(8);
        b.a.b.l networkResponse = error.b;
        // With a body, the text depends on networkResponse.a. 400, 405 and 500 share one text, 401
        // shows nothing, and any other value gets "Please try again".
        if ((networkResponse != null) && (networkResponse.b != null)) {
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
            // Without a body, errors of type m or k show "Connect Internet", type u shows the
            // timeout text, and any other type shows nothing.
            boolean flag;
            flag = error instanceof b.a.b.m;
            if (!flag) {
                if (!((error instanceof b.a.b.k))) {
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
