/*
 * Shows the news feed with a horizontal category bar, an empty-state view and a search button.
 * onCreate builds CategoryAdapter and NewsAdapter over the categories and newsItems lists, then
 * queues one GET for the whole feed, whose answer goes to HomeNewsListener. A FeedRefresher is
 * started in onResume and stopped in onPause, so the periodic refresh runs only while the screen
 * is in the foreground. The activity is the callback of both adapters: a picked category filters
 * the news, and an empty result switches the empty view.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.daily.debate.R;

import app.channel.ui.CategoryAdapter;
import app.channel.ui.NewsAdapter;
import app.debate.callbacks.FeedRefreshRunnable;
import app.debate.callbacks.FeedResponseListener;
import app.debate.callbacks.HomeErrorListener;
import app.debate.callbacks.HomeNewsListener;
import app.debate.callbacks.HomeRequest;
import app.debate.callbacks.HomeRetryPolicy;
import app.debate.callbacks.SearchClickListener;
import app.debate.callbacks.SyncDataLogger;
import app.debate.model.NewsItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: all news newest first under a category filter, a search button, and the latest
 * news put on top every 30 seconds while the screen is shown.
 */
public class HomeActivity extends AppCompatActivity implements CategoryAdapter.OnCategorySelectedListener, NewsAdapter.NewsCallback {
    public Context context;
    public ChannelStorage session;
    public View progressBar;
    public View rootView;
    public RecyclerView recyclerView;
    public List<NewsItem> newsItems;
    public NewsAdapter newsAdapter;
    public List<String> categories;
    public CategoryAdapter feed;
    /**
     * Read by HomeNewsListener to decide when to fill the categories. onCreate sets it before the
     * feed request goes out.
     */
    public int fetchCount;

    private View emptyView;
    private FeedRefresher refresher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        session = new ChannelStorage(this);
        rootView = findViewById(R.id.root_view);
        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));

        categories = new ArrayList<>();
        feed = new CategoryAdapter(this, categories);
        RecyclerView categoryList = findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryList.setAdapter(feed);

        newsItems = new ArrayList<>();
        newsAdapter = new NewsAdapter(this, newsItems);
        recyclerView = findViewById(R.id.news_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newsAdapter);

        // Made once here and not in onResume, so start and stop always act on the same Runnable
        // and stop can remove its pending post.
        refresher = new FeedRefresher();
        refresher.activity = this;

        // HomeNewsListener fills the categories on its second counted response. The feed is loaded
        // only once, so counting starts at 1 and the first response counts as the second.
        fetchCount = 1;
        progressBar.setVisibility(View.VISIBLE);
        Requests.queue(this).add(new HomeRequest(new FeedLoadTask(this), Request.Method.GET,
                "https://app.example/api/home-feed", new HomeNewsListener(this), new HomeErrorListener(this)));
    }

    /**
     * The first refresh runs 30 seconds after the screen resumes, not at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresher.start();
    }

    @Override
    protected void onPause() {
        // Removes the pending post, so no refresh runs while paused. Because onResume and onPause
        // alternate, at most one post is pending at a time.
        refresher.stop();
        super.onPause();
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(String category) {
        // Android's Filter works on a worker thread and publishes its result on the main thread,
        // so the list changes after this method returns.
        newsAdapter.getFilter().filter(category);
    }

    @Override
    public void onNoNewsResult() {
        // Decided from the adapter's item count at the time of the call: 0 shows the empty view
        // and any other count hides it.
        emptyView.setVisibility(newsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs FeedRefreshRunnable every 30 seconds on the main thread between start and stop.
     */
    public static final class FeedRefresher implements Runnable {
        public HomeActivity activity;
        /**
         * Bound to the main looper, so run always executes on the main thread, the same thread as
         * onPause.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private void start() {
            handler.postDelayed(this, 30000);
        }

        private void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            new FeedRefreshRunnable(this).run();
            // Rescheduled after the work, so each gap is counted from the end of a run. After a
            // resume at 0 s, runs start at about 30 s, then about 60 s plus the time the first run
            // took.
            handler.postDelayed(this, 30000);
        }
    }

    /**
     * Asks the stand-in for the news this user has not been sent yet; FeedResponseListener puts
     * them on top of the list.
     */
    public static final class FeedLoadTask {
        /**
         * A weak reference, so a pending task does not keep a closed screen alive.
         */
        public final WeakReference<HomeActivity> activityRef;
        public final List<NewsItem> newsItems = new ArrayList<>();

        public FeedLoadTask(HomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void execute() {
            HomeActivity activity = activityRef.get();
            // Errors go to the shared SyncDataLogger.INSTANCE rather than to a listener that holds
            // the activity.
            HomeRequest request = new HomeRequest(this, Request.Method.GET, "https://app.example/api/latest-news",
                    new FeedResponseListener(this), SyncDataLogger.INSTANCE);
            request.setRetryPolicy(new HomeRetryPolicy(this));
            Requests.queue(activity).add(request);
        }
    }
}
