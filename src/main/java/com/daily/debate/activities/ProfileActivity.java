package com.daily.debate.activities;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.debate.storage.ChannelStorage;

public class ProfileActivity extends AppCompatActivity {
    public Context context;
    public ChannelStorage storage;
    public ChannelStorage sessionManager;
    public View saveButton;
    public View cancelButton;
    public View editImageButton;
    public View progressBar;
    public String currentFirstName;
    public String currentLastName;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextInputLayout firstNameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmPasswordLayout;
    public Uri imageUri;

    public boolean isFieldInvalid(EditText input, TextInputLayout layout) {
        return false;
    }

    public void uploadImage() {
    }

    public void showMessage(String message) {
    }

    public void hideProgress() {
    }

    public void showProfileView() {
    }

    public void showEditForm() {
    }

    public void updateNames(String firstName, String lastName) {
    }

    public void refreshProfile() {
    }
}
