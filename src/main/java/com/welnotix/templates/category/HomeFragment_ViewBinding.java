/*
 * Binds HomeFragment's view fields to views looked up by id in its inflated layout, and sends
 * clicks on the scroll-to-top button to onViewClicked. The constructor runs once per created view,
 * and unbind reverses it by nulling each field and removing the click listener. unbind may be
 * called only once per binding.
 */
package com.welnotix.templates.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View fabHideShowView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id, so every field is non-null once the
    // constructor returns.
    target.mFHomeRvHomeList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mFHomeRvHomeList'", RecyclerView.class);
    target.mFHomeSrlHomeView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mFHomeSrlHomeView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mFHomeRlMainView = Utils.findRequiredViewAsType(source, R.id.fHome_rlMainView, "field 'mFHomeRlMainView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow' and method 'onViewClicked'");
    target.mAVideoListFabHideShow = Utils.castView(view, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
    // The button is kept here so that unbind can remove its listener after the fragment's field
    // has been cleared.
    fabHideShowView = view;
    // A debouncing listener is used so that rapid repeated taps on the button do not each trigger
    // a scroll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, so the fragment must unbind once per view it creates.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks rely on when replies arrive late.
    target.mFHomeRvHomeList = null;
    target.mFHomeSrlHomeView = null;
    target.mErrorView = null;
    target.mLoader = null;
    target.mFHomeRlMainView = null;
    target.mAVideoListFabHideShow = null;

    fabHideShowView.setOnClickListener(null);
    fabHideShowView = null;
  }
}
