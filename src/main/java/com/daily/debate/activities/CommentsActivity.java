/*
 * Shows the comments of one news item and lets the user post a new one. onCreate gathers the views
 * into a Views holder, builds CommentsAdapter over the comments list, hands the send button to
 * SubmitClickListener and posts one CommentFeedRequest for the item id. Its response and error
 * listeners get the activity itself, so they reach the list, adapter and views through these
 * public fields.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.CommentsAdapter;
import app.debate.callbacks.CommentFeedRequest;
import app.debate.callbacks.CommentsErrorListener;
import app.debate.callbacks.CommentsResponseListener;
import app.debate.callbacks.SubmitClickListener;
import app.debate.model.CommentItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import com.android.volley.Request;
import com.daily.debate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one news item (int extra "feedsid") with a box to post a new one.
 */
public class CommentsActivity extends AppCompatActivity {
    public Context context;
    public ChannelStorage session;
    public List<CommentItem> comments;
    public CommentsAdapter adapter;
    /**
     * Filled in onCreate before any listener or request gets the activity, so every view is looked
     * up by the time a callback runs.
     */
    public Views binding;

    public static final class Views {
        public View progressBar;
        public View emptyView;
        public View commentsList;
        public EditText commentInput;
        public View sendButton;
        public View sendProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        context = this;
        session = new ChannelStorage(this);

        binding = new Views();
        binding.progressBar = findViewById(R.id.progressBar);
        binding.emptyView = findViewById(R.id.emptyView);
        binding.commentsList = findViewById(R.id.commentsList);
        binding.commentInput = findViewById(R.id.commentInput);
        binding.sendButton = findViewById(R.id.sendButton);
        binding.sendProgress = findViewById(R.id.sendProgress);

        comments = new ArrayList<>();
        adapter = new CommentsAdapter(this, comments);
        // The holder types the list as a plain View, so this cast is needed to set the layout
        // manager and adapter.
        RecyclerView commentsList = (RecyclerView) binding.commentsList;
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        commentsList.setAdapter(adapter);

        binding.sendButton.setOnClickListener(new SubmitClickListener(this, getIntent()));

        // A missing "feedsid" extra sends id 0. The request goes out once per creation, so a
        // recreated screen loads the comments again.
        Requests.queue(this).add(new CommentFeedRequest(this, Request.Method.POST,
                "https://app.example/api/comments", new CommentsResponseListener(this),
                new CommentsErrorListener(this), getIntent().getIntExtra("feedsid", 0)));
    }
}
