/*
 * Logs a user in. The login button hides the form, shows the progress view and queues a POST with
 * the e-mail and password as typed at that moment. LoginResponseListener and LoginErrorListener
 * get the activity and reach the form and progress views through the public views holder.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.debate.callbacks.LoginErrorListener;
import app.debate.callbacks.LoginRegisterClickListener;
import app.debate.callbacks.LoginRequest;
import app.debate.callbacks.LoginResponseListener;
import app.debate.callbacks.PrivacyClickListener;
import app.debate.callbacks.TermsClickListener;
import app.debate.util.Requests;

import com.android.volley.Request;
import com.daily.debate.R;

/**
 * Logs a user in with e-mail and password; links to registration, privacy and terms.
 */
public class LoginActivity extends AppCompatActivity {
    public Context context;
    public Views views;

    public static final class Views {
        public View progress;
        public View form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;

        views = new Views();
        views.progress = findViewById(R.id.progress);
        views.form = findViewById(R.id.form);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);

        // The field texts are read on each tap, not when the listener is set up, so edits made
        // after onCreate are the ones sent.
        findViewById(R.id.login_button).setOnClickListener(view -> {
            views.form.setVisibility(View.GONE);
            views.progress.setVisibility(View.VISIBLE);
            Requests.queue(context).add(new LoginRequest(this, Request.Method.POST, "https://app.example/api/login",
                    new LoginResponseListener(this), new LoginErrorListener(this),
                    email.getText().toString(), password.getText().toString()));
        });
        findViewById(R.id.register).setOnClickListener(new LoginRegisterClickListener(this));
        findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.terms).setOnClickListener(new TermsClickListener(this));
    }

    /**
     * Uses the context field set in onCreate, so it must not be called before onCreate.
     */
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
