/*
 * Handles a comment submit reply by restoring the send button and toasting the server's message.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.daily.debate.activities.CommentsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitResponseListener implements Response.Listener {
    public final CommentsActivity activity;

    public SubmitResponseListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object response) {
        CommentsActivity activity = this.activity;
        String response1 = (String) response;
        // The button is restored before parsing so that both the success and the parse-failure
        // paths leave it usable.
        activity.binding.sendProgress.setVisibility(View.GONE);
        activity.binding.sendButton.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(response1);
            Toast.makeText(activity.context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            // A non-JSON body or one without a message toasts the parse error text instead.
            Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("CommentsActivity", "fetchLatestNews: exception");
        }
    }
}
