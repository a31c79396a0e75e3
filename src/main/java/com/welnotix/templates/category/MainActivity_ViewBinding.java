/*
 * Sets MainActivity's toolbar, tab strip and pager fields from views in its inflated layout, and
 * sets those fields back to null on unbind.
 */
package com.welnotix.templates.category;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnotix.templates.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for MainActivity
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name goes into that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAMainTlTabs = Utils.findRequiredViewAsType(source, R.id.aMain_tlTabs, "field 'mAMainTlTabs'", TabLayout.class);
        target.mAMainVpPager = Utils.findRequiredViewAsType(source, R.id.aMain_vpPager, "field 'mAMainVpPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // After the first unbind, target is null, so a second call throws here and the fields are
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAMainTlTabs = null;
        target.mAMainVpPager = null;
    }
}
