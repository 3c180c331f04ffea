/*
 * Shows discoverable channels in a RecyclerView and lets the user search them by name. Each row
 * shows the channel's logo loaded by Glide, its name, an optional description, its category and
 * either a follow or an unfollow button. Taps are handed to per-row listener objects that receive
 * this adapter. Searching goes through channelFilter, which reads the full list in allChannels and
 * writes its results into channels, the list the rows are bound from. The hosting Context must
 * implement NoResultCallback, which is called after each published filter result.
 */
package app.channel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.R;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import app.debate.model.ChannelItem;
import app.debate.storage.ChannelStorage;
import app.debate.util.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Rows are bound from this list. It is the caller's list object, not a copy, so filtering
     * clears and refills the caller's list in place.
     */
    public List<ChannelItem> channels;

    public Context context;
    public ChannelStorage storage;
    /**
     * Snapshot of channels taken in the constructor. Filtering always searches this list, so a
     * channel added later to channels alone can't be found by a search.
     */
    public List<ChannelItem> allChannels;


    public NoResultCallback callback;

    public interface NoResultCallback
    {
        void onNoResult();
    }

    public DiscoverAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
        allChannels = new ArrayList<>(channels);
        storage = new ChannelStorage(context);
        try
        {
            // A Context that does not implement NoResultCallback fails here at construction rather
            // than at the first filter; the rethrow only replaces the message.
            callback = (DiscoverAdapter.NoResultCallback)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NoResultCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        final ChannelItem item = channels.get(position);

        String url = TextBuilder.from("https://media.example/public/assets/profile/channelProfilePicture/").append(item.logo).toString();
        com.bumptech.glide.RequestBuilder<Bitmap> fullRequest = com.bumptech.glide.Glide.with(context).asBitmap();
        fullRequest.load(url);
        fullRequest.into(viewHolder.logo);

        viewHolder.channelName.setText(item.name);

        // A description equal to the text "null" is hidden. Visibility is set in both branches
        // because a recycled holder keeps the previous row's visibility.
        if (item.description.equals("null")) {
            viewHolder.description.setVisibility(View.GONE);
        } else {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(item.description);
        }
        viewHolder.category.setText(item.category);

        // Exactly one of follow and unfollow is visible, chosen by item.followed, and both are set
        // each time so that recycled holders are reset.
        if (item.followed) {
            viewHolder.followButton.setVisibility(View.GONE);
            viewHolder.unfollowButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.followButton.setVisibility(View.VISIBLE);
            viewHolder.unfollowButton.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind and capture this bind's holder and position, so they
        // act on the row as it was when it was bound.
        viewHolder.followButton.setOnClickListener(new FollowClickListener(this, item, viewHolder, position));
        viewHolder.unfollowButton.setOnClickListener(new UnfollowClickListener(this, item, viewHolder, position));

        viewHolder.itemView.setOnClickListener(new OpenChannelClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Shows a short Snackbar anchored on view. If creating or showing it throws, for example when
     * view has no suitable parent, it falls back to a Toast on the adapter's context, and a
     * failure there is only printed.
     */
    public final void showSnackbar(View view, String text) {
        try {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            snackbar
                    .setAction("Action", null)
                    .show();
        } catch (Exception e) {
            try {
                Toast.makeText(context, text + "", Toast.LENGTH_SHORT).show();
            }catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }




    @Override
    public Filter getFilter() {
        return channelFilter;
    }

    public final Filter channelFilter = new Filter() {
        // Runs on a worker thread, as Filter does. An empty constraint returns every channel.
        // Otherwise the lowercased, trimmed constraint is matched as a substring of each
        // lowercased name, e.g. " Deb" becomes "deb" and matches "Daily Debate".
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<ChannelItem> filteredList = new ArrayList<>();

            Log.d("DiscoverAdapter", TextBuilder.from("performFiltering: start: ").append(constraint.length()).toString());
            if (TextUtils.isEmpty(constraint) || constraint.length() == 0) {
                filteredList.addAll(allChannels);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ChannelItem query : allChannels) {
                    if (query.name.toLowerCase().contains(filterPattern)) {
                        filteredList.add(query);
                    }
                }
            }
            Log.d("DiscoverAdapter", TextBuilder.from("performFiltering: end: ").append(filteredList.size()).toString());
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        // Runs on the UI thread. It replaces the contents of channels and redraws all rows, then
        // calls onNoResult after every pass, including passes with matches, so the host has to
        // check getItemCount() to tell whether anything matched.
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            channels.clear();
            channels.addAll((List) results.values);
            notifyDataSetChanged();
            try {
                callback.onNoResult();
            } catch (ClassCastException e) {
                Log.d("DiscoverAdapter", "publishResults: "+e);
            }
        }
    };
    /**
     * Looks up the item_channel views once per inflated row so that binding does not repeat the
     * findViewById calls.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView channelName;
        public TextView description;
        public TextView category;
        public TextView followButton;
        public TextView unfollowButton;
        public ProgressBar loading;
        public CircleImageView logo;

        public ChannelViewHolder(View inflate) {
            super(inflate);
            logo = inflate.findViewById(R.id.channel_logo);
            channelName = inflate.findViewById(R.id.channel_name);
            description = inflate.findViewById(R.id.description);
            category = inflate.findViewById(R.id.category);
            followButton = inflate.findViewById(R.id.follow);
            unfollowButton = inflate.findViewById(R.id.unfollow);
            loading = inflate.findViewById(R.id.loading);
        }
    }
}
