/*
 * Robolectric tests of CommentsActivity opened for feed 1, using the inherited logIn, post,
 * waitUntil and server. send types text into the input and clicks send. stored reads back what the
 * server holds for feed 1, so the checks compare the screen with server state. The tests cover an
 * empty first load, two posts in order, a reply body handed straight to CommentsResponseListener,
 * a fresh screen listing both comments, an empty send and a stopped server.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.activities.CommentsActivity;

import app.debate.callbacks.CommentsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The comments screen against the stand-in: listing, posting, empty input and a dead server.
 */
public class CommentsTest extends ServerTest {

    private CommentsActivity open() {
        // Feed 1 is also the feed whose comments stored() reads back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("feedsid", 1);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().visible().get();
    }

    private static void send(CommentsActivity activity, String text) {
        activity.binding.commentInput.setText(text);
        activity.binding.sendButton.performClick();
    }

    private JSONArray stored(String token) throws Exception {
        return new JSONObject(post("/api/comments", token, "feed_news_id", "1")).getJSONArray("comments");
    }

    @Test
    public void postedCommentsAreStoredAndListedWithTheirAuthor() throws Exception {
        String token = logIn("ada@reader.example");
        CommentsActivity activity = open();
        // The first load ends when the main progress bar hides; with nothing stored yet, the empty
        // view shows and the list is hidden.
        waitUntil(() -> activity.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
        assertEquals(View.GONE, activity.binding.commentsList.getVisibility());

        for (String text : new String[] {"First take", "Second take"}) {
            // Reset so the Toast checked below can only come from this send, not the previous one.
            ShadowToast.reset();
            send(activity, text);
            // Right after the click, before any reply, the send button gives way to sendProgress;
            // the reply swaps them back.
            assertEquals(View.GONE, activity.binding.sendButton.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.sendProgress.getVisibility());
            waitUntil(() -> activity.binding.sendButton.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.binding.sendProgress.getVisibility());
            assertEquals("Comment submitted successfully", ShadowToast.getTextOfLatestToast());
        }
        JSONArray comments = stored(token);
        assertEquals(2, comments.length());
        assertEquals("First take", comments.getJSONObject(0).getString("comment"));
        assertEquals("Second take", comments.getJSONObject(1).getString("comment"));
        // a reload on the first screen, whose list the empty reply hid, shows the comments again
        new CommentsResponseListener(activity).onResponse(post("/api/comments", token, "feed_news_id", "1"));
        assertEquals(View.VISIBLE, activity.binding.commentsList.getVisibility());
        assertEquals(2, activity.comments.size());

        CommentsActivity again = open();
        RecyclerView list = (RecyclerView) again.binding.commentsList;
        // Two children means the reply arrived and the rows were laid out; this screen is not
        // measured by hand.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, again.binding.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        String[] texts = {"First take", "Second take"};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals("Ada Reader", ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.comment)).getText().toString());
            // Only the shape of the time is checked: a four-digit year, then two-digit fields
            // split by dashes, one space and colons.
            assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        String token = logIn("ada@reader.example");
        CommentsActivity activity = open();
        waitUntil(() -> activity.binding.progressBar.getVisibility() == View.GONE);

        // An empty string sends nothing: the button never hides and the server still holds 0
        // comments.
        send(activity, "");
        assertEquals(View.VISIBLE, activity.binding.sendButton.getVisibility());
        assertEquals(View.GONE, activity.binding.sendProgress.getVisibility());
        assertEquals(0, stored(token).length());
    }

    @Test
    public void withTheServerDownTheSpinnerStopsAndSendCanBeRetried() throws Exception {
        logIn("ada@reader.example");
        // Stopped after logIn, so the token exists but both the load and the send fail.
        server.stop();
        CommentsActivity activity = open();
        waitUntil(() -> activity.binding.progressBar.getVisibility() == View.GONE);

        send(activity, "Lost words");
        assertEquals(View.GONE, activity.binding.sendButton.getVisibility());
        waitUntil(() -> activity.binding.sendButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.sendProgress.getVisibility());
        // The typed text is still in the input after the failure, so send can be tapped again
        // without retyping.
        assertEquals("Lost words", activity.binding.commentInput.getText().toString());
    }
}
