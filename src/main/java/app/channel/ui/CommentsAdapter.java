/*
 * Binds a list of CommentItem records to comment rows in a RecyclerView. Each row shows the
 * commenter's picture, name, comment text and time. The picture is fetched with Glide from a fixed
 * profile-picture base path with the item's userImage appended, and it is loaded as a bitmap into
 * a CircleImageView.
 */
package app.channel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.debate.model.CommentItem;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {

    public List<CommentItem> comments;
    public Context context;

    public CommentsAdapter(Context context, List<CommentItem> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        CommentItem commentItem = comments.get(position);

        // userImage is appended unchanged after a base path that already ends in a slash. A null
        // userImage becomes the text "null" through string concatenation.
        String profileImage = "https://app.example/public/assets/profile/userProfilePicture/" + commentItem.userImage;
        Log.d("CommentsAdapter", "onBindViewHolder: " + profileImage);
        // Glide is bound to the adapter's context. into() replaces any request still pending on
        // the same ImageView, so a recycled row ends up showing the new commenter's picture.
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(context).asBitmap();
        request.load(profileImage);
        request.into(commentViewHolder.userImage);
        commentViewHolder.name.setText(commentItem.name);
        commentViewHolder.comment.setText(commentItem.comment);
        commentViewHolder.time.setText(commentItem.time);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView userImage;
        public TextView name, comment, time;

        public CommentViewHolder(View itemView) {
            super(itemView);

            // The four views are looked up once, when the holder is created, and are reused on
            // every bind.
            userImage = itemView.findViewById(R.id.userImage);
            name = itemView.findViewById(R.id.name);
            comment = itemView.findViewById(R.id.comment);
            time = itemView.findViewById(R.id.time);
        }
    }
}
