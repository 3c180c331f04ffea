/*
 * On click, a signed-in user gets a POST to the follow-channel endpoint with the screen put into
 * its loading state, while a guest is sent to the login screen. Success and failure replies go to
 * FollowResponseListener and NewsProfileErrorListener respectively.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.NewsProfileActivity;

public final class FollowClickListener implements View.OnClickListener
{
    public final NewsProfileActivity activity;
    public final int channelId;

    public FollowClickListener(final NewsProfileActivity newsProfileActivity, final int channelId) {
        this.activity = newsProfileActivity;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(final View view) {
        final NewsProfileActivity newsProfileActivity = this.activity;
        final int channelId = this.channelId;
        if (newsProfileActivity.storage.isLoggedIn()) {
            // Loading shows while content and the error view stay hidden until a listener changes
            // them.
            newsProfileActivity.binding.progressBar.setVisibility(View.VISIBLE);
            newsProfileActivity.binding.contentLayout.setVisibility(View.GONE);
            newsProfileActivity.binding.errorView.setVisibility(View.GONE);
            final FollowChannelRequest request = new FollowChannelRequest(newsProfileActivity, Request.Method.POST, "https://newsforum.example/api/follow-channel", new FollowResponseListener(newsProfileActivity), new NewsProfileErrorListener(newsProfileActivity), channelId);
            // The request joins the queue returned by Requests.queue for the activity's context;
            // the return that follows keeps the login screen from also opening.
            app.debate.util.Requests.queue(newsProfileActivity.context).add(request);
            return;
        }
        // Guests have to log in before following a channel
        newsProfileActivity.context.startActivity(new Intent(newsProfileActivity.context, LoginActivity.class));
    }
}
