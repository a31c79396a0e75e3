/*
 * Wires DownloadActivity's six view fields to the views in its layout, and clears them again on
 * unbind.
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

public class DownloadActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; it is null once unbind has run.
     */
    private DownloadActivity target;

    /**
     * Each lookup searches the given view tree by id. A missing view, or one of another type,
     * makes ButterKnife throw with the field's name in the message.
     */
    public DownloadActivity_ViewBinding(DownloadActivity downloadActivity, View view) {
        this.target = downloadActivity;
        downloadActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        downloadActivity.mAVideoListRvVideoList = Utils.findRequiredViewAsType(view, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        downloadActivity.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(view, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        downloadActivity.mErrorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        downloadActivity.mLoader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'mLoader'", Loader.class);
        downloadActivity.mAVideoMainView = Utils.findRequiredViewAsType(view, R.id.aVideoList_flView, "field 'mAVideoMainView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DownloadActivity downloadActivity = this.target;
        // The first unbind nulls target and every bound field, so the activity keeps no views. Any
        // later call finds target null and throws IllegalStateException.
        if (downloadActivity != null) {
            this.target = null;
            downloadActivity.mToolbar = null;
            downloadActivity.mAVideoListRvVideoList = null;
            downloadActivity.mAVideoListSrlVideoView = null;
            downloadActivity.mErrorView = null;
            downloadActivity.mLoader = null;
            downloadActivity.mAVideoMainView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
