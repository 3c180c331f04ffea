/*
 * Turns a failed unfollow request into a snackbar and returns the row to its followed state. The
 * spinner is hidden and the unfollow button shown first, so every path, even one that shows no
 * message, leaves a tappable unfollow button. Without a response body the message comes from the
 * error's type. With a body, it comes from the HTTP status code.
 */
package app.channel.ui;

import android.view.View;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class UnfollowErrorListener implements com.android.volley.Response.ErrorListener {
    public final DiscoverAdapter adapter;
    public final DiscoverAdapter.ChannelViewHolder holder;
    public final View view;

    public UnfollowErrorListener(DiscoverAdapter discoverAdapter, DiscoverAdapter.ChannelViewHolder channelViewHolder, View view) {
        this.adapter = discoverAdapter;
        this.holder = channelViewHolder;
        this.view = view;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        DiscoverAdapter discoverAdapter = this.adapter;
        DiscoverAdapter.ChannelViewHolder channelViewHolder = this.holder;
        View view = this.view;

        channelViewHolder.loading.setVisibility(View.GONE);
        channelViewHolder.unfollowButton.setVisibility(View.VISIBLE);
        String str = "Some thing went wrong";

        com.android.volley.NetworkResponse networkResponse = error.networkResponse;
        // Without a body, only the connection-type errors and TimeoutError show a message. Any other
        // error returns with none.
        if (networkResponse == null || networkResponse.data == null) {
            if ((error instanceof com.android.volley.NoConnectionError) || (error instanceof com.android.volley.NetworkError)) {
                str = "Connect Internet";
            } else {
                if (error instanceof com.android.volley.TimeoutError) {
                    discoverAdapter.showSnackbar(view, "Network Time Out");
                    return;
                }
                return;
            }
            discoverAdapter.showSnackbar(view, str);
            return;
        }
        // The body is decoded with the platform default charset and must parse as a JSON object.
        // Otherwise the outer catch shows the generic text, whatever the status.
        String body = new String(networkResponse.data);
        try {
            JSONObject jsonObject = new JSONObject(body);

            // This matches only an error whose class is exactly TimeoutError, not a subclass of
            // it.
            if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                discoverAdapter.showSnackbar(view,  "Network Time Out");
            } else {

                int statusCode = networkResponse.statusCode;
                // 400, 405 and 500 show the server's "message" field, or a fixed text when it is
                // absent. Example: status 503 with body {} shows "Server Down", and status 404
                // with body {} shows "Please try again".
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
