package com.daily.debate.activities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    public Context context;
    public Views views;

    public static final class Views {
        public View progress;
        public View form;
    }

    public void showError(String message) {
    }
}
