/*
 * Supplies the rows of the category spinner on the upload screen, one row per entry of the list it
 * was given. The list reference is kept as passed, so the row count always matches that list's
 * current size. Each row is a fresh item_list layout showing the category name.
 */
package com.welnotix.templates.upload_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotix.templates.R;
import com.welnotix.templates.category.model.CategoryFilter;

import java.util.ArrayList;

/**
 * The spinner position equals the list index, which is how the upload step maps a selection back
 * to a category id.
 */
public class CategorySpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CategoryFilter.Category> categories;
    LayoutInflater inflater;

    public CategorySpinnerAdapter(Context context, ArrayList<CategoryFilter.Category> categoryArrayList) {
        this.context = context;
        this.categories = categoryArrayList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, which the ViewHolder
        // lint suppression above allows.
        convertView = inflater.inflate(R.layout.item_list, null);
        TextView name = convertView.findViewById(R.id.textViewItem);
        // A null entry, null name or empty name leaves the text view with whatever the layout
        // gives it.
        if (categories.get(position) != null && categories.get(position).getName() != null && !categories.get(position).getName().equals(""))
            name.setText(categories.get(position).getName());
        return convertView;

    }
}
