/*
 * Shows news posts in a RecyclerView. Each row has the channel's profile image loaded by Glide,
 * the channel name, the formatted post time and an underlined title, with separate listeners on
 * the title, channel name, logo and share icon. Filtering by category goes through newsFilter,
 * which reads allNews and writes its results into news, the list the rows are bound from. allNews
 * starts empty here, so the filter finds nothing until the list is filled. The hosting Context
 * must implement NewsCallback, which is called after each published filter result.
 */
package app.channel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.debate.model.NewsItem;
import app.debate.util.TextBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public List<NewsItem> news;

    /**
     * Formats a 12-hour time with AM/PM, then day, short month and year. Locale.US keeps the month
     * and AM/PM text in English whatever the device language.
     */
    public SimpleDateFormat dateFormat;
    public List<NewsItem> allNews;

    public NewsCallback callback;
    public interface NewsCallback {
        void onNoNewsResult();
    }
    public NewsAdapter(Context context, List<NewsItem> news) {
        dateFormat = new SimpleDateFormat("hh:mm a dd MMM, yyyy", Locale.US);
        this.context = context;
        this.news = news;
        allNews = new ArrayList<>();

        try {
            callback = (NewsCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NoResultCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsItem item = news.get(position);

        String url = TextBuilder.from("https://media.example/public/assets/profile/channelProfilePicture/").append(item.profileImage).toString();
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.into(viewHolder.logo);

        // post time is stored in seconds
        Date date = new Date(Long.parseLong(item.timestamp) * 1000);
        viewHolder.channelName.setText(item.channelName);
        // The timestamp text is parsed as whole seconds and multiplied by 1000, e.g. "90" becomes
        // 90000 ms. A non-numeric timestamp makes Long.parseLong throw during binding.
        viewHolder.postDateTime.setText(dateFormat.format(date));
        // OR-ing the underline flag into the current flags keeps the other paint flags, and
        // repeating this on a recycled holder changes nothing.
        viewHolder.description.setPaintFlags(viewHolder.description.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.description.setText(item.title);

        // Each clickable view gets its own listener object carrying this adapter and the item.
        // They are created per bind so that recycled rows act on their current item.
        viewHolder.description.setOnClickListener(new OpenWebviewClickListener(this,item));
        viewHolder.channelName.setOnClickListener(new HomeChannelTitleClickListener(this,item));
        viewHolder.logo.setOnClickListener(new HomeChannelClickListener(this,item));

        viewHolder.share.setOnClickListener(new ShareClickListener(this,item));
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public Filter getFilter() {
        return newsFilter;
    }

    public final Filter newsFilter = new Filter() {
        // An empty constraint returns all of allNews. Otherwise a category must equal the pattern
        // exactly after both are lowercased and trimmed, e.g. " Sports " matches category "SPORTS"
        // but not "Sports News".
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<NewsItem> filteredList = new ArrayList<>();

            if (TextUtils.isEmpty(constraint) || constraint.length() == 0) {
                Log.d("NewsPostsAdapter", "performFiltering: is Empty");
                filteredList.addAll(allNews);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                Log.d("NewsPostsAdapter", TextBuilder.from("performFiltering: ").append(allNews.size()).toString());
                Log.d("NewsPostsAdapter", "performFiltering: On "+filterPattern);

                for (int i=0; i<allNews.size(); i++) {
                    NewsItem newsItem = allNews.get(i);
                    Log.d("NewsPostsAdapter", "performFiltering: cat: "+i+" : "+newsItem.category);
                    if (newsItem.category.toLowerCase().trim().equals(filterPattern)) {
                        Log.d("NewsPostsAdapter", "performFiltering: Added: "+i+" : "+newsItem.category);
                        filteredList.add(newsItem);
                    }
                }
            }

            Log.d("NewsPostsAdapter", TextBuilder.from("performFiltering: end: ").append(filteredList.size()).toString());
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            news.clear();
            news.addAll((List)results.values);
            Log.d("NewsPostsAdapter", "publishResults: "+((List) results.values).size());
            Log.d("NewsPostsAdapter", "publishResults: "+news.size());
            notifyDataSetChanged();
            try {
                callback.onNoNewsResult();
            } catch (ClassCastException e) {
                Log.d("NewsPostsAdapter", "publishResults: "+e);
            }
        }
    };

    /**
     * Looks up the item_news views once per inflated row for reuse by onBindViewHolder.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logo;
        public TextView channelName, postDateTime, description;
        public ImageView share;

        public NewsViewHolder(View inflate) {
            super(inflate);
            logo = inflate.findViewById(R.id.channel_logo);
            channelName = inflate.findViewById(R.id.channel_name);
            postDateTime = inflate.findViewById(R.id.post_date_time);
            description = inflate.findViewById(R.id.description);
            share = inflate.findViewById(R.id.share);
        }
    }

}
