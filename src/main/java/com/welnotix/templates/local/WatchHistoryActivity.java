/*
 * Lists the videos from the app's history table, with a banner AdView at each position divisible
 * by three, through a WatchHistoryAdapter over a shared items list. onCreate binds views and calls
 * loadVideos, which rebuilds items from the database, sets a new adapter, inserts the ads and
 * loads the one at index 0. removeFromHistory deletes a row and runs loadVideos again, so the list
 * is rebuilt from the table after each removal.
 */
package com.welnotix.templates.local;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.db.VideoDbHelper;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class WatchHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;
    /**
     * Typed as a plain adapter; loadVideos replaces it with a new WatchHistoryAdapter on each
     * load.
     */
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    VideoDbHelper database;
    CategoryListResponse.Video currentVideo;
    /**
     * Videos and AdView banners in one list. It is handed to each new adapter, and insertAds keeps
     * the ads at indexes 0, 3, 6 and so on.
     */
    ArrayList<Object> items;

    private void loadBannerAd(int index) {
        // Once insertAds has run, index 0 exists and holds an ad, even for an empty history.
        if (index >= items.size()) {
            return;
        }
        Object item = items.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad.");
        }

        final AdView adView = (AdView) item;

        // The listener's callbacks are all empty, so load results and clicks have no effect here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Load the banner ad.
        adView.loadAd();
    }

    private void loadVideos() {
        // The ads from the previous build are destroyed before they are dropped.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        items.clear();
        // Cursor over the history rows; it is closed after the loop on both branches.
        Cursor myWatchList = database.getHistory();
        // An empty history shows the error view with no retry button. The list is still built and
        // gets a single banner at index 0.
        if (myWatchList.getCount() != 0) {
            myWatchList.moveToFirst();

            while (!myWatchList.isAfterLast()) {

                currentVideo = new CategoryListResponse.Video();
                // Id, language id and video-of-day are stored as text and parsed, so a null or
                // non-numeric value throws NumberFormatException and stops the whole load.
                currentVideo.setId(Integer.parseInt(myWatchList.getString(myWatchList.getColumnIndex("v_id"))));
                currentVideo.setThumbnail(myWatchList.getString(myWatchList.getColumnIndex("v_thumbnail")));
                currentVideo.setPath(myWatchList.getString(myWatchList.getColumnIndex("v_path")));
                currentVideo.setSize(myWatchList.getString(myWatchList.getColumnIndex("v_size")));
                currentVideo.setView(myWatchList.getString(myWatchList.getColumnIndex("v_view")));
                currentVideo.setCategoryName(myWatchList.getString(myWatchList.getColumnIndex("v_category")));
                currentVideo.setTitle(myWatchList.getString(myWatchList.getColumnIndex("v_title")));
                currentVideo.setLanguageName(myWatchList.getString(myWatchList.getColumnIndex("v_language")));
                currentVideo.setLanguageId(Integer.parseInt(myWatchList.getString(myWatchList.getColumnIndex("v_language_id"))));
                currentVideo.setVideoOfDay(Integer.parseInt(myWatchList.getString(myWatchList.getColumnIndex("v_video_of_day"))));

                items.add(currentVideo);

                myWatchList.moveToNext();
            }
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_watch_history_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        }
        myWatchList.close();


        // Each load makes a new adapter over the same items list, so later changes to items are
        // what it shows.
        adapter = new WatchHistoryAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        // The list view outlives each reload, so it gets its divider only once.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0) {
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        }
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        setupRecyclerView(mAVideoListRvVideoList);
        // insertAds has to come before loadFirstAd, since index 0 only holds an AdView after the
        // insert.
        insertAds();
        loadFirstAd();
    }

    private void loadFirstAd() {
        loadBannerAd(0);
    }

    // Put a banner ad at every third position of the list.
    private void insertAds() {
        // The bound grows with each insert. With one video [V]: i=0 gives [A, V], size 2; i=3
        // exceeds 2 and stops. With three videos: i=0 gives [A, V1, V2, V3], then i=3 gives [A,
        // V1, V2, A, V3], size 5; i=6 stops.
        for (int i = 0; i <= items.size(); i += 3) {
            AdView adView = new AdView(this, SplashActivity.bannerId, AdSize.RECTANGLE_HEIGHT_250);
            items.add(i, adView);
        }
    }

    /**
     * Deletes at once, with no dialog, matching the row by id, category name and title, and then
     * rebuilds the list.
     */
    public void removeFromHistory(CategoryListResponse.Video selectedVideo) {
        database.deleteFromHistory(String.valueOf(selectedVideo.getId()), selectedVideo.getCategoryName(), selectedVideo.getTitle());
        loadVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.watch_history));
        mAVideoListSrlVideoView.setRefreshing(false);
        // Pull-to-refresh is off; only onCreate and removeFromHistory reload the list.
        mAVideoListSrlVideoView.setEnabled(false);
        database = new VideoDbHelper(this);
        items = new ArrayList<>();
        // database and items must exist before this call, since loadVideos reads both.
        loadVideos();
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed before the activity goes away, as loadVideos also does on every
        // reload.
        for (Object item : items) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
