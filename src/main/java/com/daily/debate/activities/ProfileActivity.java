/*
 * Shows and edits the logged-in user's profile. onCreate sends a guest to LoginActivity and stops;
 * otherwise it fills the name, e-mail and photo from the SharedPreferences in ChannelStorage and
 * shows the profile view. The edit button fills the form from currentFirstName and
 * currentLastName. The photo and save buttons hand the activity to their listeners, which use the
 * public fields, isFieldInvalid, uploadImage, updateNames and refreshProfile. A picked photo
 * arrives in onActivityResult as imageUri, and uploadImage sends it as multipart form data through
 * UploadRequest. Logout posts with the bearer token.
 */
package com.daily.debate.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.daily.debate.R;
import com.google.android.material.textfield.TextInputLayout;

import app.debate.callbacks.ProfileErrorListener;
import app.debate.callbacks.ProfileLoadError;
import app.debate.callbacks.ProfilePhotoClickListener;
import app.debate.callbacks.ProfileSaveClickListener;
import app.debate.callbacks.ProfileSaveResponse;
import app.debate.callbacks.ProfileUploadResponseListener;
import app.debate.storage.ChannelStorage;
import app.debate.util.Requests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The user's profile: shows the stored photo, name and e-mail, edits the names and password,
 * uploads a picked photo and logs out. A guest is sent to the login screen.
 */
public class ProfileActivity extends AppCompatActivity {
    public Context context;
    public ChannelStorage storage;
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

    private CircleImageView profileImage;
    private TextView nameText;
    private TextView emailText;
    private View profileView;
    private View editForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        storage = new ChannelStorage(this);
        // Checked before setContentView. The return skips the view lookups, which a finished
        // activity does not need.
        if (!storage.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_profile);
        profileImage = findViewById(R.id.profileImage);
        nameText = findViewById(R.id.nameText);
        emailText = findViewById(R.id.emailText);
        profileView = findViewById(R.id.profileView);
        editForm = findViewById(R.id.editForm);
        progressBar = findViewById(R.id.progressBar);
        saveButton = findViewById(R.id.saveButton);
        cancelButton = findViewById(R.id.cancelButton);
        editImageButton = findViewById(R.id.editImageButton);
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameInput = findViewById(R.id.lastNameInput);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        firstNameLayout = findViewById(R.id.firstNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        passwordLayout = findViewById(R.id.passwordLayout);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout);

        findViewById(R.id.editButton).setOnClickListener(view -> openEditForm());
        findViewById(R.id.logoutButton).setOnClickListener(view -> logOut());
        editImageButton.setOnClickListener(new ProfilePhotoClickListener(this));
        saveButton.setOnClickListener(new ProfileSaveClickListener(this));
        cancelButton.setOnClickListener(view -> showProfileView());
        // loadProfile comes before showProfileView, which also hides the progress bar and shows
        // the save, cancel and photo buttons.
        loadProfile();
        showProfileView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker stand-in answers with the picked image's Uri.
        if (requestCode == b.d.a.a.a_2.REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            // Clearing cancels any pending Glide load into the view, which could otherwise replace
            // the picked image when it finishes.
            Glide.with(this).clear(profileImage);
            profileImage.setImageURI(imageUri);
        }
    }

    /**
     * Returns true for an empty field after putting the error on its layout. A filled field has
     * its error cleared and returns false. Spaces count as filled, since TextUtils.isEmpty checks
     * only the length.
     */
    public boolean isFieldInvalid(EditText input, TextInputLayout layout) {
        if (TextUtils.isEmpty(input.getText().toString())) {
            layout.setError("This field is required");
            // The save action hid the buttons; give the form back.
            showEditForm();
            return true;
        }
        layout.setError(null);
        return false;
    }

    public void uploadImage() {
        try {
            // The save action checked that the picked file is a JPEG or PNG image.
            String type = getContentResolver().getType(imageUri);
            if (type == null) {
                type = "application/octet-stream";
            }
            InputStream input = getContentResolver().openInputStream(imageUri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads the whole file into memory in 8192-byte chunks until read returns -1. A
            // 20000-byte file takes reads of 8192, 8192 and 3616 bytes.
            for (int read; (read = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            input.close();
            // Any type containing "png" gives profile.png. Every other type, including
            // application/octet-stream, gives profile.jpg.
            String fileName = "profile." + (type.contains("png") ? "png" : "jpg");
            UploadRequest request = new UploadRequest("https://app.example/api/upload-profile-image",
                    storage.getToken(), fileName, type, bytes.toByteArray(),
                    new ProfileUploadResponseListener(this), new ProfileErrorListener(this));
            Requests.queue(this).add(request);
        } catch (IOException e) {
            showMessage("Could not read the image");
            hideProgress();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        editImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both view switches call hideProgress first, so whichever view is shown, the progress bar is
     * hidden and the action buttons are back.
     */
    public void showProfileView() {
        hideProgress();
        editForm.setVisibility(View.GONE);
        profileView.setVisibility(View.VISIBLE);
    }

    public void showEditForm() {
        hideProgress();
        profileView.setVisibility(View.GONE);
        editForm.setVisibility(View.VISIBLE);
    }

    /**
     * Writes through the store's shared editor and commits synchronously, then updates the cached
     * names and the shown name. For "first" and "last" the text becomes "first last".
     */
    public void updateNames(String firstName, String lastName) {
        storage.editor.putString("first_name", firstName);
        storage.editor.putString("last_name", lastName);
        storage.editor.commit();
        currentFirstName = firstName;
        currentLastName = lastName;
        nameText.setText(firstName + " " + lastName);
    }

    public void refreshProfile() {
        // The picked image is uploaded now; a later save does not send it again.
        imageUri = null;
        loadProfile();
        showProfileView();
    }

    /** Shows the stored photo, names and e-mail. */
    private void loadProfile() {
        currentFirstName = storage.preferences.getString("first_name", "");
        currentLastName = storage.preferences.getString("last_name", "");
        nameText.setText(currentFirstName + " " + currentLastName);
        emailText.setText(storage.preferences.getString("email", ""));
        // The photo URL is the fixed profile picture path with the stored file name appended.
        Glide.with(this).asBitmap()
                .load("https://app.example/public/assets/profile/userProfilePicture/" + storage.preferences.getString("profile_image", ""))
                .into(profileImage);
    }

    /** Fills the edit form from the store and shows it. */
    private void openEditForm() {
        // The passwords always start blank and all four error marks are cleared, so an earlier
        // failed save leaves no trace in a reopened form.
        firstNameInput.setText(currentFirstName);
        lastNameInput.setText(currentLastName);
        passwordInput.setText("");
        confirmPasswordInput.setText("");
        firstNameLayout.setError(null);
        lastNameLayout.setError(null);
        passwordLayout.setError(null);
        confirmPasswordLayout.setError(null);
        showEditForm();
    }

    private void logOut() {
        // Hides the profile and shows progress while the request runs. The answer goes to
        // ProfileSaveResponse and a failure goes to ProfileLoadError.
        profileView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://app.example/api/logout",
                new ProfileSaveResponse(this), new ProfileLoadError(this)) {
            // Sends the stored token as a bearer token, read at the moment Volley asks for the
            // headers.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + storage.getToken());
                return headers;
            }
        };
        Requests.queue(this).add(request);
    }

    /** A multipart upload of one image part named "image"; the answer is the raw response. */
    private static final class UploadRequest extends Request<NetworkResponse> {
        /**
         * Taken from the current time when the request is built, so each upload gets its own
         * boundary: DailyDebate followed by the millisecond count.
         */
        private final String boundary = "DailyDebate" + System.currentTimeMillis();
        private final String token;
        private final String fileName;
        private final String type;
        private final byte[] image;
        private final Response.Listener listener;

        UploadRequest(String url, String token, String fileName, String type, byte[] image,
                      Response.Listener listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.token = token;
            this.fileName = fileName;
            this.type = type;
            this.image = image;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        /**
         * Builds a body of one part: a boundary line, the disposition and type headers, a blank
         * line, the image bytes, then the closing boundary with two trailing dashes. With
         * profile.png and image/png, the head is --DailyDebate<millis>, then Content-Disposition:
         * form-data; name="image"; filename="profile.png", then Content-Type: image/png, each line
         * ending in CRLF.
         */
        @Override
        public byte[] getBody() {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String head = "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: " + type + "\r\n\r\n";
            byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            body.write(headBytes, 0, headBytes.length);
            body.write(image, 0, image.length);
            body.write(tailBytes, 0, tailBytes.length);
            return body.toByteArray();
        }

        /**
         * The whole network response is passed on unparsed, with its cache headers read by
         * HttpHeaderParser.
         */
        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        }

        /**
         * Volley calls this on the main thread with the value from parseNetworkResponse.
         */
        @Override
        protected void deliverResponse(NetworkResponse response) {
            listener.onResponse(response);
        }
    }
}
