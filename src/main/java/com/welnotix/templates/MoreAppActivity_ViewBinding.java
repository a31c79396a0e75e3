/*
 * Binds the four views of MoreAppActivity by id into its fields and clears them on unbind. The
 * constructor looks up each view in source and fails with an error naming the field when a view is
 * missing or has the wrong type. unbind nulls all four fields and may run only once per binding.
 */
package com.welnotix.templates;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.ErrorView;

/**
 * View binding for MoreAppActivity
 */
public class MoreAppActivity_ViewBinding implements Unbinder {
    private MoreAppActivity target;

    public MoreAppActivity_ViewBinding(
            MoreAppActivity target,
            View source
    ) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAMoreWvMoreApp =
                Utils.findRequiredViewAsType(source, R.id.aMore_wvMoreApp, "field 'mAMoreWvMoreApp'", WebView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        MoreAppActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAMoreWvMoreApp = null;
        target.mErrorView = null;
        target.mLoader = null;
    }
}
