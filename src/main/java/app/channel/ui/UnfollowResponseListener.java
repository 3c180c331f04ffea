/*
 * Handles a successful unfollow response for one row. When the body is a JSON object with a
 * "message" field, the follow button replaces the spinner, the message is toasted and the
 * adapter's channel at the stored position is marked not followed. Any other body is treated as a
 * failure, and the row gets its unfollow button back.
 */
package app.channel.ui;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnfollowResponseListener implements com.android.volley.Response.Listener {
    public final DiscoverAdapter adapter;
    public final DiscoverAdapter.ChannelViewHolder holder;
    public final int position;

    public UnfollowResponseListener(DiscoverAdapter discoverAdapter, DiscoverAdapter.ChannelViewHolder channelViewHolder, int position) {
        this.adapter = discoverAdapter;
        this.holder = channelViewHolder;
        this.position = position;
    }

    @Override
    public final void onResponse(Object obj) {
        DiscoverAdapter discoverAdapter = this.adapter;
        DiscoverAdapter.ChannelViewHolder channelViewHolder = this.holder;
        int position = this.position;
        String str = (String) obj;

        try {
            // Nothing changes in the views or the model until this parse succeeds. A body without
            // "message", such as {"status":"ok"}, throws here and goes to the catch.
            String message = new JSONObject(str).getString("message");

            channelViewHolder.followButton.setVisibility(View.VISIBLE);
            channelViewHolder.loading.setVisibility(View.GONE);
            Toast.makeText(discoverAdapter.context, message, Toast.LENGTH_SHORT).show();
            discoverAdapter.channels.get(position).followed = false;
        } catch (JSONException e) {
            channelViewHolder.loading.setVisibility(View.GONE);
            channelViewHolder.unfollowButton.setVisibility(View.VISIBLE);
            Toast.makeText(discoverAdapter.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
