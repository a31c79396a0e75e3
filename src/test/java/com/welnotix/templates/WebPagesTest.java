/*
 * Tests the three WebView screens. Each screen loads its page address when created. The more-apps
 * screen sends store detail links to a market intent and loads other links itself. The privacy
 * screen shows an error view while offline and loads its page after Retry once back online.
 * Robolectric shadows report the last address loaded and the activities started.
 */
package com.welnotix.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void eachPageLoadsItsUrl() {
        // setup runs create, start and resume, so the page has already been requested when it is
        // read.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://templates.example/pages/privacy_policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.aPrivacy_wvPrivacy)).getLastLoadedUrl());
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
                shadowOf((WebView) more.findViewById(R.id.aMore_wvMoreApp)).getLastLoadedUrl());
        // The class name appwebview is used as it stands.
        appwebview player = Robolectric.buildActivity(appwebview.class).setup().get();
        assertEquals("https://templates.example/pages/player.html",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreAppsOpensPlayLinksInTheStore() {
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        WebView webView = more.findViewById(R.id.aMore_wvMoreApp);
        // Takes the client the activity installed, so the test can call its override directly.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A true return means the client handled the link instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example.app"));
        Intent market = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link's details query is carried over unchanged into the market scheme.
        assertEquals("market://details?id=com.example.app", market.getDataString());

        // Other links stay in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/about"));
        // A non-store link starts no activity.
        assertNull(shadowOf(more).getNextStartedActivity());
        // The client still returns true but loads the link into the same WebView itself.
        assertEquals("https://example.com/about", shadowOf(webView).getLastLoadedUrl());

        // Without a store app the play link is loaded in the page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric fails a start whose intent nothing resolves. The
        // client then falls back to loading the store link in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.other"));
        assertEquals("https://play.google.com/store/apps/details?id=com.other", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void privacyOfflineShowsErrorAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored before Retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = privacy.findViewById(R.id.aPrivacy_wvPrivacy);
        // Nothing is loaded while offline.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.error_view).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network returns, Retry must hide the error view and load the page.
        privacy.findViewById(R.id.vError_btnRetry).performClick();
        assertEquals(View.GONE, privacy.findViewById(R.id.error_view).getVisibility());
        assertEquals("https://templates.example/pages/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
