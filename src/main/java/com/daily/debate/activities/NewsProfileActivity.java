package com.daily.debate.activities;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.channel.ui.NewsAdapter;
import app.debate.model.NewsItem;
import app.debate.storage.ChannelStorage;

import java.util.List;

public class NewsProfileActivity extends AppCompatActivity implements NewsAdapter.NewsCallback {
    public Context context;
    public ChannelStorage storage;
    public ChannelStorage session;
    public Views views;
    public Views binding;
    public int responseCount;
    public List<NewsItem> newsList;
    public NewsAdapter newsAdapter;

    public static final class Views {
        public View loading;
        public View content;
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

    public void showError(String message) {
    }

    public void showMessage(String message) {
    }

    @Override
    public void onNoNewsResult() {
    }
}
