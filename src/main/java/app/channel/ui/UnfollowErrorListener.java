package app.channel.ui;

import android.view.View;

import b.a.b.v;

import org.json.JSONObject;

/**
 * Restores the unfollow button after a failed unfollow request and shows a snackbar. Some failures
 * show nothing.
 */
public final class UnfollowErrorListener implements b.a.b.q.a_2 {
    public final DiscoverAdapter adapter;
    public final DiscoverAdapter.ChannelViewHolder holder;
    public final View view;

    public UnfollowErrorListener(DiscoverAdapter discoverAdapter, DiscoverAdapter.ChannelViewHolder channelViewHolder, View view) {
        this.adapter = discoverAdapter;
        this.holder = channelViewHolder;
        this.view = view;
    }

    @Override
    public final void a(v error) {
        DiscoverAdapter discoverAdapter = this.adapter;
        DiscoverAdapter.ChannelViewHolder channelViewHolder = this.holder;
        View view = this.view;

        // The button comes back before any message is chosen, including on the paths that return
        // silently.
        channelViewHolder.loading.setVisibility(View.GONE);
        channelViewHolder.unfollowButton.setVisibility(View.VISIBLE);
        String str = "Some thing went wrong";

        b.a.b.l networkResponse = error.b;
        // Without a body, only the connection-type errors and b.a.b.u show a message. Any other
        // error returns with none.
        if (networkResponse == null || networkResponse.b == null) {
            if ((error instanceof b.a.b.m) || (error instanceof b.a.b.k)) {
                str = "Connect Internet";
            } else {
                if (error instanceof b.a.b.u) {
                    discoverAdapter.showSnackbar(view, "Network Time Out");
                    return;
                }
                return;
            }
            discoverAdapter.showSnackbar(view, str);
            return;
        }
        // The body is decoded with the platform default charset. If it is not JSON, the outer
        // catch shows the generic text, even for 401 or 503.
        String body = new String(networkResponse.b);
        try {
            JSONObject jsonObject = new JSONObject(body);

            if (networkResponse.getClass().equals(b.a.b.u.class)) {
                discoverAdapter.showSnackbar(view,  "Network Time Out");
            } else {

                int statusCode = networkResponse.a;
                // These codes show the server's "message" field, or a generic text when that field
                // is missing.
                if (statusCode == 400 || statusCode == 405 || statusCode == 500) {
                    try {
                        str = jsonObject.getString("message");
                        discoverAdapter.showSnackbar(view, str);
                    } catch (Exception e) {
                        discoverAdapter.showSnackbar(view, "Some Thing went wrong");
                    }
                } else if (statusCode == 401) {
                    // unauthorized: no message is shown
                } else {
                    // 503 reads "Server Down". Any other code except 401 reads "Please try again".
                    if (statusCode == 503) {
                        str = "Server Down";
                    } else {
                        str = "Please try again";
                    }
                    discoverAdapter.showSnackbar(view, str);
                }
            }
        } catch (Exception e) {
            discoverAdapter.showSnackbar(view, "Some thing went wrong");
        }
    }
}
