/*
 * Opens WebviewActivity for a tapped news item and passes the item's link as the "URL" string
 * extra.
 */
package app.channel.ui;

import android.content.Intent;
import android.view.View;

import com.daily.debate.activities.WebviewActivity;

import app.debate.model.NewsItem;

public final class OpenWebviewClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsItem item;

    public OpenWebviewClickListener(NewsAdapter newsAdapter, NewsItem newsItem) {
        this.adapter = newsAdapter;
        this.item = newsItem;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter newsAdapter = this.adapter;
        NewsItem newsItem = this.item;
        Intent intent = new Intent(newsAdapter.context, WebviewActivity.class);
        // The extra key is the upper-case "URL". Whatever link the item holds, null included, is
        // put in as it is.
        intent.putExtra("URL", newsItem.link);
        newsAdapter.context.startActivity(intent);
    }
}
