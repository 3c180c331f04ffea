package app.debate.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URI;

/**
 * Holds the app's Volley queue, one for each application. When the system property "debate.api"
 * holds a base URL (for example http://127.0.0.1:8080), every request goes to it with its path
 * kept; unset, the URLs stay as written.
 */
public final class Requests {
    public static final String API_PROPERTY = "debate.api";

    private static RequestQueue queue;
    private static Context application;

    private Requests() {
    }

    public static synchronized RequestQueue queue(Context context) {
        if (queue == null || application != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            application = context.getApplicationContext();
            queue = Volley.newRequestQueue(application, new HurlStack(Requests::rewrite));
        }
        return queue;
    }

    public static String rewrite(String url) {
        String base = System.getProperty(API_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return base.replaceAll("/+$", "") + uri.getRawPath() + query;
    }
}
