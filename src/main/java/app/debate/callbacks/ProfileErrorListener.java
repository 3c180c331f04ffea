/*
 * Turns a failed profile request into a user message passed to showMessage, then hides the
 * activity's progress. With no response body the message depends on the error type; with a body,
 * the body must parse as JSON and the HTTP status picks the message.
 */
package app.debate.callbacks;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONObject;

public final class ProfileErrorListener implements Response.ErrorListener {
    public final ProfileActivity activity;

    public ProfileErrorListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        ProfileActivity activity = this.activity;
        Objects.requireNonNull(activity);
        final NetworkResponse response = error.networkResponse;
        String errorMessage;
        // Without a body, only connection, network and timeout errors show a message; any other
        // error type just hides progress.
        if (response == null || response.data == null) {
            if (error instanceof NoConnectionError || error instanceof NetworkError) {
                errorMessage = "Connect Internet";
                activity.showMessage(errorMessage);
            } else if (error instanceof TimeoutError) {
                errorMessage = "Network Time Out";
                activity.showMessage(errorMessage);
            }
        } else {
            try {
                // A body that is not JSON throws here and lands in the outer catch, which shows
                // Some thing went wrong whatever the status.
                final JSONObject jsonObject = new JSONObject(new String(response.data));
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMessage = "Network Time Out";
                    activity.showMessage(errorMessage);
                    // Returning here skips the hideProgress call at the end of the method.
                    return;
                } else if (response.statusCode == 400 || response.statusCode == 405 || response.statusCode == 500) {
                    try {
                        // For 400, 405 and 500 the server's message field is shown, falling back
                        // to a fixed text when the field is absent.
                        errorMessage = jsonObject.getString("message");
                        activity.showMessage(errorMessage);
                    } catch (final Exception e) {
                        errorMessage = "Some Thing went wrong";
                        activity.showMessage(errorMessage);
                    }
                } else if (response.statusCode == 401) {
                    // No message is shown for this status.
                } else if (response.statusCode == 503) {
                    errorMessage = "Server Down";
                    activity.showMessage(errorMessage);
                } else {
                    // Any other status, e.g. 404 with a JSON body, shows Please try again.
                    errorMessage = "Please try again";
                    activity.showMessage(errorMessage);
                }

            } catch (final Exception e) {
                errorMessage = "Some thing went wrong";
                activity.showMessage(errorMessage);
            }
        }
        activity.hideProgress();
    }


}
