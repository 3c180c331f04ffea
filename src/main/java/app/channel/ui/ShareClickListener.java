/*
 * Shares a news item as plain text through the system share chooser, which is titled "Share Via".
 */
package app.channel.ui;

import android.content.Intent;
import android.view.View;

import app.debate.model.NewsItem;

public final class ShareClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsItem item;

    public ShareClickListener(NewsAdapter newsAdapter, NewsItem newsItem) {
        this.adapter = newsAdapter;
        this.item = newsItem;
    }

    @Override
    public final void onClick(View view) {
        NewsAdapter newsAdapter = this.adapter;
        NewsItem newsItem = this.item;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text is the title, then a blank line, then the link. For example, title "A" and link
        // "L" give three lines: "A", an empty line and "L".
        String shareBody = newsItem.title + "\n\n" + newsItem.link;
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        newsAdapter.context.startActivity(Intent.createChooser(intent, "Share Via"));
    }
}
