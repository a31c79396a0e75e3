/*
 * Fills and clears the eight view fields of DownloadAdapter.ViewHolder from one inflated video
 * row. ButterKnife.bind(this, view) in the holder's constructor reaches this constructor by
 * finding the class through the holder's binary name plus _ViewBinding.
 */
package com.welnotix.templates.local;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it is null after unbind.
     */
    private DownloadAdapter.ViewHolder target;

    /**
     * source is the row view given to the holder. Every id must be found in it with the listed
     * type, or the lookup throws and names the field.
     */
    public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder holder, View source) {
        this.target = holder;
        holder.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        holder.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
        holder.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
        holder.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        holder.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        holder.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
        holder.mIVideoIvShareWhatsappListItem = Utils.findRequiredViewAsType(source, R.id.iVideo_ivShareWhatsappListItem, "field 'mIVideoIvShareWhatsappListItem'", ImageView.class);
        holder.mIVideoIvDeleteVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivDeleteVideo, "field 'mIVideoIvDeleteVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        DownloadAdapter.ViewHolder holder = this.target;
        // The first unbind drops the holder and all eight references. A second call finds target
        // null and throws IllegalStateException.
        if (holder != null) {
            this.target = null;
            holder.mIVideoIvThumbVideo = null;
            holder.mIVideoLblVideoOfTheDay = null;
            holder.mIVideoFlVideoThumbImgHolder = null;
            holder.mIVideoTxtVideoTitle = null;
            holder.mIVideoTxtCategoryAndViewCount = null;
            holder.mIVideoTxtLanguageTitle = null;
            holder.mIVideoIvShareWhatsappListItem = null;
            holder.mIVideoIvDeleteVideo = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
