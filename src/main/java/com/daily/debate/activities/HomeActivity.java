package com.daily.debate.activities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.CategoryAdapter;
import app.channel.ui.NewsAdapter;
import app.debate.model.NewsItem;
import app.debate.storage.ChannelStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements CategoryAdapter.OnCategorySelectedListener, NewsAdapter.NewsCallback {
    public Context context;
    public ChannelStorage session;
    public View progressBar;
    public View rootView;
    public RecyclerView recyclerView;
    public List<NewsItem> newsItems;
    public List<NewsItem> newsList;
    public NewsAdapter newsAdapter;
    public List<String> categories;
    public CategoryAdapter feed;
    public int fetchCount;

    public void showMessage(String message) {
    }

    @Override
    public void onItemSelected(String category) {
    }

    @Override
    public void onNoNewsResult() {
    }

    public static final class FeedRefresher {
        public HomeActivity activity;
    }

    public static final class FeedLoadTask {
        public static int counter;
        public final WeakReference<HomeActivity> activityRef;
        public final List<NewsItem> newsItems = new ArrayList<>();

        public FeedLoadTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void execute() {
        }
    }
}
