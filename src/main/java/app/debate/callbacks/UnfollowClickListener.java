package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.NewsProfileActivity;

public final class UnfollowClickListener implements View.OnClickListener {
    public final NewsProfileActivity activity;
    public final int channelId;

    public UnfollowClickListener(NewsProfileActivity activity, int channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View view) {

        NewsProfileActivity activity = this.activity;
        int channelId = this.channelId;
        // Logged-out users are sent to the login screen and no request is made.
        if (activity.storage.isLoggedIn()) {
            // Both buttons stay hidden while the request runs, which blocks a second tap. The
            // response listeners decide which button comes back.
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            activity.binding.followButton.setVisibility(View.GONE);
            activity.binding.unfollowButton.setVisibility(View.GONE);

            ChannelNewsRequest stringRequest = new ChannelNewsRequest(activity,Request.Method.POST, "https://api.example/api/unfollow-channel",
                    new UnfollowResponseListener(activity),
                    new ChannelErrorListener(activity), channelId);
            app.debate.util.Requests.queue(activity.context).add(stringRequest);
        } else {
            activity.context.startActivity(new Intent(activity.context, LoginActivity.class));
        }
    }

}
