/*
 * Shows a developer's app list from Google Play inside a WebView, with a loader while pages load
 * and an error view with a retry button when there is no network. onCreate sets up the toolbar,
 * the WebView and its client, then either loads the page or shows the error; the retry listener
 * repeats that same network check. The inner client drives the loader from page start and finish
 * callbacks and sends Play links that carry a query string to the Play Store app. The back key
 * walks WebView history before leaving the screen.
 */
package com.welnotix.templates;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnotix.templates.utils.Loader;
import com.welnotix.templates.utils.NetworkUtils;
import com.welnotix.templates.widget.ErrorView;

/**
 * Activity that shows the developer's apps on Google Play in a web view
 */
public class MoreAppActivity extends BaseActivity {

    @BindView(R.id.aMore_wvMoreApp)
    WebView mAMoreWvMoreApp;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Loading starts before the settings below are applied to the same WebView; overview mode plus
     * wide viewport fit the page width to the screen, and both zoom controls are turned off.
     */
    private void loadPage(String url) {

        mAMoreWvMoreApp.loadUrl(url);
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    /**
     * Shows the loader overlay; it is called from onPageStarted for every load, including link
     * clicks inside the page.
     */
    public void showLoader(int loadingTextRes) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.more_app));
        // The client is set before the first loadPage call so the first page's start and finish
        // callbacks already reach the loader.
        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        mAMoreWvMoreApp.setWebViewClient(new MoreAppWebViewClient());
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadPage("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
        } else {
            showError();
        }
        // Retry hides the error view first; if the network is still down, showError makes it
        // visible again with the same content.
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadPage("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                } else {
                    showError();
                }
            }
        });
    }

    /**
     * Back is consumed while the WebView has history; only on the first page does it fall through
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the loader so it cannot cover the error view, and fills in every field on each call,
     * so calling it again gives the same screen.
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
     * Inner (non-static) class so it can call the activity's showLoader and hideLoader and reach
     * its WebView field.
     */
    public class MoreAppWebViewClient extends WebViewClient {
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
         * The framework default of this overload forwards the request URL to the String overload
         * below, so both paths share the Play link handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Play links with a query are opened in the Play Store app when it is installed
            if (url.contains("play.google.com") && url.lastIndexOf("?") >= 0) {
                try {

                    String packageName = url.substring(url.lastIndexOf("?"));
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + packageName));
                    startActivity(marketIntent);

                    return true;
                } catch (ActivityNotFoundException e) {

                    // When no app handles market links, the same link is loaded in this WebView;
                    // returning true in both branches means the WebView never handles the
                    // navigation by itself.
                    mAMoreWvMoreApp.loadUrl(url);
                    return true;
                }
            }
            // Every other link is loaded in this WebView rather than handed to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
