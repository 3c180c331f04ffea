/*
 * On a failed comments request, hides the activity's progress bar, shows the error message as a
 * short toast and logs the error.
 */
package app.debate.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daily.debate.activities.CommentsActivity;

public final class CommentsErrorListener implements Response.ErrorListener {
    public final CommentsActivity activity;

    public CommentsErrorListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        CommentsActivity activity = this.activity;

        // Only the progress bar is reset; the list and empty view keep whatever state the last
        // successful reply left.
        activity.binding.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity.context, error.getMessage(), Toast.LENGTH_SHORT).show();
        Log.d("CommentsActivity", "fetchLatestNews: " + error);
    }
}
