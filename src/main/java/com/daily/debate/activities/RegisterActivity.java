package com.daily.debate.activities;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {
    public Context context;
    public Views views;
    public Views binding;

    public static final class Views {
        public View progress;
        public View form;
        public View progressBar;
        public View registerButton;
    }

    public void showError(String message) {
    }
}
