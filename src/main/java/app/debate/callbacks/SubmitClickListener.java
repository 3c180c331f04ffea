/*
 * On click, posts the typed comment for the feed item named by the intent, swapping the send
 * button for a progress view while the request runs.
 */
package app.debate.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.daily.debate.activities.CommentsActivity;

public final class SubmitClickListener implements View.OnClickListener {
    public final CommentsActivity activity;
    public final Intent intent;

    public SubmitClickListener(CommentsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        CommentsActivity activity = this.activity;
        Intent intent = this.intent;
        // An empty input does nothing, so no request is sent and the button stays.
        if (!TextUtils.isEmpty(activity.binding.commentInput.getText().toString())) {
            // A missing feedsid extra yields 0, which is then sent as the id.
            int id = intent.getIntExtra("feedsid", 0);
            String comment = activity.binding.commentInput.getText().toString();

            activity.binding.sendButton.setVisibility(View.GONE);
            activity.binding.sendProgress.setVisibility(View.VISIBLE);
            CommentPostRequest stringRequest = new CommentPostRequest(activity,
                    Request.Method.POST, "https://api.example/api/submit-comment",
                    new SubmitResponseListener(activity), new SubmitErrorListener(activity), id, comment);
            // The reply listeners restore the send button on both success and failure.
            app.debate.util.Requests.queue(activity).add(stringRequest);
        }
    }
}
