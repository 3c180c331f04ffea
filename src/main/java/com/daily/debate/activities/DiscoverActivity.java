/*
 * Lists the channels and offers a search button. onCreate builds DiscoverAdapter over an empty
 * channelList, shows the progress bar and queues one GET for the channels with its own retry
 * policy. DiscoverResponseListener and DiscoverErrorListener receive the activity and reach the
 * list, adapter, progress bar and showMessage through its public fields.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.daily.debate.R;

import app.channel.ui.DiscoverAdapter;
import app.debate.callbacks.DiscoverErrorListener;
import app.debate.callbacks.DiscoverRequest;
import app.debate.callbacks.DiscoverResponseListener;
import app.debate.callbacks.DiscoverRetryPolicy;
import app.debate.callbacks.DiscoverSearchClickListener;
import app.debate.model.ChannelItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every channel with follow or unfollow on each row. The adapter is built once over
 * channelList, which DiscoverResponseListener fills when the channels arrive.
 */
public class DiscoverActivity extends AppCompatActivity implements DiscoverAdapter.NoResultCallback {
    public Context context;
    public ChannelStorage session;
    public View progressBar;
    public List<ChannelItem> channelList;
    public DiscoverAdapter channelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        context = this;
        session = new ChannelStorage(this);
        progressBar = findViewById(R.id.progress_bar);

        channelList = new ArrayList<>();
        channelAdapter = new DiscoverAdapter(this, channelList);
        RecyclerView recyclerView = findViewById(R.id.channel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(channelAdapter);

        findViewById(R.id.search_button).setOnClickListener(new DiscoverSearchClickListener(this));

        // Shown before the request is queued. Nothing in this class hides it again, so that is
        // left to the code that handles the answer.
        progressBar.setVisibility(View.VISIBLE);
        DiscoverRequest request = new DiscoverRequest(this, Request.Method.GET, "https://app.example/api/channels",
                new DiscoverResponseListener(this), new DiscoverErrorListener(this));
        // Set before the request is added, because the queue may start the request as soon as it
        // is added.
        request.setRetryPolicy(new DiscoverRetryPolicy(this));
        Requests.queue(this).add(request);
    }

    /**
     * Uses the context field, which onCreate sets, so this works only after onCreate has run.
     */
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoResult() {
        // This screen never filters its list, so there is nothing to show here.
    }
}
