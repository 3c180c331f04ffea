/*
 * Handles a tap on a category row. It passes the row's category to the adapter's listener, then
 * marks the row selected and redraws every row so that only this row stays highlighted.
 */
package app.channel.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter adapter = this.adapter;
        int position = this.position;
        try {
            // The callback runs first. If it throws a ClassCastException, the selection stays as
            // it was and the error is logged and toasted.
            adapter.listener.onItemSelected(adapter.categories.get(position));
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        } catch (ClassCastException e) {
            Log.d("CategoryAdapter", "publishResults: " + e);
            Toast.makeText(adapter.context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
