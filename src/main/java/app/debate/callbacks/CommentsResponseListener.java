/*
 * Parses a comments reply and rebuilds the activity's comments list from its comments array, then
 * shows either the list or the empty view. Each entry takes its text, time, author name and
 * profile image from the nested user and user_detail objects. A reply that is not JSON or lacks a
 * needed key ends in the catch block, which hides the progress bar and toasts the parse error.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.debate.model.CommentItem;

import com.android.volley.Response;
import com.daily.debate.activities.CommentsActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentsResponseListener implements Response.Listener {
    public final CommentsActivity activity;

    public CommentsResponseListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        CommentsActivity activity = this.activity;
        String response1 = (String) response;
        Objects.requireNonNull(activity);
        try {

            JSONObject jsonObject = new JSONObject(response1);
            // The list is cleared before parsing, so if an entry fails midway the list keeps only
            // the items added before it and the adapter is not notified.
            activity.comments.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("comments");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject postObject = jsonArray.getJSONObject(i);
                CommentItem item = new CommentItem();
                // getInt throws JSONException when a key is missing or not a number, so these
                // reads still send such an entry to the catch block.
                int id = postObject.getInt("id");
                int userId = postObject.getJSONObject("user").getInt("id");
                int feedNewsId = postObject.getInt("feed_news_id");
                item.comment = postObject.getString("comment");
                // Joins first and last name with one space, e.g. Ana and Lee give Ana Lee.
                item.name = postObject.getJSONObject("user").getString("first_name") + " " +
                        postObject.getJSONObject("user").getString("last_name");
                item.userImage = postObject.getJSONObject("user_detail").getString("profile_image");
                item.time = postObject.getString("created_at");
                activity.comments.add(item);
            }

            activity.binding.progressBar.setVisibility(View.GONE);

            // An empty list shows the empty view. Otherwise the empty view is hidden and the list,
            // hidden by an earlier empty reply, is shown again.
            if (activity.comments.isEmpty()) {
                activity.binding.emptyView.setVisibility(View.VISIBLE);
                activity.binding.commentsList.setVisibility(View.GONE);
            } else {
            activity.binding.emptyView.setVisibility(View.GONE);
            activity.binding.commentsList.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }

    } catch (JSONException e) {
        activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        Log.d("CommentsActivity", "fetchLatestNews: exception");
    }
}
}
