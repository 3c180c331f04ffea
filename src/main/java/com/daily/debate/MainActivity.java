package com.daily.debate;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.debate.listener.MainNavListener;
import app.debate.storage.ChannelStorage;

import com.daily.debate.activities.DiscoverActivity;
import com.daily.debate.activities.HomeActivity;
import com.daily.debate.activities.LoginActivity;
import com.daily.debate.activities.ProfileActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher: a bottom navigation with Home, Discover and Profile.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // With no reselection listener, a tap on the highlighted item comes here too.
        navigation.setOnNavigationItemSelectedListener(new MainNavListener(this));
    }

    /** Opens the screen of the bottom-bar item that MainNavListener hands on. */
    public boolean open(MenuItem item) {
        Class<?> screen;
        if (item.getItemId() == R.id.nav_home) {
            screen = HomeActivity.class;
        } else if (item.getItemId() == R.id.nav_discover) {
            screen = DiscoverActivity.class;
        } else {
            // A guest is sent to log in first, as the follow buttons do.
            screen = new ChannelStorage(this).isLoggedIn() ? ProfileActivity.class : LoginActivity.class;
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
