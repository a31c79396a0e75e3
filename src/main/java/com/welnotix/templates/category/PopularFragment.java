/*
 * Shows a paged list of popular videos, fetched over the network and extended as the user scrolls.
 * onCreateView binds the views, sets up the list and starts with refresh, which resets currentPage
 * to 0 and calls loadPage. requestVideos sends the request asynchronously and passes the reply to
 * onVideosLoaded or showError, or calls showNoInternet when there is no connection. currentPage,
 * totalCount and isLoading are shared between these callbacks and the endless-scroll listener,
 * which reads them to decide when loadNextPage runs. Opening a video starts a details screen for a
 * result, and the returned value updates that row in place.
 */
package com.welnotix.templates.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.PopularRequest;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.api.VideoApi;
import com.welnotix.templates.category.adapter.VideoAdapter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.utils.EndlessScrollListener;
import com.welnotix.templates.utils.LinearLayoutManagerWrapper;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class PopularFragment extends Fragment {
    @BindView(R.id.fPopular_rvPopularList)
    RecyclerView mFPopularRvPopularList;
    @BindView(R.id.fPopular_srlPopularView)
    SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fPopular_rlMainView)
    RelativeLayout mFPopularRlMainView;
    @BindView(R.id.fPopular_fabHideShow)
    FloatingActionButton mAPopularFabHideShow;
    /**
     * videos is handed to the adapter when it is built, and openVideoDetails and onActivityResult
     * index into it by row position.
     */
    VideoAdapter adapter;
    ArrayList<CategoryListResponse.Video> videos;
    private Unbinder unbinder;
    /**
     * The next page to request. refresh sets it to 0, and onVideosLoaded increments it only when a
     * reply brings at least one video, so a failed or empty reply leaves it unchanged and the same
     * page is asked for again.
     */
    private int currentPage;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * The count from the last reply. loadNextPage stops requesting once videos holds exactly this
     * many, and the scroll listener reports it as the total.
     */
    private int totalCount;
    private VideoApi apiService;

    /**
     * silent skips the full-screen loader; paging and swipe refresh pass true because another
     * indicator is already visible.
     */
    private void loadPage(final int page, boolean silent) {
        PopularRequest request = new PopularRequest();
        request.setPage(page);
        requestVideos(request, silent);
    }

    private void refresh(boolean silent) {
        // Setting isLoading before the request is sent keeps the scroll listener from starting a
        // second load while the first page is in flight.
        isLoading = true;
        currentPage = 0;
        loadPage(currentPage, silent);
    }

    private void loadNextPage() {
        adapter.removeProgress();
        // Example: with totalCount 45 and 40 videos loaded, another page is requested; with 45
        // loaded, nothing is sent.
        if (videos != null && videos.size() != totalCount) {
            isLoading = true;
            // The progress row is added through post, so the adapter is changed after the current
            // scroll callback has returned rather than during it.
            mFPopularRvPopularList.post(new Runnable() {
                public void run() {
                    adapter.addProgress();
                }
            });
            // currentPage already points at the first unloaded page, because onVideosLoaded
            // incremented it after the last page arrived.
            loadPage(currentPage, true);
        }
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The client and list are created here, so each new view starts from an empty list.
        apiService = ApiFactory.create();
        videos = new ArrayList<>();

        // getActivity can be null while the fragment is detached, so the analytics screen name is
        // set only when an activity is present.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.popular), null);
        }

        adapter = new VideoAdapter(getActivity(), videos, null, PopularFragment.this);
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(layoutManager);
        mFPopularRvPopularList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(adapter);
        // The overrides below return the fragment's fields instead of keeping copies, so the
        // listener reads the current paging state on each scroll.
        mFPopularRvPopularList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void onLoadMore() {
                loadNextPage();
            }

            @Override
            public int getTotalItemCount() {
                return totalCount;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public void onScrollDown() {
                if (mAPopularFabHideShow != null)
                    mAPopularFabHideShow.show();
            }

            @Override
            public void onScrollUp() {
                if (mAPopularFabHideShow != null)
                    mAPopularFabHideShow.hide();
            }
        });


        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 is reloaded silently because the swipe spinner already shows progress;
                // hideLoadingViews stops the spinner when the reply arrives.
                if (mFPopularRvPopularList != null &&
                        adapter != null) {
                    mFPopularRvPopularList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    currentPage = 0;
                    videos.clear();
                    refresh(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry stops any swipe spinner and reloads page 0 with the full-screen loader
                // shown instead.
                mErrorView.setVisibility(View.GONE);
                mFPopularSrlPopularView.setRefreshing(false);
                refresh(false);
            }
        });

        refresh(false);
        return view;
    }

    /**
     * Each reply path calls this, and each view is checked because unbind sets the bound fields to
     * null.
     */
    public void hideLoadingViews() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 501 matches the one used by openVideoDetails.
        if (requestCode == 501 && data != null && adapter != null) {
            // Only a POS that is a valid index into videos changes anything; -1 or a position past
            // the end leaves the list as it is. Example: POS 3 with 10 videos sets the fourth
            // video's view value from VIDEOPOS and redraws row 3.
            for (int i = 0; i < videos.size(); i++) {
                if (data.getIntExtra("POS", -1) == i) {
                    videos.get(i).setView(data.getStringExtra("VIDEOPOS"));
                    adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    break;
                }
            }

        }
    }

    public void showError(int errorCode, String errorMessage) {
        hideLoadingViews();
        // Clearing isLoading lets scrolling start another load. currentPage is left unchanged, so
        // that load asks for the same page again.
        isLoading = false;
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        // A page after the first had a progress row added by loadNextPage, which is removed here.
        if (currentPage > 0) {
            adapter.removeProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onPrepareOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.main_search);
        item.setVisible(true);
    }

    public void requestVideos(PopularRequest request, boolean isSilentRefresh) {
        // With no network, no request is sent, and showNoInternet shows the offline state instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isSilentRefresh) {
                showLoading(R.string.please_wait);
            }

            // On Android, Retrofit runs these callbacks on the main thread, which is why they can
            // update views directly.
            apiService.popularVideos(request).enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    // Retrofit returns a null body for non-2xx responses as well as for an empty
                    // body; both are reported the same way as a server-side failure.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onVideosLoaded(response.body());
                        } else {
                            showError(104, response.body().getMessage());
                        }
                    } else {
                        showError(104, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    showError(104, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    public void onVideosLoaded(CategoryListResponse videosResponse) {
        hideLoadingViews();
        isLoading = false;
        totalCount = videosResponse.getCount();
        // For page 0, the list is cleared first so a refresh replaces the old rows; for later
        // pages, only the progress row is removed and the new videos are appended.
        if (currentPage > 0) {
            adapter.removeProgress();
        } else {
            videos.clear();
        }
        // Example: page 0 returns 20 of 45 videos and currentPage becomes 1; an empty reply leaves
        // currentPage as it is and shows the empty state with a retry button.
        if (videosResponse.getData() != null && videosResponse.getData().size() != 0) {
            adapter.addVideos(videosResponse.getData());
            currentPage++;
        } else if (mErrorView != null) {
            // The views are gone once unbound, and a reply can still arrive after that.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    public void showNoInternet() {
        // Paging state is reset and the list is emptied, so the retry button reloads from page 0;
        // the adapter is then notified so it redraws.
        isLoading = false;
        currentPage = 0;
        hideLoadingViews();
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    // -------------------------------------------------------------------------
    // OPEN VIDEO DETAILS
    // -------------------------------------------------------------------------
    public void openVideoDetails(int pos) {
        // The video and its position go to the details screen, and request code 501 lets
        // onActivityResult recognise the reply. pos must be a valid index into videos.
        Intent detailsIntent = new Intent(getActivity(), VideoDetailsActivity.class);
        detailsIntent.putExtra("pass_video_data", videos.get(pos));
        detailsIntent.putExtra("VIDEO_POSITION", pos);
        startActivityForResult(detailsIntent, 501);
    }


    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    public void showLoading(int resId) {
        // The spinner is stopped so that only one loading indicator is visible at a time.
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    public void scrollToTop() {
        if (mFPopularRvPopularList != null) mFPopularRvPopularList.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, which is why the handlers above check them. It must
        // run once per bind, because a second call throws.
        unbinder.unbind();
    }

    /**
     * The binding class wires this to the floating button's click and debounces it.
     */
    @OnClick(R.id.fPopular_fabHideShow)
    public void onViewClicked() {
        scrollToTop();
    }
}
