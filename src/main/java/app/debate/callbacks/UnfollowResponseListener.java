/*
 * Handles the unfollow reply: a JSON body with a message shows the follow button, ends loading and
 * toasts the message.
 */
package app.debate.callbacks;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.daily.debate.activities.NewsProfileActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnfollowResponseListener implements Response.Listener {
    public final NewsProfileActivity activity;

    public UnfollowResponseListener(NewsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        NewsProfileActivity activity = this.activity;
        String response1 = (String) response;
        Objects.requireNonNull(activity);
        try {
            JSONObject jsonObject = new JSONObject(response1);

            // A missing message or a non-JSON body throws here, before any view changes.
            String message = jsonObject.getString("message");

            activity.binding.followButton.setVisibility(View.VISIBLE);
            activity.binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {

            // On a parse failure the unfollow button is shown again so the user can retry, and the
            // exception text is toasted.
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.binding.unfollowButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }
}
