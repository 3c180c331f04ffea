/*
 * Fetches the channel list with one GET queued at the end of onCreate and narrows it as the user
 * types. The text watcher hands each change to the adapter's Filter only while channelAdapter is
 * non-null. Keystrokes made before then are not replayed, so early text stays unfiltered until the
 * next change. The adapter reports back through onNoResult, which shows or hides the no-result
 * view from the adapter's current count.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.daily.debate.R;

import app.channel.ui.DiscoverAdapter;
import app.debate.callbacks.SearchBackClickListener;
import app.debate.callbacks.SearchErrorListener;
import app.debate.callbacks.SearchRequest;
import app.debate.callbacks.SearchResultsListener;
import app.debate.model.ChannelItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every channel and filters them by name as the user types. SearchResultsListener builds
 * the adapter once the channels arrive; until then typing filters nothing.
 */
public class SearchActivity extends AppCompatActivity implements DiscoverAdapter.NoResultCallback {
    public Context context;
    public ChannelStorage storage;
    public Views views;
    /**
     * Starts empty; nothing in this class adds to it.
     */
    public List<ChannelItem> channelItems;
    /**
     * Null until set from outside this class; onTextChanged skips filtering while it is null.
     */
    public DiscoverAdapter channelAdapter;

    public static final class Views {
        public View progress;
        public RecyclerView recycler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        storage = new ChannelStorage(this);
        channelItems = new ArrayList<>();

        views = new Views();
        views.progress = findViewById(R.id.progress);
        views.recycler = findViewById(R.id.recycler);
        // A RecyclerView lays out no rows without a layout manager, so one is set before any
        // adapter exists.
        views.recycler.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.back_button).setOnClickListener(new SearchBackClickListener(this));
        EditText searchField = findViewById(R.id.search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (channelAdapter != null) {
                    // Filter works off the main thread and publishes its results later, so the
                    // adapter's count changes after this call returns, not during it.
                    channelAdapter.getFilter().filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Shown before the request is queued; nothing in this class hides it again.
        views.progress.setVisibility(View.VISIBLE);
        SearchRequest request = new SearchRequest(this, Request.Method.GET, "https://app.example/api/channels",
                new SearchResultsListener(this), new SearchErrorListener(this));
        Requests.queue(this).add(request);
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Called by the adapter after every search: the text shows only when nothing matched. */
    @Override
    public void onNoResult() {
        View noResult = findViewById(R.id.no_result);
        // Reads the count left by the last filter. For example, text that no channel name contains
        // leaves 0 and shows the message, while any match hides it.
        if (channelAdapter.getItemCount() == 0) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
        }
    }
}
