/*
 * Adapter for the suggestion list that shows each SearchItem title with a search icon and narrows
 * the list as the user types. It uses the caller's list as the displayed list and keeps a private
 * copy as the unfiltered source. filter rebuilds the displayed list from that copy and calls back
 * into TrendSearchActivity.setSearchMode to swap lists.
 */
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
import com.welnotix.templates.search.TrendSearchActivity;
import com.welnotix.templates.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The same list object the caller passed in, so filter's changes also appear in the caller's
     * list.
     */
    private List<SearchResponse.SearchItem> filteredItems;
    /**
     * Snapshot taken once at construction; later changes to the caller's list do not reach it.
     */
    private List<SearchResponse.SearchItem> originalItems = null;

    public SearchAdapter(Context context, List<SearchResponse.SearchItem> searchItems) {
        this.context = context;
        this.filteredItems = searchItems;
        this.originalItems = new ArrayList<>();
        this.originalItems.addAll(searchItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchItem((MyViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }


    public void bindSearchItem(MyViewHolder holder, final int position) {
        // A title that BaseActivity.isEmpty rejects gets empty text, so a recycled row does not
        // keep a previous title.
        if (!BaseActivity.isEmpty(filteredItems.get(position).getSearchTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(filteredItems.get(position).getSearchTitle());
        } else {
            holder.mSearchTxtSearchName.setText("");
        }

    }


    // Filters the items by the given text and switches between the search and trend lists
    public void filter(String charText) {
        // Lower-casing here as well makes the match case-insensitive on both sides.
        charText = charText.toLowerCase(Locale.getDefault());

        // Clear filtered items before adding new data
        filteredItems.clear();

        // Empty text leaves the displayed list cleared and, with size 0, switches the screen back
        // to the trending list. The cast requires the adapter's context to be a
        // TrendSearchActivity.
        if (charText.length() == 0) {
            ((TrendSearchActivity) context).setSearchMode(filteredItems.size());

        } else {
            // Substring match on lower-cased titles: with titles "Love" and "Sad", the text "lo"
            // keeps only "Love". Every original title must be non-null here.
            for (SearchResponse.SearchItem searchItem : originalItems) {
                if (searchItem.getSearchTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    filteredItems.add(searchItem);
                }
            }
        }

        // With matches, the suggestion list is shown. With text but no matches, the mode is left
        // alone, so the visible list stays whichever it was and the suggestion list is now empty.
        if (filteredItems.size() != 0) {
            ((TrendSearchActivity) context).setSearchMode(filteredItems.size());
        }

        notifyDataSetChanged();
    }


    /**
     * attachToRoot is false, which leaves attaching the row to the RecyclerView.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(view);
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
