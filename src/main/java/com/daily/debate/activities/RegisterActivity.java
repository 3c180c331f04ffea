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
    public Context context;
    public Views views;
    public Views binding;

    public static final class Views {
        public View progress;
        public View form;
        public View progressBar;
        public View registerButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;

        // The callbacks reach the same two views under two names: the error listener as
        // progress/form, the response as progressBar/registerButton. While sending, only the
        // button gives way to the progress bar, so either callback gives the form back.
        views = new Views();
        binding = views;
        views.progress = findViewById(R.id.progress);
        views.form = findViewById(R.id.register_button);
        views.progressBar = views.progress;
        views.registerButton = views.form;
        EditText firstName = findViewById(R.id.first_name);
        EditText lastName = findViewById(R.id.last_name);
        EditText email = findViewById(R.id.email);
        EditText password = findViewById(R.id.password);

        views.registerButton.setOnClickListener(view -> {
            views.form.setVisibility(View.GONE);
            views.progress.setVisibility(View.VISIBLE);
            Requests.queue(context).add(new RegisterRequest(this, Request.Method.POST, "https://app.example/api/register",
                    new RegisterResponse(this), new RegisterErrorListener(this),
                    firstName.getText().toString(), lastName.getText().toString(),
                    email.getText().toString(), password.getText().toString()));
        });
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
