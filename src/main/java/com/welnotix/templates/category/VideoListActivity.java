/*
 * Shows a paged list of videos for one category or language, fetched from the API and sorted by
 * popularity or by age. Sort taps, pull to refresh, retry and the endless scroll listener all lead
 * to requestVideos and fetchVideos, whose callback hands each page to onVideosLoaded or showError.
 * The fields loadedPages, totalVideos, loadingMore and reachedEnd are shared paging state:
 * reloadVideos resets them to the first page, each non-empty page raises loadedPages by one, and
 * the scroll listener reads them to decide whether to ask for more. Returning from the details
 * screen updates one row in place.
 */
package com.welnotix.templates.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.adapter.VideoAdapter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.category.model.CategoryQuery;
import com.welnotix.templates.search.SearchVideoActivity;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.utils.EndlessScrollListener;
import com.welnotix.templates.utils.LinearLayoutManagerWrapper;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity {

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
    @BindView(R.id.imgArrowDownload)
    ImageView imgArrowDownload;
    @BindView(R.id.imgArrowNewAndOld)
    ImageView imgArrowNewAndOld;

    @BindView(R.id.txtSortDownload)
    TextView txtSortDownload;
    @BindView(R.id.txtSortNewAndOld)
    TextView txtSortNewAndOld;
    @BindView(R.id.layoutSortByDownload)
    LinearLayout layoutSortByDownload;
    @BindView(R.id.layoutSortByNewAndOld)
    LinearLayout layoutSortByNewAndOld;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.aVideoList_rlMainView)
    RelativeLayout mAVideoListRlMainView;
    @BindView(R.id.aVideoList_fabHideShow)
    FloatingActionButton mAVideoListFabHideShow;

    /**
     * loadedPages counts the non-empty pages received since the last reset and is also the page
     * index of the next request: the first request asks for page 0, and after one non-empty page
     * the next asks for page 1. totalVideos is the server's count from the latest response.
     */
    private int loadedPages, totalVideos, sortMode;
    /**
     * categoryId and languageId come from the launching intent and default to 0 when the extra is
     * missing.
     */
    int pageOffset, languageId, categoryId;
    /**
     * Each holds the last mode chosen in its sort group, so the next tap on that group can flip
     * it.
     */
    private int newAndOldSortToggle, downloadSortToggle;
    CategoryQuery request;
    /**
     * loadingMore is true while a request is in flight and is reported to the scroll listener
     * through isLoading; reachedEnd becomes true only when a later page comes back empty.
     */
    private boolean loadingMore = false, reachedEnd = false;
    VideoAdapter adapter;
    ArrayList<CategoryListResponse.Video> videos = new ArrayList<>();
    /**
     * Sort codes sent in the request's sort field: 1 and 2 order by age, 3 and 4 by popularity.
     */
    private int oldToNewSort = 2;
    private int newToOldSort = 1;
    private int leastPopularSort = 4;// least popular videos
    private int mostPopularSort = 3;// most popular videos

    /**
     * Each sort layout toggles between its two modes. downloadSortToggle starts at 0, so the first
     * tap gives 3 (most popular), the next 4, then 3 again; newAndOldSortToggle is seeded to 1 in
     * onCreate, so the first tap there gives 2 (old to new).
     */
    @OnClick
    void onClick(View v) {
        switch (v.getId()){
            case R.id.aVideoList_fabHideShow:
                scrollToTop();
                break;
            case R.id.layoutSortByDownload:
                if (downloadSortToggle == mostPopularSort) {
                    sortMode = leastPopularSort;
                } else {
                    sortMode = mostPopularSort;
                }
                downloadSortToggle = sortMode;
                applySortOrder();
                break;

            case R.id.layoutSortByNewAndOld:
                if (newAndOldSortToggle == newToOldSort) {
                    sortMode = oldToNewSort;
                } else {
                    sortMode = newToOldSort;
                }
                newAndOldSortToggle = sortMode;
                applySortOrder();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        categoryId = getIntent().getIntExtra("category_id", 0);
        languageId = getIntent().getIntExtra("language_id", 0);
        // The toolbar title is the category name when that extra is non-empty, otherwise the
        // language name.
        if (!isEmpty(getIntent().getStringExtra("category_name"))) {
            setupToolbar(mToolbar, getIntent().getStringExtra("category_name"));
        } else {
            setupToolbar(mToolbar, getIntent().getStringExtra("language_name"));
        }
        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.video_list), null);
        adapter = new VideoAdapter(this, videos, null, null);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        // The list starts newest first; seeding the toggle with the same mode makes the first tap
        // on that layout switch to old to new. applySortOrder also shows its toast and sends the
        // first request.
        sortMode = newToOldSort;
        newAndOldSortToggle = sortMode;
        applySortOrder();

        // The endless scroll listener learns the paging state through these overrides and calls
        // onLoadMore to fetch the next page; scrolling up shows the scroll-to-top button and
        // scrolling down hides it.
        mAVideoListRvVideoList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void onLoadMore() {
                loadNextPage();
            }

            @Override
            public int getTotalItemCount() {
                return totalVideos;
            }

            @Override
            public boolean isLastPage() {
                return reachedEnd;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public void onScrollUp() {
                if (mAVideoListFabHideShow != null) mAVideoListFabHideShow.show();
            }

            @Override
            public void onScrollDown() {
                if (mAVideoListFabHideShow != null) mAVideoListFabHideShow.hide();
            }
        });

        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mAVideoListSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh empties the list and reloads from page 0 with pullToRefresh
                // true, so the full-screen loader stays hidden and the swipe spinner shows
                // progress instead.
                if (mAVideoListRvVideoList != null && adapter != null) {
                    mAVideoListRvVideoList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    pageOffset = 0;
                    loadedPages = 0;
                    videos.clear();
                    reloadVideos(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry stops any spinner and reloads page 0 with the full-screen loader shown.
                mErrorView.setVisibility(View.GONE);
                mAVideoListSrlVideoView.setRefreshing(false);
                pageOffset = 0;
                reloadVideos(false);
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the search screen with a SearchItem whose id is -1 and
                // whose title is the query text; with no network only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    SearchResponse.SearchItem searchItem = new SearchResponse.SearchItem();
                    searchItem.setSearchId(-1);
                    searchItem.setSearchTitle(query);
                    Intent intent = new Intent(VideoListActivity.this, SearchVideoActivity.class);
                    intent.putExtra("search_data", searchItem);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

    }

    public void scrollToTop() {
        if (mAVideoListRvVideoList != null) {
            mAVideoListRvVideoList.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Attaching the search menu item lets the search view open when that item is tapped.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search view first and leaves the screen only on the next press.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clearing loadingMore lets the scroll listener ask again later. The progress row is removed
     * only when a later page was loading, and the list already shown stays as it is.
     */
    public void showError(int errorCode, String errorMessage) {
        hideLoading();
        loadingMore = false;
        showSnackbar(mAVideoListRlMainView, errorMessage);
        if (loadedPages > 0) adapter.removeProgress();
    }

    /**
     * The progress row is removed first so at most one is shown. A request is made only while
     * fewer videos are held than totalVideos; for example, with 40 of 45 held and loadedPages at
     * 2, page 2 is requested. addProgress is posted so the adapter is changed outside the scroll
     * callback that led here.
     */
    private void loadNextPage() {
        adapter.removeProgress();
        if (videos != null && videos.size() != totalVideos) {
            loadingMore = true;
            mAVideoListRvVideoList.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addProgress();
                }
            });
            requestVideos(categoryId, languageId, sortMode, -1, loadedPages, true);
        }
    }


    /**
     * Each view is null-checked because these can run from network callbacks after the bindings
     * were cleared.
     */
    public void hideLoading() {
        if (mLoader != null) mLoader.setVisibility(View.GONE);
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        if (mAVideoListSrlVideoView != null) mAVideoListSrlVideoView.setRefreshing(false);
    }

    /**
     * The order argument is not used: orderBy is always sent as -1.
     */
    private void requestVideos(int categoryId, int languageId, int sort, int order, int page, boolean pullToRefresh) {
        request = new CategoryQuery();
        request.setCategoryId(categoryId);
        request.setLanguageId(languageId);
        request.setOrderBy(-1);
        request.setSort(sort);
        request.setPage(page);
        fetchVideos(request, pullToRefresh);
    }
    /**
     * With no network no request is made and the no-internet view replaces the list. The
     * full-screen loader is shown only when the call is not a pull to refresh. A body whose
     * success flag is false shows the server's message, a missing body shows a generic message,
     * and a transport failure shows a client-error message; each passes 102, which showError does
     * not read.
     */
    public void fetchVideos(CategoryQuery request, boolean pullToRefresh) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!pullToRefresh) showLoader(R.string.please_wait);
            apiService.categoryVideos(request).enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) onVideosLoaded(response.body());
                        else showError(102, response.body().getMessage());
                    } else
                        showError(102, getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    showError(102, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }
    /**
     * Resets paging and empties the list, so a retry starts again from page 0.
     */
    public void showNoInternet() {
        hideLoading();
        loadingMore = false;
        loadedPages = 0;
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The chosen group is drawn dark and the other gray; its arrow is flipped upside down (scaleY
     * -1) for least popular and old to new. A toast names the new order, then the list is emptied
     * and reloaded from page 0.
     */
    private void applySortOrder() {
        int color_nightBlue = Color.parseColor("#152227");
        int color_gray3 = Color.parseColor("#9fa4a6");
        txtSortDownload.setTextColor(color_gray3);
        txtSortNewAndOld.setTextColor(color_gray3);
        String sortWay;
        if (sortMode == mostPopularSort) {
            // Tap on "Most Popular"
            txtSortDownload.setTextColor(color_nightBlue);
            imgArrowDownload.setColorFilter(color_nightBlue);
            imgArrowDownload.setScaleY(1);
            txtSortNewAndOld.setTextColor(color_gray3);
            imgArrowNewAndOld.setColorFilter(color_gray3);
            sortWay = getString(R.string.most_popular);

        } else if (sortMode == leastPopularSort) {
            // Tap on "Least Popular"
            txtSortDownload.setTextColor(color_nightBlue);
            imgArrowDownload.setColorFilter(color_nightBlue);
            imgArrowDownload.setScaleY(-1);
            txtSortNewAndOld.setTextColor(color_gray3);
            imgArrowNewAndOld.setColorFilter(color_gray3);
            sortWay = getString(R.string.least_popular);
        } else if (sortMode == newToOldSort) {
            // Tap on "New to Old Videos"
            txtSortNewAndOld.setText(R.string.new_to_old);
            txtSortNewAndOld.setTextColor(color_nightBlue);
            imgArrowNewAndOld.setColorFilter(color_nightBlue);
            imgArrowNewAndOld.setScaleY(1);
            txtSortDownload.setTextColor(color_gray3);
            imgArrowDownload.setColorFilter(color_gray3);
            sortWay = getString(R.string.new_to_old);
        } else if (sortMode == oldToNewSort) {
            // Tap on "Old to New Videos"
            txtSortNewAndOld.setText(getString(R.string.old_to_new));
            txtSortNewAndOld.setTextColor(color_nightBlue);
            imgArrowNewAndOld.setColorFilter(color_nightBlue);
            imgArrowNewAndOld.setScaleY(-1);
            txtSortDownload.setTextColor(color_gray3);
            imgArrowDownload.setColorFilter(color_gray3);
            sortWay = getString(R.string.old_to_new);
        } else {
            // Any other sortMode value skips the highlight and toast but still reloads the list.
            videos.clear();

            adapter.notifyDataSetChanged();

            reloadVideos(false);
            return;
        }
        showToast(sortWay);
        videos.clear();
        adapter.notifyDataSetChanged();
        reloadVideos(false);
    }
    /**
     * Resets paging before the request: loadingMore true, page 0, reachedEnd false.
     */
    private void reloadVideos(boolean pullToRefresh) {
        loadingMore = true;
        loadedPages = 0;
        reachedEnd = false;
        requestVideos(categoryId, languageId, sortMode, -1, loadedPages, pullToRefresh);
    }

    /**
     * totalVideos is updated on every page. A first page (loadedPages 0) replaces the list; later
     * pages are appended after the progress row is dropped. For example, with a count of 45 and
     * pages of 20, pages 0, 1 and 2 bring loadedPages to 3, and videos.size() then equals
     * totalVideos, so loadNextPage stops asking.
     */
    public void onVideosLoaded(CategoryListResponse response) {
        hideLoading();
        loadingMore = false;
        totalVideos = response.getCount();
        if (loadedPages > 0) adapter.removeProgress();
        else {
            videos.clear();
        }
        if (response.getData() != null && response.getData().size() != 0) {
            adapter.addVideos(response.getData());
            loadedPages++;
        } else if (loadedPages > 0) {
            // An empty later page marks the end of the list, which stays as it is.
            reachedEnd = true;
        } else {
            // An empty first page shows the no-video view.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    /**
     * The tapped video and its position go to the details screen under request code 501, so
     * onActivityResult can update that row.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    /**
     * Shows the full-screen loader and stops the swipe spinner so only one progress indicator is
     * visible; the text argument is not used.
     */
    public void showLoader(int text) {
        if (mLoader != null) mLoader.setVisibility(View.VISIBLE);
        if (mAVideoListSrlVideoView != null) mAVideoListSrlVideoView.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 501 the returned "POS" picks the row whose view value is replaced by
        // "VIDEOPOS" and then redrawn. The loop serves as a bounds check: a missing POS (-1) or
        // one outside the list changes nothing.
        if (requestCode == 501) {
            if (data != null && adapter != null) {
                for (int i = 0; i < videos.size(); i++) {
                    if (data.getIntExtra("POS", -1) == i) {
                        videos.get(i).setView(data.getStringExtra("VIDEOPOS"));
                        adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }
}
