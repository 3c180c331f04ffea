package com.daily.debate.activities;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.channel.ui.CommentsAdapter;
import app.debate.model.CommentItem;
import app.debate.storage.ChannelStorage;

import java.util.List;

public class CommentsActivity extends AppCompatActivity {
    public Context context;
    public ChannelStorage session;
    public List<CommentItem> comments;
    public CommentsAdapter adapter;
    public Views binding;

    public static final class Views {
        public View progressBar;
        public View emptyView;
        public View commentsList;
        public EditText commentInput;
        public View sendButton;
        public View sendProgress;
    }
}
