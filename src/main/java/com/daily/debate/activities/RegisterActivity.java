/*
 * Collects four text fields and, on a tap, swaps the register button for the progress bar and
 * queues one POST on the shared Requests queue. The request gets the field texts as strings taken
 * at tap time, so edits made after the tap do not change a request already queued. The Views
 * holder and showError are public, so code that holds this activity can reach the two views and
 * post a short Toast.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.debate.callbacks.RegisterErrorListener;
import app.debate.callbacks.RegisterRequest;
import app.debate.callbacks.RegisterResponse;
import app.debate.util.Requests;

import com.android.volley.Request;
import com.daily.debate.R;

/**
 * Signs a new user up with first and last name, e-mail and password.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; showError reads it, so showError works only after onCreate
     * has run.
     */
    public Context context;
    /**
     * Public, so code holding this activity can reach the button and progress bar that the click
     * handler swaps.
     */
    public Views binding;

    public static final class Views {
        public View progressBar;
        public View registerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;

        // While sending, only the button gives way to the progress bar, so either callback gives
        // the form back.
        binding = new Views();
        binding.progressBar = findViewById(R.id.progress);
        binding.registerButton = findViewById(R.id.register_button);
        EditText firstName = findViewById(R.id.first_name);
        EditText lastName = findViewById(R.id.last_name);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);

        // Each tap queues one new request. The button is hidden first, so while it stays gone no
        // second tap can queue a duplicate.
        binding.registerButton.setOnClickListener(view -> {
            binding.registerButton.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            // The texts are copied out of the fields here, passed in the order first name, last
            // name, e-mail, password.
            Requests.queue(context).add(new RegisterRequest(this, Request.Method.POST, "https://app.example/api/register",
                    new RegisterResponse(this), new RegisterErrorListener(this),
                    firstName.getText().toString(), lastName.getText().toString(),
                    email.getText().toString(), password.getText().toString()));
        });
    }

    /**
     * Posts a short Toast on the context set in onCreate.
     */
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
