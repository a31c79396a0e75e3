package com.welnotix.templates.category;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.MoreAppActivity;
import com.welnotix.templates.PrivacyPolicyActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.appwebview;
import com.welnotix.templates.category.adapter.CategoryPagerAdapter;
import com.welnotix.templates.category.model.CategoryFilter;
import com.welnotix.templates.search.TrendSearchActivity;
import com.welnotix.templates.status.StatusActivity;
import com.welnotix.templates.upload_video.UploadActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Main screen: the Home, Popular, Categories and Library tabs, and the menu that opens the other
 * screens and picks the order of the Home list. The fragments start the details screen for
 * result themselves, so its result goes straight back to them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled by CategoryFragment when the categories arrive, read by UploadActivity's spinners.
     */
    public static ArrayList<CategoryFilter.Category> categoryList = new ArrayList<>();
    public static ArrayList<CategoryFilter.Language> languageList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aMain_tlTabs)
    TabLayout mAMainTlTabs;
    @BindView(R.id.aMain_vpPager)
    ViewPager mAMainVpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // No up arrow here, so the toolbar is set directly instead of through setupToolbar.
        setSupportActionBar(mToolbar);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new PopularFragment());
        adapter.addFragment(new CategoryFragment());
        adapter.addFragment(new LibraryFragment());
        mAMainVpPager.setAdapter(adapter);
        // All four pages keep their views, so the Home list can always be reloaded from the menu.
        mAMainVpPager.setOffscreenPageLimit(3);
        mAMainTlTabs.setupWithViewPager(mAMainVpPager);
        // The pager adapter has no page titles, so the tabs are named here.
        mAMainTlTabs.getTabAt(0).setText(R.string.main_tab_home);
        mAMainTlTabs.getTabAt(1).setText(R.string.popular);
        mAMainTlTabs.getTabAt(2).setText(R.string.categories);
        mAMainTlTabs.getTabAt(3).setText(R.string.main_tab_library);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_search:
                openActivity(TrendSearchActivity.class);
                return true;
            case R.id.main_upload:
                openActivity(UploadActivity.class);
                return true;
            case R.id.main_status:
                openActivity(StatusActivity.class);
                return true;
            case R.id.main_privacy:
                openActivity(PrivacyPolicyActivity.class);
                return true;
            case R.id.main_moreApps:
                openActivity(MoreAppActivity.class);
                return true;
            case R.id.main_webPlayer:
                openActivity(appwebview.class);
                return true;
            case R.id.main_sortNewToOld:
                selectSort(1);
                return true;
            case R.id.main_sortOldToNew:
                selectSort(2);
                return true;
            case R.id.main_sortMostViewed:
                selectSort(3);
                return true;
            case R.id.main_sortLeastViewed:
                selectSort(4);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the order that HomeFragment reads as select_sort, then reloads the Home list in it.
     * The fragment is looked up in the fragment manager, which also holds it after a restore.
     */
    private void selectSort(int sort) {
        getSharedPreferences("video_details", MODE_PRIVATE).edit().putInt("select_sort", sort).apply();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).resetAndFetch(sort);
            }
        }
        mAMainVpPager.setCurrentItem(0);
    }
}
