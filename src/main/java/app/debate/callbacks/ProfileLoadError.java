/*
 * Handles a failed profile load on ProfileActivity by showing at most one message, chosen from the
 * response body, the status code or the Volley error type. It then returns the screen to the
 * profile view. Each branch leaves the labeled block with break handled, so every path except a
 * timeout that carries a body reaches showProfileView.
 */
package app.debate.callbacks;

import com.daily.debate.activities.ProfileActivity;

import java.util.Objects;

import org.json.JSONObject;

public final class ProfileLoadError implements com.android.volley.Response.ErrorListener {
    public final ProfileActivity activity;

    public ProfileLoadError(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        ProfileActivity activity = this.activity;
        Objects.requireNonNull(activity);
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        handled:
        {
            String message;
            if (networkResponse != null && networkResponse.data != null) {
                try {
                    // The body is parsed as JSON before the timeout test. A body that is not JSON
                    // therefore skips the status switch, lands in the catch, and shows "Some thing
                    // went wrong".
                    JSONObject body = new JSONObject(new String(networkResponse.data));
                    if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                        activity.showMessage("Network Time Out");
                        // Returning here skips showProfileView.
                        return;
                    }

                    int statusCode = networkResponse.statusCode;
                    switch (statusCode) {
                        case 400:
                        case 405:
                        case 500:
                            // For these codes the server's own "message" is shown: a body of
                            // {"message":"Bad input"} shows "Bad input". A body without that key
                            // shows "Some Thing went wrong".
                            try {
                                message = body.getString("message");
                                activity.showMessage(message);

                                // This break leaves only the switch, and break handled below then
                                // skips the generic showMessage.
                                break;
                            } catch (Exception e) {
                                activity.showMessage("Some Thing went wrong");
                                break;
                            }
                        // A 401 shows no message but still continues to showProfileView.
                        case 401:
                            break;
                        case 503:
                            activity.showMessage("Server Down");
                            break;
                        default:
                            activity.showMessage("Please try again");
                            break;
                    }
                    break handled;
                } catch (Exception e) {
                    message = "Some thing went wrong";
                }
            } else {
                if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                    if (error instanceof com.android.volley.TimeoutError) {
                        activity.showMessage("Network Time Out");
                    }
                    // Errors other than NoConnectionError, NetworkError and TimeoutError show nothing but still reach showProfileView.
                    break handled;
                }
                message = "Connect Internet";
            }
            activity.showMessage(message);
        }

        activity.showProfileView();
    }
}
