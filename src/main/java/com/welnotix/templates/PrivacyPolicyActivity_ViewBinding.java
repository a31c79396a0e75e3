/*
 * Binds the four views of PrivacyPolicyActivity by id into its fields and clears them on unbind.
 * The constructor fails with an error naming the field when a view is missing or has the wrong
 * type. unbind nulls all four fields and may run only once per binding.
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
 * View binding for PrivacyPolicyActivity
 */
public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(
            PrivacyPolicyActivity target,
            View source
    ) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAPrivacyWvPrivacy =
                Utils.findRequiredViewAsType(source, R.id.aPrivacy_wvPrivacy, "field 'mAPrivacyWvPrivacy'",
                        WebView.class
                );
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // The target is nulled by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAPrivacyWvPrivacy = null;
        target.mErrorView = null;
        target.mLoader = null;
    }
}
