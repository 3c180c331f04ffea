package b.d.a.a;

import android.app.Activity;

/**
 * Stand-in for the image-picker library that the profile screen calls under this name.
 */
public final class a_2 {
    public static void A(Activity activity) {
    }
}
