/*
 * Shows a list of category strings as a single-choice list in a RecyclerView and reports taps to
 * the hosting Context. The constructor casts that Context to OnCategorySelectedListener, so the
 * Context must implement it. Each bind attaches a CategoryClickListener that holds the row's
 * position. That listener calls back, stores the position in selectedPosition and redraws every
 * row, and the following binds color the chosen row differently from the rest.
 */
package app.channel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter{
    public Context context;
    public List<String> categories;
    /**
     * -1 matches no row, so every row is drawn unselected until the first tap.
     */
    public int selectedPosition = -1;
    public OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onItemSelected(String category);
    }

    public CategoryAdapter(Context context, List<String> categories) {
        this.context = context;
        this.categories = categories;
        try {
            // The cast is checked at construction, so a Context that lacks the interface fails
            // here rather than at the first tap.
            listener = (OnCategorySelectedListener) this.context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NoResultCallback.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;

        String title = categories.get(position);

        categoryViewHolder.title.setText(title);

        // A new listener is made on every bind, so it carries the position this holder shows now,
        // not one from an earlier use of the holder.
        categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, position));


        // Both branches set background and text color because holders are reused. Otherwise a row
        // that was once selected would keep its colors after scrolling or after the selection
        // moves.
        if(selectedPosition == position) {
            categoryViewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.primary));
            categoryViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            categoryViewHolder.title.setBackgroundColor(context.getResources().getColor(R.color.white));
            categoryViewHolder.title.setTextColor(context.getResources().getColor(R.color.primary));
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.category_title);
        }
    }
}
