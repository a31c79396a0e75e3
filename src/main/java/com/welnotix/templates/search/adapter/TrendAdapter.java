/*
 * Adapter for the trending list that shows each video's title with a trending icon, using the same
 * row layout as the suggestion list. It displays the caller's list directly, so the owner
 * refreshes it by changing that list and notifying the adapter. It has no filtering and a single
 * view type.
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
import com.welnotix.templates.category.model.CategoryListResponse;

import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The same object the caller passed in; it is never copied here.
     */
    private List<CategoryListResponse.Video> trendItems;


    public TrendAdapter(Context context, List<CategoryListResponse.Video> trendItems) {
        this.context = context;
        this.trendItems = trendItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTrendItem((MyViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return trendItems.size();
    }


    public void bindTrendItem(MyViewHolder holder, final int position) {
        // Uses the same item_search layout as SearchAdapter but with the trending icon. Rows with
        // an empty title get an empty text, so a recycled row drops its old title.
        if (!BaseActivity.isEmpty(trendItems.get(position).getTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trending, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(trendItems.get(position).getTitle());
        } else {
            holder.mSearchTxtSearchName.setText("");
        }

    }

    /**
     * The row is inflated without being attached, which is left to the RecyclerView; MyViewHolder
     * then binds its title view.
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
