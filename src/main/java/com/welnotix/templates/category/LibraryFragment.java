/*
 * Shows the library screen: two labels open watch history and downloads through the hosting
 * BaseActivity, and a com.facebook.ads banner is added when a banner placement id is configured.
 * onCreateView binds the labels' clicks and loads the ad. onDestroyView undoes the binding.
 */
package com.welnotix.templates.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.local.DownloadActivity;
import com.welnotix.templates.local.WatchHistoryActivity;
import com.facebook.ads.AdSize;

public class LibraryFragment extends Fragment
{
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_library, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        // Facebook banner, unless the placement id is empty or "1"
        if (!SplashActivity.bannerId.equals("") && !SplashActivity.bannerId.equals("1")) {
            RelativeLayout adMobView = view.findViewById(R.id.adMobView);
            // A new ad view is created and loaded on each view creation, using the placement id
            // kept on SplashActivity.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), SplashActivity.bannerId, AdSize.RECTANGLE_HEIGHT_250);
            adMobView.addView(adView);
            adView.loadAd();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onPrepareOptionsMenu runs and can show the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host menu must contain main_search, since findItem returns null otherwise.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the label click listeners set up by the binding.
        unbinder.unbind();
    }

    @OnClick({R.id.fLibrary_lblWatchHistory, R.id.fLibrary_lblDownload})
    public void onViewClicked(View view) {
        // Both labels share this handler, and the id of the clicked view selects the screen to
        // open.
        switch (view.getId()) {
            // Each action is skipped when getActivity() returns null. Otherwise the activity is
            // cast to BaseActivity to open the screen.
            case R.id.fLibrary_lblWatchHistory:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(WatchHistoryActivity.class);
                }
                break;

            case R.id.fLibrary_lblDownload:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(DownloadActivity.class);
                }

                break;
        }
    }
}
