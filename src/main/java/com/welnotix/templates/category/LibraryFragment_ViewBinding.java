package com.welnotix.templates.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

/**
 * Hooks both LibraryFragment labels to the fragment's onViewClicked, passing the clicked view so
 * that the switch on its id can tell them apart. unbind removes both listeners and may run only
 * once.
 */
public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  private View watchHistoryView;

  private View downloadView;

  @UiThread
  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout lacks this id; the label is kept so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.fLibrary_lblWatchHistory, "method 'onViewClicked'");
    watchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that its id selects the watch-history branch.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fLibrary_lblDownload, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, so the fragment must call it once per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view has been destroyed.
    watchHistoryView.setOnClickListener(null);
    watchHistoryView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
