/*
 * Opens NewsProfileActivity for a news item's channel and sends the item's channelId as the int
 * extra "channel_id". It behaves the same as HomeChannelClickListener.
 */
package app.channel.ui;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.NewsProfileActivity;

import app.debate.model.NewsItem;

public final class HomeChannelTitleClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsItem item;

    public HomeChannelTitleClickListener(NewsAdapter newsAdapter, NewsItem newsItem) {
        this.adapter = newsAdapter;
        this.item = newsItem;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter newsAdapter = this.adapter;
        NewsItem newsItem = this.item;
        // Outside a HomeActivity the click is ignored and no activity is started.
        if (newsAdapter.context instanceof HomeActivity) {
            int channelId = newsItem.channelId;
            Intent intent = new Intent(newsAdapter.context, NewsProfileActivity.class);
            intent.putExtra("channel_id", channelId);
            newsAdapter.context.startActivity(intent);
        }
    }
}
