/*
 * Shows a paged, pull-to-refresh list of videos fetched from the video API and hosts the list's
 * error, loader and scroll-to-top views. Every load goes reload or resetAndFetch or loadNextPage →
 * fetchPage → requestVideos, and the async reply lands in showVideos, showError or showNoInternet.
 * The fields currentPage, totalVideos and loading are shared by these steps and by the
 * endless-scroll listener, which reads them to decide when to call loadNextPage. The shared
 * request object is overwritten on each fetch, and views are null-checked in most reply handlers
 * because replies can arrive after onDestroyView has unbound them.
 */
package com.welnotix.templates.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.api.VideoApi;
import com.welnotix.templates.category.adapter.VideoAdapter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.category.model.CategoryQuery;
import com.welnotix.templates.utils.EndlessScrollListener;
import com.welnotix.templates.utils.LinearLayoutManagerWrapper;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.PreferenceUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment
{
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mFHomeRvHomeList;

    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mFHomeSrlHomeView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fHome_rlMainView)
    RelativeLayout mFHomeRlMainView;

    @BindView(R.id.aVideoList_fabHideShow)
    FloatingActionButton mAVideoListFabHideShow;

    public VideoApi videoApi;
    VideoAdapter adapter;
    ArrayList<CategoryListResponse.Video> videos;
    /**
     * One query object is reused for every request, so fetchPage must set each field it relies on
     * before sending.
     */
    CategoryQuery request = new CategoryQuery();

    private Unbinder unbinder;
    /**
     * Count of pages received since the last reset, which is also the index of the next page to
     * ask for: 0 before the first reply, 1 after it.
     */
    private int currentPage;
    /**
     * Total across all pages as reported by the server, not the number of rows loaded so far.
     */
    private int totalVideos;
    /**
     * The scroll listener reads this through isLoading(). It is set before each request and
     * cleared in showVideos, showError and showNoInternet.
     */
    private boolean loading = false;
    private boolean endReached = false;

    // builds the query for the given sort order and page, then requests it
    private void fetchPage(int orderBy, int page, boolean silent) {
        // Language, category and sort are always sent as -1 from here; only the order and the page
        // change between calls.
        request.setLanguageId(-1);
        request.setCategoryId(-1);
        request.setOrderBy(orderBy);
        request.setSort(-1);
        request.setPage(page);
        requestVideos(request, silent);
    }

    // first load or explicit refresh
    private void reload(boolean silent) {
        loading = true;
        currentPage = 0;
        // Falls back to 1 when no sort order has been stored under this key.
        int sort = PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1);
        fetchPage(sort, currentPage, silent);
    }

    // next page
    private void loadNextPage() {
        // The progress row is dropped first, so it does not linger when the check below ends
        // paging.
        adapter.removeProgress();

        // Example: with totalVideos 45 and 45 rows loaded, no request is made, and loading stays
        // false.
        if (videos == null || videos.size() == totalVideos) {
            // already have all items (or no data yet)
            return;
        }

        // Set before the request so that isLoading() holds back further onLoadMore calls until a
        // reply clears it.
        loading = true;
        // add the progress row through the list's message queue
        mFHomeRvHomeList.post(new Runnable() {
            @Override
            public void run() {
                adapter.addProgress();
            }
        });

        int sort = PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1);
        // Example: after pages 0 and 1 have arrived, currentPage is 2, so page 2 is requested.
        // This request is silent, so the full-screen loader stays hidden.
        fetchPage(sort, currentPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        videoApi = ApiFactory.create();
        videos = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), videos, this,null);

        final LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        mFHomeRvHomeList.setLayoutManager(llm);
        mFHomeRvHomeList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFHomeRvHomeList.setNestedScrollingEnabled(true);

        ((SimpleItemAnimator) mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFHomeRvHomeList.setAdapter(adapter);

        // The listener keeps no paging state of its own; it reads totalVideos, endReached and
        // loading from this fragment through these overrides.
        mFHomeRvHomeList.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override protected void onLoadMore() { loadNextPage(); }

            @Override public int getTotalItemCount() { return totalVideos; }

            @Override public boolean isLastPage() { return endReached; }

            @Override public boolean isLoading() { return loading; }

            @Override public void onScrollDown() { if (mAVideoListFabHideShow != null) mAVideoListFabHideShow.show(); }

            @Override public void onScrollUp() { if (mAVideoListFabHideShow != null) mAVideoListFabHideShow.hide(); }
        });

        mFHomeSrlHomeView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                if (mFHomeRvHomeList != null && adapter != null) {
                    // The recycled row pool is emptied so that views holding old data are not
                    // reused after the reset.
                    mFHomeRvHomeList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    currentPage = 0;
                    videos.clear();
                    // Silent, since the swipe indicator already shows progress.
                    reload(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                mFHomeSrlHomeView.setRefreshing(false);
                // Not silent, so the full-screen loader is shown while the list refills.
                reload(false);
            }
        });

        // first load
        reload(false);

        return rootView;
    }

    /**
     * Each view is null-checked because unbinding clears these fields and a network reply may
     * still arrive afterwards.
     */
    public void hideLoading() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFHomeSrlHomeView != null) {
            mFHomeSrlHomeView.setRefreshing(false);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 501 is the request code used by openVideoDetails. The loop matches only when POS is a
        // valid index: with 10 videos, POS 3 updates row 3, while the default -1 or a value of 10
        // or more changes nothing.
        if (requestCode == 501 && intent != null) {
            if (adapter != null) {
                for (int i = 0; i < videos.size(); i++) {
                    if (intent.getIntExtra("POS", -1) == i) {
                        videos.get(i).setView(intent.getStringExtra("VIDEOPOS"));
                        adapter.notifyItemChanged(intent.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }

    /**
     * The message shown is the generic string resource, and it appears only while an activity is
     * attached.
     */
    public void showError(int requestCode, String failureMessage) {
        hideLoading();
        loading = false;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        }

        // Only a next-page request has a progress row to remove; a failed page-0 load has none.
        if (currentPage > 0) {
            adapter.removeProgress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onPrepareOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the menu lacks this id, so the host menu must contain
        // main_search.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    public void requestVideos(CategoryQuery request, final boolean silent) {
        // With no network, no request is sent and the no-internet view is shown at once.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            // A silent request skips the full-screen loader.
            if (!silent) {
                showLoader(R.string.please_wait);
            }

            // Retrofit runs the call in the background, and on Android its callbacks run on the
            // main thread, so the handlers may touch views directly.
            videoApi.categoryVideos(request).enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    // A null body covers replies that could not be parsed into a response, such as
                    // non-2xx statuses.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showError(102, response.body().getMessage());
                        }

                    } else {
                        showError(102, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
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

    public void showVideos(CategoryListResponse response) {
        hideLoading();
        loading = false;
        // loadNextPage compares this total against the loaded row count to decide whether more
        // pages exist.
        totalVideos = response.getCount();

        // A later page is appended after its progress row is removed, while page 0 replaces the
        // whole list.
        if (currentPage > 0) {
            adapter.removeProgress();
        } else {
            videos.clear();
        }

        // nothing to show: an empty list or a zero count
        if (totalVideos == 0 || response.getData() == null || response.getData().size() == 0) {
            // The views are gone once unbound, and a reply can still arrive after that.
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_video_found));
                mErrorView.setSubtitle("");
                mErrorView.showRetryButton(true);
            }
            return;
        }

        adapter.addVideos(response.getData());
        // Example: the first successful reply moves currentPage from 0 to 1.
        currentPage = currentPage + 1;
    }

    public void showNoInternet() {
        loading = false;
        // Back to page 0 so that a retry reloads from the top of the list.
        currentPage = 0;

        hideLoading();
        // Unlike the other handlers, mErrorView here is used without a null check.
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        // The position indexes videos and is sent back as the key that onActivityResult matches.
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    /**
     * Unlike reload, this uses the given order directly rather than the stored preference, and it
     * always shows the full-screen loader.
     */
    public void resetAndFetch(int orderBy) {
        if (videos != null) {
            videos.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            videos = new ArrayList<>();
        }
        currentPage = 0;
        loading = true;

        // hit the server again with new ordering
        fetchPage(orderBy, currentPage, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, which is why the later callbacks check those fields for
        // null.
        unbinder.unbind();
    }

    @OnClick(R.id.aVideoList_fabHideShow)
    public void onViewClicked() {
        scrollToTop();
    }

    public void scrollToTop() {
        if (mFHomeRvHomeList != null) {
            mFHomeRvHomeList.smoothScrollToPosition(0);
        }
    }

    public void showLoader(int message_id) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }

        if (mFHomeSrlHomeView != null) {
            // Stops the swipe indicator so that it and the full-screen loader do not show at the
            // same time.
            mFHomeSrlHomeView.setRefreshing(false);
        }
    }
}
