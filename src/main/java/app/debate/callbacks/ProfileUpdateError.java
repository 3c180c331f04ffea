/*
 * Error callback for the name-only profile update. It toasts Volley's raw error message, then
 * shows at most one chosen message and sends the screen back to the edit form. Branches leave the
 * labeled block with break handled, so every path except a timeout that carries a body reaches
 * showEditForm.
 */
package app.debate.callbacks;

import android.widget.Toast;

import com.daily.debate.activities.ProfileActivity;

import org.json.JSONObject;

public final class ProfileUpdateError implements com.android.volley.Response.ErrorListener {
    public final ProfileActivity activity;

    public ProfileUpdateError(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        ProfileActivity activity = this.activity;
        // This toast appears on every failure, in addition to any message chosen below.
        Toast.makeText(activity.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        handled:
        {
            String message;
            if (networkResponse != null && networkResponse.data != null) {
                try {
                    // The body is parsed before the timeout test, so a body that is not JSON goes
                    // to the catch and shows "Some thing went wrong".
                    JSONObject body = new JSONObject(new String(networkResponse.data));
                    if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                        activity.showMessage("Network Time Out");
                        return;
                    }

                    int statusCode = networkResponse.statusCode;
                    switch (statusCode) {
                        case 400:
                        case 405:
                        case 500:
                            // For 400, 405 or 500, the body's "message" text is shown as it is.
                            // Without that key, the generic text is used instead.
                            try {
                                message = body.getString("message");
                                activity.showMessage(message);

                                break;
                            } catch (Exception e) {
                                activity.showMessage("Some Thing went wrong");

                                break;
                            }
                        // A 401 adds no message but still returns to the edit form.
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
                // Without a body, NoConnectionError and NetworkError ask the user to connect, and
                // TimeoutError shows the timeout text. Any other type shows nothing and goes
                // straight to the edit form.
                if (!(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.NetworkError)) {
                    if (error instanceof com.android.volley.TimeoutError) {
                        activity.showMessage("Network Time Out");
                    }
                    break handled;
                }
                message = "Connect Internet";
            }
            activity.showMessage(message);
        }

        activity.showEditForm();
    }
}
