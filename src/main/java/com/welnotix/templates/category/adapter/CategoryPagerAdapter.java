/*
 * Serves a ViewPager with fragments held in an ordered list, where page i is the i-th fragment
 * added. The page count is simply the list size.
 */
package com.welnotix.templates.category.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // The index comes from the pager and must be below getCount, or get throws.
        return fragments.get(i);
    }

    /**
     * Appends without notifying the pager, so fragments are normally added before the adapter is
     * used.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
