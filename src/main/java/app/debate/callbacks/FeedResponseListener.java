/*
 * Parses a feed reply whose "feedNews.data" array holds news objects and turns each into a
 * NewsItem collected on the loading task. The batch is then put at the front of both the
 * activity's list and the adapter's list. When anything new arrived, it shows a snackbar whose
 * action scrolls back to the top through ScrollToTopListener. The activity is reached through
 * activityRef, whose get() can return null, and in that case nothing is touched.
 */
package app.debate.callbacks;

import android.content.res.ColorStateList;
import android.util.Log;

import com.daily.debate.R;
import com.daily.debate.activities.HomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.channel.ui.NewsAdapter;
import app.debate.model.NewsItem;

public final class FeedResponseListener implements com.android.volley.Response.Listener {
    public  final HomeActivity.FeedLoadTask feedTask;

    public FeedResponseListener(HomeActivity.FeedLoadTask feedTask) {
        this.feedTask = feedTask;
    }

    @Override
    public final void onResponse(Object object) {
        HomeActivity.FeedLoadTask newsTask = this.feedTask;
        String response = (String) object;
        Objects.requireNonNull(newsTask);
        Log.d("HomeActivity", "doInBackground: response: " + response);

        try {
            Log.d("HomeActivity", "doInBackground: try");
            JSONObject feedNews = new JSONObject(response);
            JSONArray jsonArray = feedNews.getJSONObject("feedNews").getJSONArray("data");
            Log.d("HomeActivity", "doInBackground: " + jsonArray.length());

            // Items go to newsTask.newsItems first rather than straight to the screen, so a JSON
            // failure part way leaves the activity and adapter lists unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject newsObject = jsonArray.getJSONObject(i);
                NewsItem newsItem = new NewsItem();
                newsObject.getInt("id");
                newsItem.title = newsObject.getString("title");
                newsItem.link = newsObject.getString("link");
                newsItem.timestamp = newsObject.getString("timestamp");
                newsItem.channelId = newsObject.getInt("channel_id");
                newsObject.getInt("up_votes_count");
                newsObject.getInt("down_votes_count");
                newsItem.channelName = newsObject.getJSONObject("channel").getString("channel_name");
                newsItem.profileImage = newsObject.getJSONObject("channel_details").getString("profile_image");
                newsItem.category = newsObject.getJSONObject("channel_details").getString("category");
                newsTask.newsItems.add(newsItem);
            }

            HomeActivity activity = newsTask.activityRef.get();
            // An empty page, or a reply after the screen is gone, changes no list and shows no
            // snackbar.
            if (activity == null || newsTask.newsItems.isEmpty()) {
                return;
        }
            // The same batch is added at index 0 of both lists, keeping them in step with the
            // newest items first. For a batch of 3 on a list of 10, the old first item moves to
            // index 3.
            activity.newsItems.addAll(0, newsTask.newsItems);
            NewsAdapter adapter = activity.newsAdapter;
            adapter.allNews.addAll(0, newsTask.newsItems);
            adapter.notifyDataSetChanged();

            // Snackbar styling has its own try, so a failed view lookup or cast is only printed
            // and the new items stay shown.
            try {
                Snackbar snackbar = Snackbar.make(activity.rootView, "Latest News on Top", Snackbar.LENGTH_SHORT);
                ColorStateList bgColor = ColorStateList.valueOf(activity.getResources().getColor(R.color.white));
                snackbar.getView().setBackgroundTintList(bgColor);
                // The snackbar view's first child is cast to SnackbarContentLayout to reach its
                // message and action text views. Both are coloured primaryDark on a white
                // background.
                int textColor = activity.getResources().getColor(R.color.primaryDark);
                ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(textColor);
                textColor = activity.getResources().getColor(R.color.primaryDark);
                ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(textColor);
                snackbar.setAction("Go Top", new ScrollToTopListener(activity));
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // JSON errors are only logged, and no message reaches the user.
            Log.d("HomeActivity", "fetchLatestNews: exception: " + e.getMessage());
        }

    }
}
