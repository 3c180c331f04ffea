/*
 * Shows one channel's profile. onCreate gathers the views into a Views holder and gives the follow
 * and unfollow buttons listeners bound to the same channel id. It then builds InfoAdapter over
 * contacts and NewsAdapter over newsList, and posts one ChannelNewsRequest for the channel.
 * NewsProfileResponseListener and ChannelErrorListener get the activity and reach these lists,
 * adapters and views through its public fields. showError writes to the error text as well as a
 * toast, while showMessage only toasts.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.daily.debate.R;

import app.channel.ui.InfoAdapter;
import app.channel.ui.NewsAdapter;
import app.debate.callbacks.ChannelErrorListener;
import app.debate.callbacks.ChannelNewsRequest;
import app.debate.callbacks.FollowClickListener;
import app.debate.callbacks.NewsProfileResponseListener;
import app.debate.callbacks.UnfollowClickListener;
import app.debate.model.ContactInfo;
import app.debate.model.NewsItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's profile: its header, its contact, follow or unfollow, and its news. Opened with the
 * int extra "channel_id".
 */
public class NewsProfileActivity extends AppCompatActivity implements NewsAdapter.NewsCallback {
    public Context context;
    public ChannelStorage storage;
    public Views binding;
    public int responseCount;
    public List<NewsItem> newsList;
    public NewsAdapter newsAdapter;
    public List<ContactInfo> contacts;
    public InfoAdapter infoAdapter;

    /**
     * Holds the views that the callbacks change, such as the progress bar and both follow buttons,
     * which UnfollowClickListener hides while its request runs.
     */
    public static final class Views {
        public View errorView;
        public View progressBar;
        public View contentLayout;
        public ImageView channelImage;
        public TextView channelName;
        public TextView description;
        public TextView category;
        public TextView articleCount;
        public View followButton;
        public View unfollowButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_profile);
        context = this;
        storage = new ChannelStorage(this);

        binding = new Views();
        binding.progressBar = findViewById(R.id.progress_bar);
        binding.contentLayout = findViewById(R.id.content_layout);
        binding.errorView = findViewById(R.id.error_view);
        binding.channelImage = findViewById(R.id.channel_image);
        binding.channelName = findViewById(R.id.channel_name);
        binding.description = findViewById(R.id.description);
        binding.category = findViewById(R.id.category);
        binding.articleCount = findViewById(R.id.article_count);
        binding.followButton = findViewById(R.id.follow_button);
        binding.unfollowButton = findViewById(R.id.unfollow_button);

        // A missing extra gives id 0, and that id still goes to both buttons and to the request.
        int channelId = getIntent().getIntExtra("channel_id", 0);
        binding.followButton.setOnClickListener(new FollowClickListener(this, channelId));
        // For a guest this listener opens the login screen instead of posting. Otherwise it hides
        // both buttons and shows the progress bar before the request goes out.
        binding.unfollowButton.setOnClickListener(new UnfollowClickListener(this, channelId));

        contacts = new ArrayList<>();
        infoAdapter = new InfoAdapter(this, contacts);
        RecyclerView infoList = findViewById(R.id.info_list);
        infoList.setLayoutManager(new LinearLayoutManager(this));
        infoList.setAdapter(infoAdapter);

        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(this, newsList);
        RecyclerView newsView = findViewById(R.id.news_list);
        newsView.setLayoutManager(new LinearLayoutManager(this));
        newsView.setAdapter(newsAdapter);

        // The listener fills the header on its second counted response. The screen loads only
        // once, so counting starts at 1 and the first response fills the header.
        responseCount = 1;
        // Sent once per creation, after both adapters and their lists exist, which the listener
        // reaches through the activity.
        Requests.queue(this).add(new ChannelNewsRequest(this, Request.Method.POST, "https://app.example/api/channel",
                new NewsProfileResponseListener(this), new ChannelErrorListener(this), channelId));
    }

    public void showError(String message) {
        // Looked up on each call rather than kept in the holder. The text stays on screen after
        // the toast ends.
        TextView errorText = findViewById(R.id.error_text);
        errorText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * NewsProfileToastErrorListener uses this for its messages, for example "Server Down" on a
     * 503.
     */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoNewsResult() {
        // Called only after a category filter, which this screen does not use.
    }
}
