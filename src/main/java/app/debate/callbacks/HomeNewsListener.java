/*
 * Fills the home feed from a news response. Each response bumps the activity's fetch counter, then
 * clears and rebuilds the news list from feedNews.data, and only the second response also loads
 * category names. After parsing, the spinner is hidden and the news adapter is refreshed. A JSON
 * failure hides the spinner and shows the parser's message in a toast instead.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.debate.model.NewsItem;
import app.channel.ui.NewsAdapter;
import com.daily.debate.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeNewsListener implements com.android.volley.Response.Listener
{
    public final HomeActivity activity;

    public HomeNewsListener(final HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResponse(final Object o) {
        final HomeActivity homeActivity = this.activity;
        final String s = (String)o;
        // The count goes up before parsing, so a response that fails to parse still advances it.
        ++homeActivity.fetchCount;
        try {
            Log.d("HomeActivity", "fetchLatestNews: ");
            final JSONObject jsonObject = new JSONObject(s);
            // The list is cleared before parsing, so a failure partway leaves only the items read
            // so far.
            homeActivity.newsItems.clear();
            final JSONArray jsonArray = jsonObject.getJSONObject("feedNews").getJSONArray("data");
            // Both arrays are read before the count check, so a response without "categories"
            // fails even when the categories are not used.
            final JSONArray jsonArray2 = jsonObject.getJSONArray("categories");
            // Categories are added only when the count is exactly 2. The first response (count 1)
            // and a third (count 3) skip them, so names are not appended twice.
            if (homeActivity.fetchCount == 2) {
                for (int i = 0; i < jsonArray2.length(); ++i) {
                    homeActivity.categories.add(jsonArray2.getJSONObject(i).getString("category_name"));
                }
                homeActivity.feed.notifyDataSetChanged();
            }
            for (int j = 0; j < jsonArray.length(); ++j) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                final NewsItem newsItem = new NewsItem();
                jsonObject2.getInt("id");
                newsItem.title = jsonObject2.getString("title");
                newsItem.link = jsonObject2.getString("link");
                newsItem.timestamp = jsonObject2.getString("timestamp");
                newsItem.channelId = jsonObject2.getInt("channel_id");
                jsonObject2.getInt("up_votes_count");
                jsonObject2.getInt("down_votes_count");
                // channel and channel_details are nested objects, and a missing one throws and
                // ends the whole parse.
                newsItem.channelName = jsonObject2.getJSONObject("channel").getString("channel_name");
                newsItem.profileImage = jsonObject2.getJSONObject("channel_details").getString("profile_image");
                newsItem.category = jsonObject2.getJSONObject("channel_details").getString("category");
                homeActivity.newsItems.add(newsItem);
            }
            // The catch hides it too, so the spinner never stays up after a response.
            homeActivity.progressBar.setVisibility(View.GONE);
            final NewsAdapter newsAdapter = homeActivity.newsAdapter;
            newsAdapter.allNews.addAll(newsAdapter.news);
            newsAdapter.notifyDataSetChanged();
        }
        catch (JSONException ex) {
            homeActivity.progressBar.setVisibility(View.GONE);
            Toast.makeText(homeActivity.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("HomeActivity", "fetchLatestNews: exception");
        }
    }
}
