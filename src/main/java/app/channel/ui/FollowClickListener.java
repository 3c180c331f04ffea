/*
 * Handles a tap on a channel's follow button in the discover list. For a logged-in user it builds
 * a POST FollowRequest with the channel's id and adds it to the Volley queue for the adapter's
 * context. FollowResponseListener and FollowErrorListener get the same row holder so that either
 * one can restore the row's buttons. Anyone not logged in is sent to LoginActivity, and no request
 * is made.
 */
package app.channel.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.daily.debate.activities.LoginActivity;

import app.debate.model.ChannelItem;

public final class FollowClickListener implements View.OnClickListener {
    public final DiscoverAdapter adapter;
    public final ChannelItem channel;
    public final DiscoverAdapter.ChannelViewHolder holder;
    public final int position;

    public FollowClickListener(DiscoverAdapter discoverAdapter, ChannelItem channelItem, DiscoverAdapter.ChannelViewHolder channelViewHolder, int position) {
        this.adapter = discoverAdapter;
        this.channel = channelItem;
        this.holder = channelViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DiscoverAdapter discoverAdapter = this.adapter;
        ChannelItem channelItem = this.channel;
        DiscoverAdapter.ChannelViewHolder channelViewHolder = this.holder;
        int position = this.position;
        if (discoverAdapter.storage.isLoggedIn()) {
            int channelId = channelItem.channelId;
            // The spinner replaces both buttons while the request runs. A GONE button takes no
            // taps, so the row cannot send another request until a listener shows a button again.
            channelViewHolder.loading.setVisibility(View.VISIBLE);
            channelViewHolder.followButton.setVisibility(View.GONE);
            channelViewHolder.unfollowButton.setVisibility(View.GONE);

            // position goes to the response listener so it can mark the matching entry of the
            // adapter's channels list as followed. The tapped view goes to the error listener to
            // anchor its snackbar.
            FollowRequest followRequest = new FollowRequest(discoverAdapter, Request.Method.POST,
                    "https://app.example/api/follow-channel",
                    new FollowResponseListener(discoverAdapter, channelViewHolder, position),
                    new FollowErrorListener(discoverAdapter, channelViewHolder, view),
                    channelId);
            app.debate.util.Requests.queue(discoverAdapter.context).add(followRequest);

            return;
        }
        discoverAdapter.context.startActivity(new Intent(discoverAdapter.context, LoginActivity.class));
    }
}
