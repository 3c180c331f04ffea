package b.d.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the image-picker library that the profile screen calls under this name.
 * It opens the platform's own picker for one image; the activity gets the picked image's Uri in
 * onActivityResult under REQUEST_CODE.
 */
public final class a_2 {
    public static final int REQUEST_CODE = 2404;

    public static void A(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
