/*
 * Connects a WatchHistoryActivity to the views of its layout and later releases them. The
 * constructor looks up each required view by id inside the given root and stores it in the
 * matching activity field; unbind clears the same fields, so the constructor must run first and
 * unbind only once.
 */
package com.welnotix.templates.local;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.ErrorView;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private WatchHistoryActivity activity;

    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity activity, View view) {
        this.activity = activity;
        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view has another type.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mAVideoListRvVideoList = Utils.findRequiredViewAsType(view, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        activity.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(view, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        activity.mErrorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        activity.mLoader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'mLoader'", Loader.class);
        activity.mAVideoMainView = Utils.findRequiredViewAsType(view, R.id.aVideoList_flView, "field 'mAVideoMainView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WatchHistoryActivity watchHistoryActivity = this.activity;
        if (watchHistoryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind hits the null check above and throws.
        this.activity = null;
        watchHistoryActivity.mToolbar = null;
        watchHistoryActivity.mAVideoListRvVideoList = null;
        watchHistoryActivity.mAVideoListSrlVideoView = null;
        watchHistoryActivity.mErrorView = null;
        watchHistoryActivity.mLoader = null;
        watchHistoryActivity.mAVideoMainView = null;
    }
}
