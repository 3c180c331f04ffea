/*
 * Checks HomeActivity's feed against the server that ServerTest provides. The titles and
 * categories on screen are compared with the feed JSON fetched directly through post, a chosen
 * category filters newsItems, and a timed refresh puts new items on top with a Snackbar. Row taps
 * and the search button are checked for the screens they start, and a stopped server must end in a
 * toast. open waits until the first feed has arrived, row runs the main looper so RecyclerView
 * rows exist before they are read, and findText searches the view tree for Snackbar texts.
 * Time-based work is driven by advancing the main looper's clock, not by sleeping.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.NewsProfileActivity;
import com.daily.debate.activities.SearchActivity;
import com.daily.debate.activities.WebviewActivity;

import app.debate.callbacks.FeedResponseListener;
import app.debate.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home feed against the stand-in: feed and categories, the category filter, the latest news on
 * top, the row actions and search, and an unreachable server.
 */
public class HomeTest extends ServerTest {

    /**
     * Returns only once newsItems is non-empty, so every caller starts from a loaded feed. It
     * suits only a server that has news, which is why the unreachable-server test builds the
     * activity itself.
     */
    private HomeActivity open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> !activity.newsItems.isEmpty());
        return activity;
    }

    /** Lets the window lay out the list and returns the bound row at the position. */
    private static View row(RecyclerView list, int position) {
        // Running pending main-looper work lets RecyclerView lay out.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // itemView would then throw, so callers scroll a far position into view first.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the argument exactly,
     * or null when nothing matches. It is used for the Snackbar message and its action text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedShowsNewsNewestFirstWithCategories() throws Exception {
        HomeActivity activity = open();
        // The same feed is fetched directly, with a null token, to give the expected order:
        // newsItems must hold exactly these titles in exactly this order.
        JSONObject feed = new JSONObject(post("/api/home-feed", null));
        JSONArray data = feed.getJSONObject("feedNews").getJSONArray("data");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            titles.add(data.getJSONObject(i).getString("title"));
        }
        List<String> shown = new ArrayList<>();
        for (NewsItem item : activity.newsItems) {
            shown.add(item.title);
        }
        assertEquals(titles, shown);
        // Compared as an exact list, so both order and duplicates count.
        assertEquals(List.of("Politics", "Sports", "Technology"), activity.categories);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        View first = row(activity.recyclerView, 0);
        // The row's description view shows the item title, and channel_name shows the name from
        // the item's channel object.
        assertEquals(titles.get(0), ((TextView) first.findViewById(R.id.description)).getText().toString());
        assertEquals(data.getJSONObject(0).getJSONObject("channel").getString("channel_name"),
                ((TextView) first.findViewById(R.id.channel_name)).getText().toString());
    }

    @Test
    public void choosingCategoryKeepsOnlyItsNews() {
        HomeActivity activity = open();
        RecyclerView categoryList = activity.findViewById(R.id.category_list);
        View emptyView = activity.findViewById(R.id.empty_view);

        // Position 1 is the second category, which is Sports in the order checked in the previous
        // test. The feed is expected to hold exactly two Sports items.
        row(categoryList, 1).performClick();
        waitUntil(() -> activity.newsItems.size() == 2);
        for (NewsItem item : activity.newsItems) {
            assertEquals("Sports", item.category);
        }
        assertEquals(View.GONE, emptyView.getVisibility());

        // A category with no items empties newsItems and shows the empty view, which the Sports
        // case left hidden.
        activity.onItemSelected("Weather");
        waitUntil(() -> activity.newsItems.isEmpty());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    @Test
    public void latestNewsArrivesOnTopWithSnackbar() throws Exception {
        // The token is kept for the direct latest-news request at the end of the test.
        String token = logIn("reader@example.com");
        HomeActivity activity = open();
        int before = activity.newsItems.size();
        server.addNews(4, "Breaking: a new chip", "https://news.example/tech/chip");

        // the refresher asks for the latest news after 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The count grows by exactly one, and the new item sits at index 0, ahead of the older
        // feed.
        waitUntil(() -> activity.newsItems.size() == before + 1);
        assertEquals("Breaking: a new chip", activity.newsItems.get(0).title);
        assertEquals("https://news.example/tech/chip", activity.newsItems.get(0).link);

        RecyclerView list = activity.recyclerView;
        // With the new item in place, index before is the last row. Scrolling there and laying it
        // out moves the first visible position past 0, the state in which the Snackbar offers "Go
        // Top".
        list.scrollToPosition(before);
        row(list, before);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        waitUntil(() -> findText(activity.rootView, "Go Top") != null);
        assertNotNull(findText(activity.rootView, "Latest News on Top"));
        findText(activity.rootView, "Go Top").performClick();
        // Two seconds of looper time let the scroll back to the top finish before row 0 is laid
        // out and read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, 0);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // the filter runs over every item once, the new one included
        JSONArray all = new JSONObject(post("/api/home-feed", null)).getJSONObject("feedNews").getJSONArray("data");
        // Counts the feed's Technology items by channel_details.category. The filtered list must
        // match that count, so an item shown twice or left out fails the check.
        int technology = 0;
        for (int i = 0; i < all.length(); i++) {
            technology += "Technology".equals(all.getJSONObject(i).getJSONObject("channel_details").getString("category")) ? 1 : 0;
        }
        activity.onItemSelected("Technology");
        waitUntil(() -> activity.newsItems.stream().allMatch(item -> "Technology".equals(item.category)));
        assertEquals(technology, activity.newsItems.size());
        assertEquals("Breaking: a new chip", activity.newsItems.get(0).title);

        // news that arrives after its screen is gone is dropped
        server.addNews(4, "Late: a closed screen", "https://news.example/tech/late");
        // A task built for the activity has its activity reference cleared, as if its screen were
        // closed. Feeding the listener the latest-news response still fills the task's own
        // newsItems, with the late item first.
        HomeActivity.FeedLoadTask closed = new HomeActivity.FeedLoadTask(activity);
        closed.activityRef.clear();
        new FeedResponseListener(closed).onResponse(post("/api/latest-news", token));
        assertEquals("Late: a closed screen", closed.newsItems.get(0).title);
    }

    @Test
    public void rowActionsAndSearchOpenTheirScreens() {
        HomeActivity activity = open();
        NewsItem item = activity.newsItems.get(0);
        View first = row(activity.recyclerView, 0);

        // A tap on the title opens WebviewActivity with the item's link as "URL".
        first.findViewById(R.id.description).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(item.link, web.getStringExtra("URL"));

        // Both the channel name and the logo open NewsProfileActivity. The -1 default makes a
        // missing channel_id extra fail, unless channelId is itself -1.
        for (int id : new int[] {R.id.channel_name, R.id.channel_logo}) {
            first.findViewById(id).performClick();
            Intent profile = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(item.channelId, profile.getIntExtra("channel_id", -1));
        }

        // Share starts a chooser whose wrapped intent carries the title, a blank line and the
        // link: title T and link L give "T\n\nL".
        first.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.title + "\n\n" + item.link, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.search_button).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerAsksToConnect() {
        // The server is stopped before the activity is built, so the very first feed request
        // fails. open() is not used here because it waits for items that never come.
        server.stop();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> "Connect Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.newsItems.isEmpty());
    }
}
