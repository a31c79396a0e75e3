/*
 * Connects a TabImages instance to the views of its inflated layout. The constructor finds the
 * images list, the swipe-refresh container and the error view by id in the given root and stores
 * them in the target's fields. unbind later sets those same three fields back to null.
 */
package com.welnotix.templates.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.widget.ErrorView;

public class TabImages_ViewBinding implements Unbinder {
    private TabImages target;

    public TabImages_ViewBinding(TabImages target, View source) {
        this.target = target;

        target.mTImageRvImagesList = Utils.findRequiredViewAsType(source, R.id.tImage_rvImagesList, "field 'mTImageRvImagesList'", RecyclerView.class);
        target.mTImageSrlImageView = Utils.findRequiredViewAsType(source, R.id.tImage_srlImageView, "field 'mTImageSrlImageView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        TabImages target = this.target;
        // Clearing target on the first call makes unbind one-shot, so a second call throws instead
        // of touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTImageRvImagesList = null;
        target.mTImageSrlImageView = null;
        target.mErrorView = null;
    }
}
