package com.welnotix.templates.status;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.google.android.material.tabs.TabLayout;

/**
 * WhatsApp status saver: an Images tab and a Videos tab. It is a BaseActivity because
 * status.VideoAdapter casts its activity to one for save and share.
 */
public class StatusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aStatus_tlTabs)
    TabLayout mAStatusTlTabs;
    @BindView(R.id.aStatus_vpPager)
    ViewPager mAStatusVpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.status_saver));
        mAStatusVpPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), 2));
        mAStatusTlTabs.setupWithViewPager(mAStatusVpPager);
        // TabsPagerAdapter has no page titles, so the tabs are named here.
        mAStatusTlTabs.getTabAt(0).setText(R.string.status_images);
        mAStatusTlTabs.getTabAt(1).setText(R.string.status_videos);
    }
}
