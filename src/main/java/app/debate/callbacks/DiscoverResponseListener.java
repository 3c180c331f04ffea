/*
 * Fills the discover screen's channel list from a JSON reply that holds a "channels" array and a
 * "followedChannels" array of ids. The list is cleared, and each channel object becomes a
 * ChannelItem, marked followed when its id is among the followed ids. The adapter is then told to
 * redraw. Any JSON error hides the progress bar and toasts the parser's message.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daily.debate.activities.DiscoverActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.debate.model.ChannelItem;

public final class DiscoverResponseListener implements com.android.volley.Response.Listener {
    public final DiscoverActivity activity;


    public DiscoverResponseListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        DiscoverActivity activity = this.activity;
        // Volley passes the body as an Object, and this cast expects it to be a string.
        String response = (String) object;
        Objects.requireNonNull(activity);

        try {
            JSONObject jsonResponse = new JSONObject(response);
            // The list is cleared before parsing, so a reply that fails part way keeps only the
            // channels added before the failing entry.
            activity.channelList.clear();
            JSONArray channels = jsonResponse.getJSONArray("channels");
            JSONArray follow = jsonResponse.getJSONArray("followedChannels");
            // The followed ids are copied into a list so that each channel can be checked with
            // contains. With followed ids [3, 7], a channel with id 7 is marked followed and one
            // with id 5 is left unmarked.
            ArrayList<Integer> follow_int = new ArrayList<>();
            for (int i = 0; i < follow.length(); i++) {
                follow_int.add(follow.getInt(i));
            }


            for (int i = 0; i < channels.length(); i++) {
                JSONObject channelObj = channels.getJSONObject(i);
                ChannelItem channel = new ChannelItem();
                channel.channelId = channelObj.getInt("id");
                channel.name = channelObj.getString("channel_name");
                channelObj.getString("email");
                channelObj.getInt("users_count");
                channel.category = channelObj.getJSONObject("details").getString("category");
                channel.description = channelObj.getJSONObject("details").getString("description");
                channel.logo = channelObj.getJSONObject("details").getString("profile_image");
                if (follow_int.contains(channelObj.getInt("id"))) {
                    channel.followed = true;
                }
                activity.channelList.add(channel);
            }

            // The progress bar hides only after every channel is added, and then one notify
            // redraws the whole list.
            activity.progressBar.setVisibility(View.GONE);
            activity.channelAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("DiscoverActivity", "fetchLatestNews: exception");
        }

    }
}
