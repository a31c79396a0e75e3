/*
 * Connects a TabVideos instance to the views of its inflated layout. The constructor looks up the
 * videos list, its swipe-refresh container and the error view by id and assigns them to the
 * target's fields. unbind afterwards nulls the same three fields.
 */
package com.welnotix.templates.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.widget.ErrorView;

public class TabVideos_ViewBinding implements Unbinder {
    private TabVideos target;

    public TabVideos_ViewBinding(TabVideos target, View source) {
        this.target = target;

        target.mTVideoRvVideosList = Utils.findRequiredViewAsType(source, R.id.tVideo_rvVideosList, "field 'mTVideoRvVideosList'", RecyclerView.class);
        target.mTVideoSrlVideoView = Utils.findRequiredViewAsType(source, R.id.tVideo_srlVideoView, "field 'mTVideoSrlVideoView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        TabVideos target = this.target;
        // The target is cleared on the first unbind, so calling it again throws rather than
        // clearing a stale fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVideoRvVideosList = null;
        target.mTVideoSrlVideoView = null;
        target.mErrorView = null;
    }
}
