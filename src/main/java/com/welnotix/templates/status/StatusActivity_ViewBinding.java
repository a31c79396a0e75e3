/*
 * Runs inside ButterKnife.bind in StatusActivity.onCreate, before setupToolbar and the pager setup
 * read these fields. All three lookups are required, so a missing or mistyped view fails at bind
 * time rather than on first use.
 */
package com.welnotix.templates.status;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills the toolbar, tab and pager fields of a StatusActivity from its layout, and clears them
 * again on unbind.
 */
public class StatusActivity_ViewBinding implements Unbinder {
    private StatusActivity target;

    public StatusActivity_ViewBinding(StatusActivity target, View source) {
        this.target = target;

        // The toolbar id also appears in MainActivity's binding, but each binding searches only
        // the view it is given.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAStatusTlTabs = Utils.findRequiredViewAsType(source, R.id.aStatus_tlTabs, "field 'mAStatusTlTabs'", TabLayout.class);
        target.mAStatusVpPager = Utils.findRequiredViewAsType(source, R.id.aStatus_vpPager, "field 'mAStatusVpPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StatusActivity target = this.target;
        // Throws on a second call, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolbar = null;
        target.mAStatusTlTabs = null;
        target.mAStatusVpPager = null;
    }
}
