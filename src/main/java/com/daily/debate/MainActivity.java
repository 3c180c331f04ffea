package com.daily.debate;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a bottom navigation with Home, Discover and Profile.
 */
public class MainActivity extends AppCompatActivity {
}
