/*
 * Shows one text row per CategoryFilter.Language in the list passed to the constructor. Rows are
 * inflated from a fixed layout, and their holders are filled by ButterKnife. Binding writes the
 * language's value string into the title.
 */
package com.welnotix.templates.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.R;
import com.welnotix.templates.category.model.CategoryFilter;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CategoryFilter.Language> languages;

    public LanguageAdapter(Activity activity, ArrayList<CategoryFilter.Language> languages) {
        this.activity = activity;
        // Stored by reference, so getItemCount reflects later changes to the caller's list, but
        // the view is not told of them here.
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        final ViewHolder holder = (ViewHolder) h;

        // Only the value text is shown; the id is not used by this adapter.
        holder.mILanguageTxtTitle.setText(languages.get(position).getValue());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iLanguage_txtLangTitle)
        TextView mILanguageTxtTitle;

        ViewHolder(View view) {
            super(view);
            // Fills mILanguageTxtTitle through the generated
            // LanguageAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
