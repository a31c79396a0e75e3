/*
 * Fills PopularFragment's annotated view fields from the inflated layout and connects the floating
 * button's click to onViewClicked. The constructor looks up each required view by id and casts it
 * to the field's type, failing immediately if a view is missing or has the wrong type. unbind
 * reverses this: it nulls every bound field and detaches the click listener. Each instance binds
 * once and can be unbound once; a second unbind throws.
 */
package com.welnotix.templates.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PopularFragment_ViewBinding implements Unbinder {
    private PopularFragment target;

    /**
     * The button view is kept here so that unbind can remove the click listener from the same
     * view.
     */
    private View fabHideShowView;

    public PopularFragment_ViewBinding(final PopularFragment target, View source) {
        this.target = target;

        View view;
        target.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.fPopular_rvPopularList, "field 'mFPopularRvPopularList'", RecyclerView.class);
        target.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.fPopular_srlPopularView, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.fPopular_rlMainView, "field 'mFPopularRlMainView'", RelativeLayout.class);
        // The description names both the field and the method, so an error for a missing view says
        // what needed it.
        view = Utils.findRequiredView(source, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow' and method 'onViewClicked'");
        target.mAPopularFabHideShow = Utils.castView(view, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow'", FloatingActionButton.class);
        fabHideShowView = view;
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PopularFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as cleared, so the check above catches a second
        // call.
        this.target = null;

        target.mFPopularRvPopularList = null;
        target.mFPopularSrlPopularView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.mFPopularRlMainView = null;
        target.mAPopularFabHideShow = null;

        fabHideShowView.setOnClickListener(null);
        fabHideShowView = null;
    }
}
