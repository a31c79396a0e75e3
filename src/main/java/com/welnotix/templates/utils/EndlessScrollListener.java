package com.welnotix.templates.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging and scroll-direction helper for a vertical list. The list owner keeps the paging state
 * and reports it through the abstract getters.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * dy > 0 (moving down the list) calls onScrollDown, dy < 0 onScrollUp. When not loading, not
     * on the last page, the last row is visible and fewer rows are held than getTotalItemCount,
     * onLoadMore asks for the next page.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }

        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!isLoading() && !isLastPage() && lastVisible >= itemCount - 1
                && itemCount < getTotalItemCount()) {
            onLoadMore();
        }
    }

    protected abstract void onLoadMore();

    public abstract int getTotalItemCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void onScrollDown();

    public abstract void onScrollUp();
}
