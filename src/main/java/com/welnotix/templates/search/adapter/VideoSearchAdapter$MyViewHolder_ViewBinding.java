/*
 * Sets the row holder's title TextView when the row is created, and unbind sets it back to null so
 * a second unbind throws.
 */
package com.welnotix.templates.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

/**
 * Binds the single title view of item_search for VideoSearchAdapter's rows.
 */
public class VideoSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoSearchAdapter.MyViewHolder target;

  public VideoSearchAdapter$MyViewHolder_ViewBinding(VideoSearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks search_txtSearchName or it is not a TextView, so a bad layout
    // fails when the holder is built.
    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
