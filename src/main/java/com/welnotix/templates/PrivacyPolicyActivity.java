/*
 * Shows a fixed privacy policy page in a WebView, with a loader while pages load and an error view
 * with a retry button when there is no network. onCreate sets up the toolbar, WebView and client,
 * then loads the page or shows the error; retry repeats that check. The client drives the loader
 * from page start and finish callbacks and keeps every link inside the WebView. The back key walks
 * WebView history first.
 */
package com.welnotix.templates;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.widget.ErrorView;

/**
 * Activity for view privacy policy page
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.aPrivacy_wvPrivacy)
    WebView mAPrivacyWvPrivacy;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Loading starts before the settings are applied; overview mode and wide viewport fit the page
     * width to the screen, and zoom controls are turned off.
     */
    private void loadPage(String url) {

        mAPrivacyWvPrivacy.loadUrl(url);
        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    /**
     * Shows the loader overlay; it is called from onPageStarted for every load in the WebView.
     */
    public void showLoader(int loadingTextRes) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, getString(R.string.privacy_policy));

        // The client is set before the first load so the loader already follows the first page.
        mAPrivacyWvPrivacy.getSettings().setJavaScriptEnabled(true);
        mAPrivacyWvPrivacy.setWebViewClient(new PrivacyWebViewClient());
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance()))
            loadPage("https://templates.example/pages/privacy_policy.html");
        else
            showError();
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Hides the error view first; showError shows it again if the network is still
                // down.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance()))
                    loadPage("https://templates.example/pages/privacy_policy.html");
                else
                    showError();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one and only then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the loader so it does not cover the error view and resets every field of the error
     * view on each call.
     */
    public void showError() {
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }

    /**
     * Inner class so its callbacks can reach the activity's loader methods.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);
        }

        /**
         * Only the String overload is overridden; loading the URL here and returning true keeps
         * all navigation in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
