/*
 * Shows video categories in a two-column grid and languages in a horizontal strip, both backed by
 * the static lists on MainActivity. onCreateView binds the views and starts one category-language
 * request, then wires up the adapters, click handlers, pull-to-refresh and the retry button. The
 * reply clears and refills both shared lists and notifies the adapters, and tapping an item opens
 * VideoListActivity filtered by either a category or a language. Loading, error and no-network
 * states are switched through the Loader and ErrorView, with null checks where a reply can arrive
 * after onDestroyView has unbound the views.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.api.VideoApi;
import com.welnotix.templates.category.adapter.CategoryAdapter;
import com.welnotix.templates.category.adapter.LanguageAdapter;
import com.welnotix.templates.category.model.CategoryFilter;
import com.welnotix.templates.utils.GridSpacingItemDecoration;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.RecyclerItemClickListener;
import com.welnotix.templates.widget.ErrorView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class CategoryFragment extends Fragment{

    Unbinder unbinder;
    CategoryAdapter categoryAdapter;
    LanguageAdapter languageAdapter;
    @BindView(R.id.fCategory_rvLanguage)
    RecyclerView mFCategoryRvLanguage;
    @BindView(R.id.fCategory_rvCategory)
    RecyclerView mFCategoryRvCategory;
    @BindView(R.id.fCategory_rlMainView)
    RelativeLayout mFCategoryRlMainView;
    @BindView(R.id.aCategory_srlVideoView)
    SwipeRefreshLayout mFCategorySRLVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    /**
     * Created in onCreateView before loadCategories runs, because loadCategories calls it right
     * away.
     */
    private VideoApi apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        // Must run before any @BindView field is used; it fills those fields from the inflated
        // layout.
        unbinder = ButterKnife.bind(this, view);

        if (getActivity() != null)
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity()
                    .getResources().getString(R.string.categories), null /* class override */);

        setupAds(view);

        apiService = ApiFactory.create();

        // The request is enqueued, and Retrofit delivers its callback on the main thread after
        // this method returns, so the adapters created below exist by then. Only the no-network
        // path runs at once, which is why showNoInternet null-checks the adapters.
        loadCategories(true);

        // Both adapters are given the static MainActivity lists that onCategoriesLoaded clears and
        // refills before notifying them.
        categoryAdapter = new CategoryAdapter(getActivity(), MainActivity.categoryList);
        languageAdapter = new LanguageAdapter(getActivity(), MainActivity.languageList);

        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mFCategoryRvLanguage.setLayoutManager(horizontalLayoutManagaer);
        mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        mFCategoryRvLanguage.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();

        // The tapped position is used as an index into MainActivity.categoryList, and navigation
        // happens only when a network is available.
        mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("category_name", MainActivity.categoryList.get(position).getName());
                    intent.putExtra("category_id", MainActivity.categoryList.get(position).getId());
                    // Category browsing passes -1 as language_id; the language handler below does
                    // the reverse with category_id.
                    intent.putExtra("language_id", -1);
                    startActivity(intent);
                }else {
                    ((BaseActivity) getActivity()).showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);

        mFCategoryRvCategory.setLayoutManager(gridLayoutManager);
        // The first argument is given the same 2 as the grid's span count.
        mFCategoryRvCategory.addItemDecoration(new GridSpacingItemDecoration(2, 20, true)); //Please set item offset depending on your design

        mFCategoryRvCategory.setNestedScrollingEnabled(true);
        mFCategoryRvCategory.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("language_name", MainActivity.languageList.get(position).getValue());
                    intent.putExtra("language_id", MainActivity.languageList.get(position).getId());
                    intent.putExtra("category_id", -1);
                    startActivity(intent);
                }else {
                    ((BaseActivity) getActivity()).showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        mFCategorySRLVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFCategoryRvCategory != null && categoryAdapter != null) {
                    // Clearing the recycled view pool drops cached item views, so the grid rebinds
                    // them from scratch.
                    mFCategoryRvCategory.getRecycledViewPool().clear();
                    categoryAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    // false skips the full-screen loader because the swipe spinner is already
                    // running; hideLoading stops it when the reply arrives.
                    loadCategories(false);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry comes from the error view, so the swipe spinner is stopped and
                // loadCategories(true) shows the full loader instead.
                mFCategorySRLVideoView.setRefreshing(false);
                mErrorView.setVisibility(View.GONE);
                loadCategories(true);
            }
        });

        return view;
    }

    /**
     * Each view is null-checked because this also runs from network callbacks that can arrive
     * after unbind has nulled the fields.
     */
    public void hideLoading() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFCategorySRLVideoView != null) {
            mFCategorySRLVideoView.setRefreshing(false);
        }
    }

    /**
     * errorCode and reason are not shown: a false isSuccess, an empty body and a transport failure
     * all end in the same generic message, which is skipped once getActivity() is null.
     */
    public void onError(int errorCode, String reason) {
        hideLoading();


        if (getActivity() != null)
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the activity's search action visible whenever this fragment's menu is prepared.
        MenuItem nav_search = menu.findItem(R.id.main_search);
        nav_search.setVisible(true);
    }

    public void onCategoriesLoaded(CategoryFilter result) {
        hideLoading();
        // Both shared lists are cleared before the null check, so a null result leaves them empty.
        // For example, a reply with no categories and three languages shows the no-category
        // message over an empty grid, while the language strip still fills with three entries.
        MainActivity.languageList.clear();
        MainActivity.categoryList.clear();

        if (result != null) {

            if (result.getCategories() == null
                    || result.getCategories().size() == 0) {
                // The views are gone once unbound, and a reply can still arrive after that.
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setImageVisibility(View.GONE);
                    mErrorView.setTitle(getString(R.string.no_category_found));
                    mErrorView.setSubtitle("");
                    mErrorView.showRetryButton(false);
                }
            } else {
                MainActivity.categoryList.addAll(result.getCategories());
            }
            categoryAdapter.notifyDataSetChanged();

            if (result.getLanguages() != null
                    && result.getLanguages().size() != 0) {
                MainActivity.languageList.addAll(result.getLanguages());
            }
            languageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks connectivity first; with no network it shows the no-internet view and sends no
     * request. Only a non-null body with isSuccess() true reaches onCategoriesLoaded, and every
     * other outcome goes to onError with code 101.
     */
    public void loadCategories(boolean showLoadingBar) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (showLoadingBar) {
                showLoading(R.string.please_wait);
            }
            apiService.categoryLanguage().enqueue(new Callback<CategoryFilter>() {
                @Override
                public void onResponse(Call<CategoryFilter> call, Response<CategoryFilter> response) {
                    // body() is null for a non-2xx response, and that case falls through to the
                    // generic error.
                    if (response.body() != null) {

                        if (response.body().isSuccess()) {
                            onCategoriesLoaded(response.body());
                        } else {
                            onError(101, response.body().getMessage());
                        }
                    } else {
                        onError(101, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryFilter> call, Throwable t) {
                    onError(101, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    public void setupAds(View view){
        // The banner container stays hidden unless SplashActivity.bannerId holds a value other
        // than the two checked here; the ad unit id itself comes from the small_banner string
        // resource, not from bannerId.
        if (!SplashActivity.bannerId.equals("") && !SplashActivity.bannerId.equals("1")){
            LinearLayout adContainer = view.findViewById(R.id.adMobView);

            adContainer.setVisibility(View.VISIBLE);
            AdView adView = new AdView(getContext(), getString(R.string.small_banner),AdSize.BANNER_HEIGHT_50 );

            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Unlike hideLoading, this uses mErrorView without a null check, so it must run only while the
     * views are bound; it is reached synchronously from loadCategories.
     */
    public void showNoInternet() {
        hideLoading();

        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The message id is ignored; only the Loader is shown, and any running swipe spinner is
     * stopped so the two indicators are not shown at once.
     */
    public void showLoading(int value) {
        mLoader.setVisibility(View.VISIBLE);
        if (mFCategorySRLVideoView != null) {
            mFCategorySRLVideoView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields are null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
