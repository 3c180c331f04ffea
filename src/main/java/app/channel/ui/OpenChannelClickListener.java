/*
 * Opens NewsProfileActivity for a channel tapped in the discover list, with its channelId in the
 * "channel_id" extra. Unlike the home listeners, it does not check the context type, so it starts
 * the screen from whatever context the adapter holds.
 */
package app.channel.ui;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.NewsProfileActivity;

import app.debate.model.ChannelItem;

public final class OpenChannelClickListener implements View.OnClickListener {
    public final DiscoverAdapter adapter;
    public final ChannelItem channel;

    public OpenChannelClickListener(DiscoverAdapter discoverAdapter, ChannelItem channelItem) {
        this.adapter = discoverAdapter;
        this.channel = channelItem;
    }

    @Override
    public final void onClick(View view) {
        DiscoverAdapter discoverAdapter = this.adapter;
        ChannelItem channelItem = this.channel;
        Intent intent = new Intent(discoverAdapter.context, NewsProfileActivity.class);
        intent.putExtra("channel_id", channelItem.channelId);
        discoverAdapter.context.startActivity(intent);
    }
}
