/*
 * Rebuilds the search results from a response that holds a "channels" array and a
 * "followedChannels" array of ids. Each channel becomes a ChannelItem, marked followed when its id
 * is in the followed list. A new adapter over the rebuilt list is then set on the recycler. A JSON
 * failure hides the progress bar and shows the parser's message in a toast.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.debate.model.ChannelItem;
import app.channel.ui.DiscoverAdapter;
import com.daily.debate.activities.SearchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResultsListener implements com.android.volley.Response.Listener
{
    public final SearchActivity activity;

    public SearchResultsListener(final SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onResponse(final Object o) {
        final SearchActivity searchActivity = this.activity;
        final String str = (String)o;
        try {
            final JSONObject jsonObject = new JSONObject(str);
            // The list is cleared first, so a failure partway leaves a partial list, though no new
            // adapter is set.
            searchActivity.channelItems.clear();
            final JSONArray jsonArray = jsonObject.getJSONArray("channels");
            final JSONArray jsonArray2 = jsonObject.getJSONArray("followedChannels");
            // The followed ids are collected first so each channel can be checked against them.
            // For example, followed ids [3, 7] mark channel 7 but not channel 5.
            final ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < jsonArray2.length(); ++i) {
                list.add(jsonArray2.getInt(i));
            }
            for (int j = 0; j < jsonArray.length(); ++j) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                final ChannelItem element = new ChannelItem();
                element.channelId = jsonObject2.getInt("id");
                element.name = jsonObject2.getString("channel_name");
                jsonObject2.getString("email");
                jsonObject2.getInt("users_count");
                // category, description and profile_image all come from the nested "details"
                // object.
                element.category = jsonObject2.getJSONObject("details").getString("category");
                element.description = jsonObject2.getJSONObject("details").getString("description");
                element.logo = jsonObject2.getJSONObject("details").getString("profile_image");
                if (list.contains(jsonObject2.getInt("id"))) {
                    element.followed = true;
                }
                searchActivity.channelItems.add(element);
            }
            searchActivity.views.progress.setVisibility(View.GONE);
            // A new adapter is built on every response rather than the old one being refreshed,
            // and it is stored on the activity.
            final DiscoverAdapter channelAdapter = new DiscoverAdapter(searchActivity.context, searchActivity.channelItems);
            searchActivity.channelAdapter = channelAdapter;
            searchActivity.views.recycler.setAdapter(channelAdapter);
        }
        catch (JSONException ex2) {
            searchActivity.views.progress.setVisibility(View.GONE);
            Toast.makeText(searchActivity.context, ex2.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("SearchActivity", "fetchLatestNews: exception");
        }
    }
}
