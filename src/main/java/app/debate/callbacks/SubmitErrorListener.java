/*
 * On a failed comment submit, puts the send button back, hides its progress view, toasts the error
 * message and logs the error.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daily.debate.activities.CommentsActivity;

public final class SubmitErrorListener implements Response.ErrorListener {
    public final CommentsActivity activity;

    public SubmitErrorListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        CommentsActivity activity = this.activity;
        // Restoring the button lets the user send again, since this method leaves the input text
        // untouched.
        activity.binding.sendButton.setVisibility(View.VISIBLE);
        activity.binding.sendProgress.setVisibility(View.GONE);
        Toast.makeText(activity.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        Log.d("CommentsActivity", "fetchLatestNews: " + error);
    }
}
