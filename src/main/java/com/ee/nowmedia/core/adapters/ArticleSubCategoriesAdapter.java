/*
 * Shows each subcategory as a bare TextView in a RecyclerView row. Whichever row's index equals
 * the static selectedPosition gets a blue background with white text, and every other row gets
 * blue text on a clear background. A tap works out a search value for its item and passes it to
 * the listener, along with the row index, the item's Id, the whole list and the name. The adapter
 * itself never changes selectedPosition and never calls a notify method. Whoever moves the
 * selection must set the field and have the rows bound again.
 */
package com.ee.nowmedia.core.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nmcore.R;

import java.util.List;

import nl.nowmedia.dto.SubCategories;

/**
 * The strip of a category's subcategories. The item at selectedPosition is highlighted; a tap
 * hands the item to the listener, which moves the selection.
 */
public class ArticleSubCategoriesAdapter extends RecyclerView.Adapter<ArticleSubCategoriesAdapter.ViewHolder> {

    /**
     * Static, so every instance of the adapter shares one selection, and the value survives after
     * an adapter is dropped. It starts at 0, so the first subcategory is highlighted until
     * something changes it.
     */
    public static int selectedPosition = 0;
    private final Activity activity;
    private final List<SubCategories> subCategoriesList;
    private final OnSubcategoryClicked listener;

    public interface OnSubcategoryClicked {
        void onClickSubCategory(int pos, int catId, String subCatSearchParam, List<SubCategories> subCategoriesList, String currentSubCatName);
    }

    /**
     * The fragment manager, parent category and parent id are not used by the strip.
     */
    public ArticleSubCategoriesAdapter(Activity activity, FragmentManager fragmentManager, List<SubCategories> subCategoriesList, OnSubcategoryClicked listener, String parentCategory, int parentCategoryId) {
        this.activity = activity;
        this.subCategoriesList = subCategoriesList;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so there is a single view type and no row
        // layout resource to keep in step.
        TextView name = new TextView(activity);
        name.setPadding(32, 16, 32, 16);
        return new ViewHolder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SubCategories item = subCategoriesList.get(position);
        // The position is copied into a final local so the anonymous click listener can read it.
        // It is the position at bind time, so the row must be bound again if items move.
        final int pos = position;
        boolean selected = position == selectedPosition;
        holder.name.setText(item.getName());
        // Background 0 is fully transparent. Both colours are set on every bind, so a recycled
        // holder that was highlighted before loses its highlight.
        holder.name.setBackgroundColor(selected ? ContextCompat.getColor(activity, R.color.bluee) : 0);
        holder.name.setTextColor(ContextCompat.getColor(activity, selected ? R.color.white : R.color.bluee));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty SearchParams falls back to the name. An item named "Sport" with
                // SearchParams "" sends "Sport" as the search value.
                String searchParam = item.getSearchParams() == null || item.getSearchParams().isEmpty() ? item.getName() : item.getSearchParams();
                listener.onClickSubCategory(pos, item.Id, searchParam, subCategoriesList, item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoriesList.size();
    }
}
