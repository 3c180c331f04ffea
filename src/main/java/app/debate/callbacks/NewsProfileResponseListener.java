/*
 * Fills NewsProfileActivity from a channel-news JSON response. Each response increments the
 * activity's responseCount and empties its newsList. The response that brings the count to exactly
 * 2 also fills the channel header, the follow buttons, the article count and one contact row.
 * Every response then rebuilds newsList from feedNews.data, copies the channel name and picture
 * into each item, and asks newsAdapter to redraw. A JSONException at any point stops the parse,
 * hides the progress bar and toasts the exception text.
 */
package app.debate.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daily.debate.activities.NewsProfileActivity;

import app.debate.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsProfileResponseListener implements com.android.volley.Response.Listener {
    public final NewsProfileActivity activity;

    public NewsProfileResponseListener(NewsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        NewsProfileActivity activity = this.activity;
        String response = (String) obj;

        // The count goes up before parsing, so a response that fails still uses up its number. If
        // the second response fails, later responses skip the header block.
        activity.responseCount++;

        try {
            JSONObject jsonObject = new JSONObject(response);

            // Clearing first means the list holds only this response's items. Nothing from an
            // earlier response survives, even when this parse fails.
            activity.newsList.clear();

            // the channel header is only filled on the second response
            if (activity.responseCount == 2) {
                // profile_image is appended to a fixed channel-picture base path, and Glide loads
                // the result as a bitmap into the header image.
                String profileImage = "https://app.example/public/assets/profile/channelProfilePicture/" + jsonObject.getJSONObject("channel").getJSONObject("details").getString("profile_image");
                com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(activity.context).asBitmap();
                request.load(profileImage);
                request.into(activity.binding.channelImage);
                activity.binding.channelName.setText(jsonObject.getJSONObject("channel").getString("channel_name"));

                String description = jsonObject.getJSONObject("channel").getJSONObject("details").getString("description");
                // org.json returns a JSON null from getString as the text "null". That text is
                // treated like an empty description, and the view is hidden.
                if (!TextUtils.isEmpty(description) && !description.equals("null"))
                    activity.binding.description.setText(description);
                else {
                    activity.binding.description.setVisibility(View.GONE);
                }

                activity.binding.category.setText(jsonObject.getJSONObject("channel").getJSONObject("details").getString("category"));
                // The count comes from feedNews.total, not from the length of data. For example,
                // total 37 gives "37 Articles" even when data holds 10 items.
                String articles = jsonObject.getJSONObject("feedNews").getInt("total") + " Articles";

                // A response without is_followed is treated as not followed, so the follow button
                // is shown.
                if (jsonObject.has("is_followed")) {
                    boolean isFollowed = jsonObject.getBoolean("is_followed");
                    if (isFollowed) {
                        activity.binding.unfollowButton.setVisibility(View.VISIBLE);
                        activity.binding.followButton.setVisibility(View.GONE);
                    } else {
                        activity.binding.unfollowButton.setVisibility(View.GONE);
                        activity.binding.followButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.binding.unfollowButton.setVisibility(View.GONE);
                    activity.binding.followButton.setVisibility(View.VISIBLE);
                }

                activity.binding.articleCount.setText(articles);

                // The channel's contact becomes the one row of the info list.
                app.debate.model.ContactInfo contact = new app.debate.model.ContactInfo();
                contact.name = jsonObject.getJSONObject("channel").getJSONObject("details").getString("contact_name");
                contact.website = jsonObject.getJSONObject("channel").getJSONObject("details").getString("website");
                contact.phone = jsonObject.getJSONObject("channel").getJSONObject("details").getString("phone");
                contact.email = jsonObject.getJSONObject("channel").getString("email");
                // contacts is appended to, never cleared here; this block runs only when the count
                // equals 2.
                activity.contacts.add(contact);
                activity.infoAdapter.notifyDataSetChanged();
            }

            JSONArray data = jsonObject.getJSONObject("feedNews").getJSONArray("data");
            // Each post must have integer id, channel_id, up_votes_count and down_votes_count, and
            // string title, link and timestamp. The first missing or mistyped field throws and
            // skips the rest of the loop, so newsList keeps only the posts before it.
            for (int i = 0; i < data.length(); i++) {
                JSONObject post = data.getJSONObject(i);
                NewsItem item = new NewsItem();

                post.getInt("id");
                item.title = post.getString("title");
                item.link = post.getString("link");
                item.timestamp = post.getString("timestamp");
                item.channelId = post.getInt("channel_id");
                post.getInt("up_votes_count");
                post.getInt("down_votes_count");

                // Channel name and picture come from the response's channel object, so every item
                // from one response shares them.
                item.channelName = jsonObject.getJSONObject("channel").getString("channel_name");
                item.profileImage = jsonObject.getJSONObject("channel").getJSONObject("details").getString("profile_image");
                activity.newsList.add(item);
            }

            // Content is made visible only on success. On a parse failure the progress bar is
            // hidden and the list is redrawn with what is left in it.
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.binding.contentLayout.setVisibility(View.VISIBLE);
            activity.newsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            activity.binding.progressBar.setVisibility(View.GONE);
            activity.newsAdapter.notifyDataSetChanged();
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("NewsProfileActivity", "fetchLatestNews: exception");
        }
    }
}
