/*
 * Connects a WatchHistoryAdapter.ViewHolder to the six views inside one list row and later
 * detaches them. The constructor looks each view up by id under the row view and writes it into
 * the holder's fields; unbind nulls those fields and the stored holder, so it may be called once
 * per binding.
 */
package com.welnotix.templates.local;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

public class WatchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a second unbind finds null and throws.
     */
    private WatchHistoryAdapter.ViewHolder holder;

    public WatchHistoryAdapter$ViewHolder_ViewBinding(WatchHistoryAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // Lookups are scoped to the row view passed in, so ids repeated across rows resolve to
        // this row's own views; a missing or mistyped view throws with the quoted field name.
        holder.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(view, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        holder.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(view, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
        holder.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(view, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
        holder.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(view, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        holder.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(view, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        holder.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(view, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchHistoryAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        viewHolder.mIVideoIvThumbVideo = null;
        viewHolder.mIVideoLblVideoOfTheDay = null;
        viewHolder.mIVideoFlVideoThumbImgHolder = null;
        viewHolder.mIVideoTxtVideoTitle = null;
        viewHolder.mIVideoTxtCategoryAndViewCount = null;
        viewHolder.mIVideoTxtLanguageTitle = null;
    }
}
