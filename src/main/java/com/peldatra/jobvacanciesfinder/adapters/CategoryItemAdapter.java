/*
 * Wraps one stored Sections row as a FastAdapter item that shows the section's name. FastAdapter
 * calls getViewHolder to wrap each inflated category_item view and bindView to fill it.
 */
package com.peldatra.jobvacanciesfinder.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.peldatra.jobvacanciesfinder.R;
import com.peldatra.jobvacanciesfinder.models.category.Sections;

import java.util.List;

/**
 * A home section row, dragged into a new order.
 */
public class CategoryItemAdapter extends AbstractItem<CategoryItemAdapter, CategoryItemAdapter.ViewHolder> {
    Sections section;

    public CategoryItemAdapter(Sections section, Context context){
        this.section = section;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the view type, so it must differ from the ids of other item
        // kinds in the same list.
        return R.id.sectionName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.category_item;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.name.setText(section.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout's root must itself be a TextView, or this cast throws.
            name = (TextView) itemView;
        }
    }
}
