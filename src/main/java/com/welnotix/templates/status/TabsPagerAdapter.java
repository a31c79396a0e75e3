/*
 * Serves the status pager's tabs, building a fresh image tab for position 0 and a fresh video tab
 * for position 1 on each request.
 */
package com.welnotix.templates.status;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public TabsPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);

        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new TabImages();

            case 1:
                return new TabVideos();

            default:
                // Positions past 1 return null, so the tabCount given to the constructor must not
                // exceed 2.
                return null;
        }

    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
