package com.welnotix.templates.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.search.SearchVideoActivity;
import com.welnotix.templates.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestion list of SearchVideoActivity. filteredItems is the caller's own list and filter
 * rewrites it in place; originalItems is a copy of the full set taken when the adapter is built.
 */
public class VideoSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchResponse.SearchItem> filteredItems;
    private List<SearchResponse.SearchItem> originalItems;

    public VideoSearchAdapter(Context context, List<SearchResponse.SearchItem> searchItems) {
        this.context = context;
        this.filteredItems = searchItems;
        this.originalItems = new ArrayList<>();
        this.originalItems.addAll(searchItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (!BaseActivity.isEmpty(filteredItems.get(position).getSearchTitle())) {
            viewHolder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            viewHolder.mSearchTxtSearchName.setText(filteredItems.get(position).getSearchTitle());
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    /**
     * Keeps the suggestions whose title contains the text (case-insensitive, default locale);
     * empty text keeps none. The activity then shows the suggestions, or the videos when none are
     * left.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        if (charText.length() != 0) {
            for (SearchResponse.SearchItem searchItem : originalItems) {
                if (searchItem.getSearchTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    filteredItems.add(searchItem);
                }
            }
        }
        ((SearchVideoActivity) context).showSearchList(filteredItems.size());
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_txtSearchName)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
