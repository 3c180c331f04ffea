package com.daily.debate.activities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.channel.ui.DiscoverAdapter;
import app.debate.model.ChannelItem;
import app.debate.storage.ChannelStorage;

import java.util.List;

public class DiscoverActivity extends AppCompatActivity implements DiscoverAdapter.NoResultCallback {
    public Context context;
    public ChannelStorage session;
    public View progressBar;
    public List<ChannelItem> channelList;
    public DiscoverAdapter channelAdapter;

    public void showMessage(String message) {
    }

    @Override
    public void onNoResult() {
    }
}
