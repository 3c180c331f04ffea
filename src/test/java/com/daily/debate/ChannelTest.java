/*
 * Robolectric tests of NewsProfileActivity against the server field inherited from ServerTest.
 * open builds the activity with a channel_id extra. Because replies arrive asynchronously, each
 * test waits on some view's visibility before checking texts, buttons and Toasts. row forces a
 * measure and layout pass so RecyclerView rows exist. followed reads back through the inherited
 * post helper, with a token from logIn, what the server stored.
 */
package com.daily.debate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.NewsProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The channel profile, driven through the stand-in: header, news, contact, follow and errors.
 */
public class ChannelTest extends ServerTest {

    private NewsProfileActivity open(int channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsProfileActivity.class);
        intent.putExtra("channel_id", channelId);
        return Robolectric.buildActivity(NewsProfileActivity.class, intent).setup().visible().get();
    }

    private static void waitForContent(NewsProfileActivity activity) {
        // The test takes the content layout turning visible as the sign that the channel reply has
        // been handled; in the error case it stays hidden.
        waitUntil(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
    }

    /** Lays the list out at a fixed size so its rows are bound, and returns row i. */
    private static View row(NewsProfileActivity activity, int listId, int i) {
        RecyclerView list = activity.findViewById(listId);
        // An unmeasured RecyclerView has no children, so it is measured and laid out at exactly
        // 480 by 1600 first; getChildAt returns null for an index past the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    private static String text(View parent, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if parent lacks it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAChannelShowsItsHeaderAndNews() {
        // Adds one news item to channel 1 before opening. With the one item the channel already
        // holds, the count reads 2 and the new item is row 0.
        server.addNews(1, "Cup final tonight", "https://news.example/sports/final");
        NewsProfileActivity activity = open(1);
        waitForContent(activity);

        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals("Daily Sports", activity.binding.channelName.getText().toString());
        assertEquals("Sports", activity.binding.category.getText().toString());
        assertEquals("2 Articles", activity.binding.articleCount.getText().toString());
        assertEquals("Scores, transfers and match reports every day.", activity.binding.description.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.followButton.getVisibility());
        assertEquals(View.GONE, activity.binding.unfollowButton.getVisibility());
        assertEquals(2, activity.newsAdapter.getItemCount());
        assertEquals("Cup final tonight", text(row(activity, R.id.news_list, 0), R.id.description));
        assertEquals("Daily Sports", text(row(activity, R.id.news_list, 1), R.id.channel_name));
        assertEquals("Local team wins the derby", text(row(activity, R.id.news_list, 1), R.id.description));

        // Sport Weekly's description is the text "null": the view is hidden.
        NewsProfileActivity noDescription = open(2);
        waitForContent(noDescription);
        assertEquals("Sport Weekly", noDescription.binding.channelName.getText().toString());
        assertEquals(View.GONE, noDescription.binding.description.getVisibility());
    }

    @Test
    public void contactRowsOpenTheDialerAndAnEmailApp() {
        NewsProfileActivity activity = open(3);
        waitForContent(activity);

        View contact = row(activity, R.id.info_list, 0);
        assertEquals("Lena Fischer", text(contact, R.id.name));
        assertEquals("https://politicstoday.example", text(contact, R.id.website));
        assertEquals("+1 555 0103", text(contact, R.id.phone_text));
        assertEquals("contact@politicstoday.example", text(contact, R.id.email_text));

        // The phone area starts ACTION_DIAL with a tel: URI holding the number exactly as shown,
        // spaces included, so the dialer rather than the app places the call.
        contact.findViewById(R.id.phone_lay).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0103", dial.getDataString());

        contact.findViewById(R.id.email_lay).performClick();
        // getNextStartedActivity removes each intent it returns, so the next call yields the
        // e-mail intent, not the dial one again.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@politicstoday.example", email.getDataString());
    }

    @Test
    public void followAndUnfollowChangeTheFollowsAndSwapTheButtons() throws Exception {
        // Once logged in, following goes to the server instead of the login screen, and the token
        // lets followed() read what was stored.
        String token = logIn("reader@example.com");
        NewsProfileActivity activity = open(4);
        waitForContent(activity);

        activity.binding.followButton.performClick();
        waitUntil(() -> activity.binding.unfollowButton.getVisibility() == View.VISIBLE);
        // The server's list must hold only channel 4, compared as JSON text.
        assertEquals("[4]", followed(token).toString());
        assertEquals("Channel followed successfully", ShadowToast.getTextOfLatestToast());
        // After the follow, the content stays shown and the progress bar is hidden again.
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.followButton.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());

        // Reopened, the channel says it is followed.
        NewsProfileActivity reopened = open(4);
        waitForContent(reopened);
        assertEquals(View.VISIBLE, reopened.binding.unfollowButton.getVisibility());
        assertEquals(View.GONE, reopened.binding.followButton.getVisibility());

        reopened.binding.unfollowButton.performClick();
        waitUntil(() -> reopened.binding.followButton.getVisibility() == View.VISIBLE);
        // Unfollowing leaves the server's list empty.
        assertEquals(0, followed(token).length());
        assertEquals("Channel unfollowed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reopened.binding.unfollowButton.getVisibility());
        assertEquals(View.GONE, reopened.binding.progressBar.getVisibility());
    }

    @Test
    public void aGuestWhoFollowsIsSentToLogIn() {
        NewsProfileActivity activity = open(1);
        waitForContent(activity);

        // With no logIn, the click opens LoginActivity and the follow button stays visible, so
        // nothing on screen changed state.
        activity.binding.followButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.binding.followButton.getVisibility());
    }

    @Test
    public void anUnknownChannelShowsTheServersMessage() {
        // No channel has id 999, so the test waits on errorView instead of the content.
        NewsProfileActivity activity = open(999);
        waitUntil(() -> activity.binding.errorView.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        assertEquals(View.GONE, activity.binding.contentLayout.getVisibility());
        // The server's message appears both in the error view and as the latest Toast.
        assertEquals("Channel not found", text(activity.binding.errorView, R.id.error_text));
        assertEquals("Channel not found", ShadowToast.getTextOfLatestToast());
    }

    private JSONArray followed(String token) throws Exception {
        // Posts to /api/channels with the token and returns the followedChannels array from the
        // JSON reply.
        return new JSONObject(post("/api/channels", token)).getJSONArray("followedChannels");
    }
}
