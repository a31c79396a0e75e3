/*
 * Connects VideoDetailsActivity's annotated fields and click handler to the inflated views. The
 * constructor looks up each view by id, assigns it to the activity and puts a click listener on
 * each of the two buttons; unbind undoes all of this exactly once. The findRequired calls throw
 * when an id is missing from the layout or has the wrong type, and the message names the field or
 * method concerned.
 */
package com.welnotix.templates.videodetails;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnotix.templates.R;

/**
 * View binding for VideoDetailsActivity. Both buttons route to onViewClicked.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
    private VideoDetailsActivity target;

    /**
     * Kept so that unbind can remove the listener set on this button.
     */
    private View downloadView;

    private View reportView;

    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only appear in the exception message when a view is missing.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mADetailsVvVideo = Utils.findRequiredViewAsType(source, R.id.aDetails_vvVideo, "field 'mADetailsVvVideo'", VideoView.class);
        target.mADetailsTxtTitle = Utils.findRequiredViewAsType(source, R.id.aDetails_txtTitle, "field 'mADetailsTxtTitle'", TextView.class);
        target.mADetailsTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCount, "field 'mADetailsTxtCategoryAndViewCount'", TextView.class);
        target.mADetailsTxtLanguage = Utils.findRequiredViewAsType(source, R.id.aDetails_txtLanguage, "field 'mADetailsTxtLanguage'", TextView.class);
        target.mADetailsTxtSize = Utils.findRequiredViewAsType(source, R.id.aDetails_txtSize, "field 'mADetailsTxtSize'", TextView.class);
        target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.aDetails_btnDownload, "method 'onViewClicked'");
        downloadView = view;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not start two
        // downloads or open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_btnReport, "method 'onViewClicked'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners stops the activity from holding its views and the
        // buttons from holding the activity through their listeners.
        target.mToolbar = null;
        target.mADetailsVvVideo = null;
        target.mADetailsTxtTitle = null;
        target.mADetailsTxtCategoryAndViewCount = null;
        target.mADetailsTxtLanguage = null;
        target.mADetailsTxtSize = null;
        target.mADetailsRvRelatedList = null;

        // These listeners were set in the constructor, so they are removed before the references
        // are dropped.
        downloadView.setOnClickListener(null);
        downloadView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
