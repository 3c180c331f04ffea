/*
 * Handles the save button on the profile edit screen. It hides the edit buttons and shows
 * progress, then may send a name-only update, a name-and-password update, an image upload, or
 * several of these together. The name request uses ProfileUpdateResponse and ProfileUpdateError,
 * and the password request uses ProfileUpdateSuccessResponse and ProfileUpdateErrorHandler; those
 * callbacks restore the screen. A picked image must have a JPEG or PNG type before uploadImage is
 * called.
 */
package app.debate.callbacks;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.daily.debate.activities.ProfileActivity;

import java.io.IOException;
import java.io.InputStream;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileSaveClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        // The buttons are hidden first so that a second tap cannot start a duplicate save while
        // requests are pending.
        activity.saveButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.GONE);
        activity.editImageButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        // No request goes out when both names are unchanged with no password typed, or either name
        // fails validation. Short-circuiting skips validation when nothing changed.
        if (activity.currentFirstName.equals(activity.firstNameInput.getText().toString()) && activity.currentLastName.equals(activity.lastNameInput.getText().toString()) && TextUtils.isEmpty(activity.passwordInput.getText().toString()) && TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString()) || activity.isFieldInvalid(activity.firstNameInput, activity.firstNameLayout) || activity.isFieldInvalid(activity.lastNameInput, activity.lastNameLayout)) {
            // nothing changed or names invalid: no update request is sent, and without a picked
            // image nothing else will give the buttons back
            if (activity.imageUri == null) {
                activity.hideProgress();
            }
        } else if (TextUtils.isEmpty(activity.passwordInput.getText().toString()) && TextUtils.isEmpty(activity.confirmPasswordInput.getText().toString())) {
            // Both password fields are empty, so only the names are sent.
            String firstName = activity.firstNameInput.getText().toString();
            String lastName = activity.lastNameInput.getText().toString();
            ProfileNameRequest jsonRequest = new ProfileNameRequest(activity, Request.Method.POST, "https://forum-app.example/api/update-user-info", new ProfileUpdateResponse(activity, firstName, lastName), new ProfileUpdateError(activity), firstName, lastName);
            app.debate.util.Requests.queue(activity).add(jsonRequest);
        } else if (!activity.isFieldInvalid(activity.passwordInput, activity.passwordLayout) && !activity.isFieldInvalid(activity.confirmPasswordInput, activity.confirmPasswordLayout)) {
            String firstName = activity.firstNameInput.getText().toString();
            String lastName = activity.lastNameInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            String confirmPassword = activity.confirmPasswordInput.getText().toString();
            ProfileUpdateRequest jsonRequest = new ProfileUpdateRequest(activity, Request.Method.POST, "https://forum-app.example/api/update-user-info", new ProfileUpdateSuccessResponse(activity, firstName, lastName), new ProfileUpdateErrorHandler(activity), firstName, lastName, password, confirmPassword);
            app.debate.util.Requests.queue(activity).add(jsonRequest);
        }

        if (activity.imageUri != null) {
            try {
                // inJustDecodeBounds reads only the image header, so outMimeType is filled in
                // without decoding the pixels into memory.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream input = activity.context.getContentResolver().openInputStream(activity.imageUri);
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                String type = options.outMimeType;
                // a file that cannot be decoded has no mime type
                String mimeType = type == null ? "" : type.toLowerCase();
                // The check is a substring match on the lowercased type. "image/jpeg" and
                // "image/png" pass, while "image/gif" shows the toast and hides the progress.
                if (!mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("png")) {
                Toast.makeText(activity.context, "Please, choose a jpeg or PNG Image!", Toast.LENGTH_SHORT).show();
                activity.hideProgress();
            } else {
                // The upload runs alongside any name or password request sent above.
                activity.uploadImage();
            }
        } catch (IOException e) {
            // If the picked image cannot be opened or read, a message is shown and hideProgress is
            // called.
            e.printStackTrace();
            activity.showMessage("Could not read the image");
            activity.hideProgress();
        }
    }

}
}
