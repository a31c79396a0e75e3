/*
 * Shows a search screen opened with one search item: a list of search entries that can be filtered
 * by typing, and a list of videos matching a keyword. Each resume runs loadSearchResults, whose
 * success path onSearchLoaded fills the entry list and then starts fetchSearchResults for the
 * keyword from the launching intent; that call's success path onVideosLoaded fills the video list
 * and makes it the visible one. Both network calls share the loader view and report problems
 * through showError or showNoInternet. Tapping an entry reopens this screen for that entry, and
 * tapping a video opens its details.
 */
package com.welnotix.templates.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.welnotix.templates.BaseActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.search.adapter.SearchVideoAdapter;
import com.welnotix.templates.search.adapter.VideoSearchAdapter;
import com.welnotix.templates.search.model.SearchRequest;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.RecyclerItemClickListener;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.welnotix.templates.widget.CustomEditText;
import com.welnotix.templates.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

public class SearchVideoActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    CustomEditText mASearchEdtSearchKeyword;

    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvVideoList)
    RecyclerView mASearchRvVideoList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.loader)
    Loader mLoader;



    /**
     * Adapter over searchList; null until the first entry list arrives, which is why the text and
     * focus listeners check it.
     */
    VideoSearchAdapter videoAdapter;
    /**
     * The item this screen was started with; its title seeds the keyword box and the video query.
     */
    SearchResponse.SearchItem searchData;
    private Unbinder unbinder;
    /**
     * Created once in onCreate, then cleared and refilled on each load; the click listeners index
     * into these lists by the tapped position.
     */
    ArrayList<SearchResponse.SearchItem> searchList;
    ArrayList<CategoryListResponse.Video> videoList;
    SearchVideoAdapter searchAdapter;

    private void refreshData() {
        // The keyboard is hidden right away, before the asynchronous load completes.
        loadSearchResults();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * Callers pass 105 from the entry-list load and 106 from the video query; the message goes
     * into a snackbar on the root layout.
     */
    public void showError(int requestCode, String message) {
        hideLoader();
        showSnackbar(mASearchLlSearchView, message);
    }

    public void onVideosLoaded(CategoryListResponse response) {
        hideLoader();
        // Cleared first, so an empty response leaves no stale rows from the previous query.
        videoList.clear();
        // On an empty result the visibility of the two lists is left as it was, but an empty
        // adapter is still attached below.
        if (response == null || response.getData() == null || response.getData().size() == 0) {
            showMessage("No data found");
        } else {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            videoList.addAll(response.getData());
        }
        // A new adapter is built on every load; showNoInternet later notifies whichever one is
        // stored here.
        searchAdapter = new SearchVideoAdapter(this, videoList);
        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(searchAdapter);
        // Guarded by the count so repeated loads do not stack extra dividers.
        if (mASearchRvVideoList.getItemDecorationCount() == 0) mASearchRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        showList(mASearchRvVideoList);
    }


    public void onSearchLoaded(SearchResponse response) {
        hideLoader();
        // Search videos for the keyword this screen was opened with.
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setKeyword(searchData.getSearchTitle());
        hideKeyboard(mASearchEdtSearchKeyword);
        // The query runs asynchronously, so the entry list below is filled before its callback
        // delivers results.
        fetchSearchResults(searchRequest);

        searchList.clear();
        // A null or empty response leaves the entry list empty.
        if (response != null && response.getItems() != null && response.getItems().size() != 0) {
            searchList.addAll(response.getItems());
        }
        videoAdapter = new VideoSearchAdapter(this, searchList);
        mASearchRvSearchList.setAdapter(videoAdapter);
        if (mASearchRvSearchList.getItemDecorationCount() == 0) mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        videoAdapter.notifyDataSetChanged();

    }


    public void fetchSearchResults(SearchRequest searchRequest) {
        // Without a connection no request is made and showNoInternet empties the video list
        // instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.searchVideos(searchRequest).enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    // Retrofit gives a null body for non-2xx responses, which get the generic
                    // message; a body marked unsuccessful shows the server's own message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onVideosLoaded(response.body());
                        } else {
                            showError(106, response.body().getMessage());
                        }
                    } else {
                        showError(106, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    // Transport and parsing failures land here and show the client error text.
                    showError(106, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * The two lists are shown one at a time: zero entries shows the video list, any other size
     * shows the entry list.
     */
    public void showSearchList(int searchSize) {
        if (searchSize == 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        } else {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        }
    }

    /**
     * Only makes the loader visible; hideLoader reverses it.
     */
    public void showLoader(int message) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        unbinder = ButterKnife.bind(this);
        // The launching intent must carry a serializable SearchItem under "search_data", since its
        // title is read on the next line.
        searchData = (SearchResponse.SearchItem) getIntent().getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(searchData.getSearchTitle());
        videoList = new ArrayList<>();
        searchList = new ArrayList<>();
        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.search_video), null);
        // Each RecyclerView gets its own layout manager, as one manager can serve only one
        // RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(layoutManager);
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    // Reopens this same screen for the tapped entry as a new instance, and
                    // FLAG_ACTIVITY_NO_ANIMATION skips the transition.
                    Intent intent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("search_data", searchList.get(position));
                    startActivity(intent);
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));


        LinearLayoutManager layoutManagervideo = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(layoutManagervideo);
        mASearchRvVideoList.addOnItemTouchListener(new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                    // Uses the same "pass_video_data" extra key as the watch history list when
                    // opening the details screen.
                    intent.putExtra("pass_video_data", videoList.get(position));
                    startActivity(intent);
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));


        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before,
                                      int count) {

                // Typing narrows the entry list by the lowercased text; before the first entry
                // load there is no adapter and typing does nothing.
                if (videoAdapter != null) {
                    videoAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchRequest searchRequest = new SearchRequest();
                    // A blank or whitespace-only keyword sends nothing, but the action still
                    // returns true so the search key is consumed.
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchRequest.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        fetchSearchResults(searchRequest);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus forces the soft keyboard to show and resets the entry filter
                    // to the original title, not the text now in the box.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (videoAdapter != null) {
                        videoAdapter.filter(searchData.getSearchTitle().toLowerCase(Locale.getDefault()));
                    }

                } else {
                    // Losing focus switches back to the video results.
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on the first start too, since onResume follows onCreate, and again whenever the
        // user returns, reloading both lists.
        refreshData();
        super.onResume();
    }


    public void loadSearchResults() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.searchList().enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onSearchLoaded(response.body());
                        } else {
                            showError(105, response.body().getMessage());
                        }
                    } else {
                        showError(105, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    showError(105, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showNoInternet() {
        // Empties the video list and refreshes its adapter if one exists, so stale results are not
        // shown while offline.
        hideLoader();
        videoList.clear();
        showMessage(getString(R.string.error_network_no_internet));
        if(searchAdapter != null){
            searchAdapter.notifyDataSetChanged();
        }

    }

}
