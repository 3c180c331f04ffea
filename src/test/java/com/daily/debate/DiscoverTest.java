/*
 * Robolectric tests of DiscoverActivity and SearchActivity against the inherited server.
 * openDiscover waits until the activity's channelList holds the 4 channels the server lists. row
 * forces a measure and layout so a view holder exists at a position. The tests check follow
 * markers, clicks that start other activities, filtering through the adapter, the retry policy of
 * the first queued request, and the Toast shown with the server stopped.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.DiscoverAdapter;
import app.debate.util.Requests;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daily.debate.activities.DiscoverActivity;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.NewsProfileActivity;
import com.daily.debate.activities.SearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover and search screens against the stand-in: listing, follow and unfollow, filtering.
 */
public class DiscoverTest extends ServerTest {

    /** Lays the list out so its rows are bound, and returns the row at the position. */
    private static DiscoverAdapter.ChannelViewHolder row(RecyclerView recycler, int position) {
        // Without measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; 2000 pixels is tall enough here for row 3
        // to exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return (DiscoverAdapter.ChannelViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    private String followed(String token) throws Exception {
        // Returns the stored list as compact JSON text, such as [1,3], so tests compare plain
        // strings.
        return new JSONObject(post("/api/channels", token)).getJSONArray("followedChannels").toString();
    }

    private DiscoverActivity openDiscover() {
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        // Waiting on the data list rather than the view means the reply has arrived before any row
        // is bound.
        waitUntil(() -> activity.channelList.size() == 4);
        return activity;
    }

    @Test
    public void discoverMarksFollowedChannelsThenFollowsAndUnfollows() throws Exception {
        String token = logIn("reader@example.com");
        // Channel 1 is followed on the server before opening, so the first row must come up
        // already marked as followed.
        post("/api/follow-channel", token, "channel_id", "1");

        DiscoverActivity activity = openDiscover();
        RecyclerView recycler = activity.findViewById(R.id.channel_list);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        DiscoverAdapter.ChannelViewHolder first = row(recycler, 0);
        assertEquals("Daily Sports", first.channelName.getText().toString());
        assertEquals("Sports", first.category.getText().toString());
        assertEquals(View.VISIBLE, first.unfollowButton.getVisibility());
        assertEquals(View.GONE, first.followButton.getVisibility());
        // Rows 1 to 3 are not followed: follow is shown and unfollow hidden.
        for (int i = 1; i < 4; i++) {
            assertEquals(View.VISIBLE, row(recycler, i).followButton.getVisibility());
            assertEquals(View.GONE, row(recycler, i).unfollowButton.getVisibility());
        }
        DiscoverAdapter.ChannelViewHolder third = row(recycler, 2);
        assertEquals("Politics Today", third.channelName.getText().toString());

        // Following channel 3 from its row adds it after 1, giving [1,3]; unfollowing it returns
        // the list to [1].
        third.followButton.performClick();
        waitUntil(() -> third.unfollowButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.followButton.getVisibility());
        assertEquals("Channel followed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("[1,3]", followed(token));

        third.unfollowButton.performClick();
        waitUntil(() -> third.followButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.unfollowButton.getVisibility());
        assertEquals("Channel unfollowed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("[1]", followed(token));
    }

    @Test
    public void rowsHideNullDescriptionOpenProfileAndSendGuestsToLogin() {
        DiscoverActivity activity = openDiscover();
        RecyclerView recycler = activity.findViewById(R.id.channel_list);
        DiscoverAdapter.ChannelViewHolder first = row(recycler, 0);
        DiscoverAdapter.ChannelViewHolder second = row(recycler, 1);
        assertEquals(View.VISIBLE, first.description.getVisibility());
        assertEquals("Scores, transfers and match reports every day.", first.description.getText().toString());
        assertEquals("Sport Weekly", second.channelName.getText().toString());
        // The second row's description view is gone, the same rule the profile screen applies.
        assertEquals(View.GONE, second.description.getVisibility());

        // A row click opens the profile with channel_id 2, the second row's channel. The default
        // of -1 makes a missing extra fail the check.
        second.itemView.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("channel_id", -1));

        // With no logIn, the follow button leads to LoginActivity instead of sending a request.
        first.followButton.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        activity.findViewById(R.id.search_button).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void searchKeepsMatchingNamesAndSaysWhenNothingMatches() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> activity.channelAdapter != null);
        assertEquals(View.GONE, activity.views.progress.getVisibility());
        assertEquals(4, activity.channelAdapter.getItemCount());
        EditText field = activity.findViewById(R.id.search_field);
        View noResult = activity.findViewById(R.id.no_result);

        // Spaces around the text and upper case still match, so " SPORT " keeps the two channels
        // whose names contain sport.
        field.setText(" SPORT ");
        waitUntil(() -> activity.channelAdapter.getItemCount() == 2);
        assertEquals("Daily Sports", row(activity.views.recycler, 0).channelName.getText().toString());
        assertEquals("Sport Weekly", row(activity.views.recycler, 1).channelName.getText().toString());
        assertEquals(View.GONE, noResult.getVisibility());

        // A name no channel has leaves 0 items, and onNoResult then shows the message.
        field.setText("Weather");
        waitUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.channelAdapter.getItemCount());

        // Clearing the field brings back all 4 channels and hides the message.
        field.setText("");
        waitUntil(() -> activity.channelAdapter.getItemCount() == 4);
        assertEquals(View.GONE, noResult.getVisibility());

        // back_button's listener finishes the activity.
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void discoverGivesUpWhenATryFails() {
        List<Request<?>> queued = new ArrayList<>();
        // Records every request event on the shared queue, so queued.get(0) is the first request
        // seen, the channel load.
        Requests.queue(RuntimeEnvironment.getApplication()).addRequestEventListener((request, event) -> queued.add(request));
        openDiscover();
        TimeoutError timeout = new TimeoutError();
        // retry rethrows the very error it was given, so the policy allows no retry and the first
        // timeout is final.
        assertSame(timeout, assertThrows(VolleyError.class, () -> queued.get(0).getRetryPolicy().retry(timeout)));
    }

    @Test
    public void unreachableServerSaysConnectInternet() {
        // With the server stopped, both screens still hide their progress bar and show the same
        // Toast.
        server.stop();
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        waitUntil(() -> discover.progressBar.getVisibility() == View.GONE);
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());

        // Reset so the second check cannot pass on the Toast left by the Discover screen.
        ShadowToast.reset();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> search.views.progress.getVisibility() == View.GONE);
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }
}
