package com.daily.debate.activities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.ui.DiscoverAdapter;
import app.debate.model.ChannelItem;
import app.debate.storage.ChannelStorage;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements DiscoverAdapter.NoResultCallback {
    public Context context;
    public ChannelStorage storage;
    public Views views;
    public List<ChannelItem> channelItems;
    public DiscoverAdapter channelAdapter;

    public static final class Views {
        public View progress;
        public RecyclerView recycler;
    }

    public void showError(String message) {
    }

    @Override
    public void onNoResult() {
    }
}
