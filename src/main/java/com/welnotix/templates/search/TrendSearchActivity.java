/*
 * Screen that lists trending videos and, once the user types text matching a server-supplied
 * suggestion, swaps that list for the matching suggestions. onCreate binds views, starts the
 * trending request, and wires both RecyclerViews, the text watcher and the keyboard search action.
 * A successful trending load chains into the suggestion request, and its result builds the
 * SearchAdapter. Typing then calls the adapter's filter, which calls back into setSearchMode to
 * choose which list is visible. Tapping a suggestion or pressing search opens SearchVideoActivity
 * with a SearchItem under "search_data", and tapping a trending row opens VideoDetailsActivity
 * with the Video under "pass_video_data".
 */
package com.welnotix.templates.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.welnotix.templates.search.adapter.SearchAdapter;
import com.welnotix.templates.search.adapter.TrendAdapter;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.utils.RecyclerItemClickListener;
import com.welnotix.templates.videodetails.VideoDetailsActivity;
import com.welnotix.templates.widget.DividerItemDecoration;
import com.welnotix.templates.widget.ErrorView;

import java.util.ArrayList;
import java.util.Locale;

public class TrendSearchActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;

    @BindView(R.id.aSearch_edtSearchKeyword)
    EditText mASearchEdtSearchKeyword;

    @BindView(R.id.aSearch_lblTrending)
    TextView mASearchLblTrending;

    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;

    @BindView(R.id.aSearch_rvTrendList)
    RecyclerView mASearchRvTrendList;

    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    /**
     * Both lists are created once in onCreate and handed to the adapters by reference, so later
     * clears and adds here change what the adapters display. SearchAdapter.filter also rewrites
     * searchItems, which keeps click positions aligned with the visible suggestion rows.
     */
    ArrayList<CategoryListResponse.Video> trendVideos;
    ArrayList<SearchResponse.SearchItem> searchItems;
    /**
     * Null until the suggestion request succeeds; the text watcher checks for this, so typing
     * before then changes nothing on screen.
     */
    SearchAdapter searchAdapter;
    TrendAdapter trendAdapter;

    private Unbinder unbinder;

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before any view field is used; showLoader, reached from the next
        // call, reads mLoader.
        unbinder = ButterKnife.bind(this);

        trendVideos = new ArrayList<>();
        searchItems = new ArrayList<>();

        // The request is enqueued, and its callback runs on the main thread only after onCreate
        // returns, by which time trendAdapter below exists. With no network the method only shows
        // a message and never touches the adapter.
        loadTrendingVideos();

        // The label ends up visible, since it is set visible again after the suggestion list is
        // configured.
        mASearchLblTrending.setVisibility(View.GONE);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(searchLayoutManager);
        // The position indexes searchItems, the same list SearchAdapter shows after filtering, so
        // it picks the tapped suggestion rather than an entry of the unfiltered set.
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                intent.putExtra("search_data", searchItems.get(position));
                startActivity(intent);

            }
        }));
        mASearchLblTrending.setVisibility(View.VISIBLE);

        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvTrendList.setLayoutManager(mainLayoutManager);
        trendAdapter = new TrendAdapter(this, trendVideos);
        mASearchRvTrendList.setAdapter(trendAdapter);
        mASearchRvTrendList.addItemDecoration(new DividerItemDecoration(TrendSearchActivity.this, R.drawable.line_divider));
        trendAdapter.notifyDataSetChanged();
        mASearchRvTrendList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opening details needs a connection; offline, the tap only shows a message and
                // the screen stays.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(TrendSearchActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", trendVideos.get(position));
                    startActivity(intent);
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (searchAdapter != null) {
                    // Text is lower-cased with the default locale so matching ignores case; filter
                    // lower-cases it again, which leaves it unchanged.
                    searchAdapter.filter(charSequence.toString().toLowerCase(Locale.getDefault()));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here; other actions return false so
                // the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                    SearchResponse.SearchItem searchItem = new SearchResponse.SearchItem();
                    // Text is trimmed, so "  cat " searches for "cat" and whitespace-only input
                    // opens nothing. The SearchItem carries only a title; its id keeps the int
                    // default of 0.
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchItem.setSearchTitle(mASearchEdtSearchKeyword.getText().toString().trim());
                        intent.putExtra("search_data", searchItem);
                        startActivity(intent);
                    }
                    // Returning true consumes the search action even when the field was empty and
                    // nothing was started.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * A nonzero size shows the suggestion list and hides the trending list and its label; zero
     * restores the trending view. For example, filter text matching two suggestions calls this
     * with 2, and the suggestions appear.
     */
    public void setSearchMode(int size) {
        if (size != 0) {
            mASearchLblTrending.setVisibility(View.GONE);
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvTrendList.setVisibility(View.GONE);
        } else {
            mASearchLblTrending.setVisibility(View.VISIBLE);
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvTrendList.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Offline, no request is made and only a message is shown. A successful body goes to
     * showTrendList, which then starts the suggestion request, so suggestions load only after
     * trending succeeds. A null body, an unsuccessful body and a transport failure each end in
     * showError with the loader hidden.
     */
    public void loadTrendingVideos() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.trendingVideos().enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {

                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showTrendList(response.body());
                        } else {
                            showError(107, response.body().getMessage());
                        }
                    } else {
                        showError(107, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    showError(107, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    /**
     * Reached only from showTrendList. It follows the same offline, success and error branches as
     * the trending request, with its result going to showSearchResults.
     */
    public void loadSearchSuggestions() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.searchList().enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showSearchResults(response.body());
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

    public void showTrendList(CategoryListResponse response) {
        hideLoader();
        trendVideos.clear();
        // A null response, null data and an empty list all leave trendVideos empty after the
        // clear, so the trending list shows no rows.
        if (response != null && response.getData() != null && response.getData().size() != 0) {
            trendVideos.addAll(response.getData());
        }
        // The adapter holds this same list, so a data-change notice is enough to redraw it.
        trendAdapter.notifyDataSetChanged();
        // The loader hidden above is shown again for the chained suggestion request.
        loadSearchSuggestions();
    }

    public void showSearchResults(SearchResponse response) {
        hideLoader();
        searchItems.clear();
        if (response != null && response.getItems() != null && response.getItems().size() != 0) {
            searchItems.addAll(response.getItems());
        }
        // A new adapter is built on each result because SearchAdapter copies the list it receives
        // into its unfiltered source at construction. Assigning the field here also lets the text
        // watcher start filtering.
        searchAdapter = new SearchAdapter(TrendSearchActivity.this, searchItems);
        mASearchRvSearchList.setAdapter(searchAdapter);
        mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(TrendSearchActivity.this, R.drawable.line_divider));
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the loader, then shows the message text through showMessage.
     */
    public void showError(int code, String message) {
        hideLoader();
        showMessage(message);
    }

    public void hideLoader() {
        // The null check lets this run even after the view fields have been cleared.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the loader visible. Every outcome of the two requests hides it again, through
     * showTrendList, showSearchResults, showError or showNoInternet.
     */
    public void showLoader(int message) {
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the connectivity check fails before a request. It hides the loader in case it is
     * showing, then shows the no-internet message.
     */
    public void showNoInternet() {
        hideLoader();
        showMessage(getString(R.string.error_network_no_internet));
    }

}
