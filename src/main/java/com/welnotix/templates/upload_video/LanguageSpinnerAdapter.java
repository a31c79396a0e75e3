/*
 * Supplies the rows of the language spinner on the upload screen from the language list it was
 * given, kept by reference. Each row is a fresh item_list layout showing the language's value,
 * which is the same string the upload request later sends as the language.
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
 * Positions match list indexes, so the selected position can index the same list directly.
 */
public class LanguageSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CategoryFilter.Language> languages;
    LayoutInflater inflater;

    public LanguageSpinnerAdapter(Context context, ArrayList<CategoryFilter.Language> languages) {
        this.context = context;
        this.languages = languages;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return languages.size();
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
        // Each call inflates a new row without reusing convertView.
        convertView = inflater.inflate(R.layout.item_list, null);
        TextView name = convertView.findViewById(R.id.textViewItem);
        // A null entry, or a null or empty value, leaves the row text as the layout sets it.
        if (languages.get(position) != null && languages.get(position).getValue() != null && !languages.get(position).getValue().equals(""))
            name.setText(languages.get(position).getValue());
        return convertView;

    }
}
