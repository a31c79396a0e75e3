/*
 * Tests the home list of MainActivity against a freshly started backend, using helpers from
 * MainActivityTest. It covers paging in pages of 10 up to a total of 24, where a page that fails
 * is asked for again on the next scroll. It checks that a rebound ad row holds one ad view. It
 * checks opening a video's details for a result and showing the returned view count. It also
 * covers the screens shown when a request fails and when the device is offline.
 */
package com.welnotix.templates.category;

import static com.welnotix.templates.category.MainActivityTest.fragment;
import static com.welnotix.templates.category.MainActivityTest.noRequests;
import static com.welnotix.templates.category.MainActivityTest.rows;
import static com.welnotix.templates.category.MainActivityTest.settle;
import static com.welnotix.templates.category.MainActivityTest.text;
import static com.welnotix.templates.category.MainActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a backend freshly loaded from its data.
        TestBackend.restart();
    }

    private static RecyclerView homeList(MainActivity main) throws InterruptedException {
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        // Returns once the first row shows a title, meaning the first page is bound.
        TestBackend.idleUntil(() -> title(home, 0) != null);
        return home;
    }

    @Test
    public void pagingStopsAtCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = homeList(main);
        assertEquals("Cake And Candles", title(home, 0));
        assertEquals("Work Hard Dream Big", title(home, 1));
        // The first page holds 10 rows.
        assertEquals(10, rows(home));
        // A next page that fails is asked for again by the next scroll.
        TestBackend.stop();
        // Scrolling far down reaches the end of the list and asks for the next page while the
        // backend is down.
        home.scrollBy(0, 1000000);
        settle();
        // The failed page adds no rows.
        assertEquals(10, rows(home));
        TestBackend.restart();
        // Moves up one pixel so the next scroll down actually moves the list and fires its scroll
        // handling again.
        home.scrollBy(0, -1);
        // Pages two and three bring the total to 20, then 24 (10 + 10 + 4). Waiting for no running
        // request keeps the next scroll from overlapping a call.
        for (int expected : new int[]{20, 24}) {
            home.scrollBy(0, 1000000);
            TestBackend.idleUntil(() -> rows(home) == expected && noRequests());
        }
        // Going back to the top and down again produces a fresh scroll to the end after all 24
        // rows are loaded.
        home.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        home.scrollBy(0, 1000000);
        // Once the count is reached, the scroll to the end must start no request.
        assertTrue("no 4th page is asked for", noRequests());
        settle();
        Set<String> titles = new HashSet<>();
        // Collecting the titles into a set shows that no video was added twice across pages.
        for (CategoryListResponse.Video video : fragment(main, HomeFragment.class).videos) {
            titles.add(video.getTitle());
        }
        assertEquals(24, rows(home));
        assertEquals(24, titles.size());
        // Index 23 is the 24th and last video.
        assertEquals("Merry Christmas Wishes", fragment(main, HomeFragment.class).videos.get(23).getTitle());
    }

    /** Binds the list's 4th row, an ad row, once more and counts the ad views it then holds. */
    public static int adsAfterRebind(RecyclerView list) {
        // The fourth row, adapter position 3, is the one expected to hold an ad.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // notifyItemChanged binds the same holder again. If each bind added an ad view, the
        // container would then hold more than one.
        list.getAdapter().notifyItemChanged(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the views inside the row's adMobView container.
        return ((ViewGroup) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.adMobView)).getChildCount();
    }

    @Test
    public void reboundAdRowHoldsOneAd() throws Exception {
        // Saves the static banner id and sets a non-empty one so ad rows are filled. The finally
        // block restores it so later tests are unaffected.
        String banner = SplashActivity.bannerId;
        SplashActivity.bannerId = "banner";
        try {
            assertEquals(1, adsAfterRebind(homeList(Robolectric.buildActivity(MainActivity.class).setup().get())));
        } finally {
            SplashActivity.bannerId = banner;
        }
    }

    @Test
    public void rowOpensDetailsAndItsResultUpdatesViews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = homeList(main);
        // The row text joins the category and the view count.
        assertEquals("Birthday • 310 views", text(home, 0, R.id.iVideo_txtCategoryAndViewCount));
        // Clicks the row's click frame, which starts the details screen for a result.
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iVideo_flItemClicked).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Requests started from a fragment carry extra bits above the low 16, so only the low 16
        // are compared with 501.
        assertEquals(501, started.requestCode & 0xffff);
        // The default of -1 tells a missing extra apart from position 0.
        assertEquals(0, started.intent.getIntExtra("VIDEO_POSITION", -1));
        assertEquals("Cake And Candles",
                ((CategoryListResponse.Video) started.intent.getSerializableExtra("pass_video_data")).getTitle());

        // Builds the details screen from the same intent, then waits until it has set its result.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, started.intent).setup().get();
        TestBackend.idleUntil(() -> shadowOf(details).getResultIntent() != null);
        // Hands the details result back to the main screen as the system would.
        shadowOf(main).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // The returned view count raises the first row from 310 to 311 views.
        TestBackend.idleUntil(() -> "Birthday • 311 views".equals(text(home, 0, R.id.iVideo_txtCategoryAndViewCount)));
        // Other rows are left in place.
        assertEquals("Work Hard Dream Big", title(home, 1));
    }

    @Test
    public void failedRequestShowsErrorAndRetryReloads() throws Exception {
        // Stops the backend before the screen is created, so its first request fails.
        TestBackend.stop();
        MainActivity down = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The failure is shown as a snackbar.
        assertEquals(down.getString(R.string.something_went_wrong),
                ((TextView) down.findViewById(R.id.snackbar_text)).getText().toString());
        View homeView = fragment(down, HomeFragment.class).getView();
        // After the failure the list has no rows and the loader is hidden.
        assertEquals(0, rows(homeView.findViewById(R.id.aVideoList_rvVideoList)));
        assertEquals(View.GONE, homeView.findViewById(R.id.loader).getVisibility());

        // Offline, the list shows its error view; Retry once back online loads the first page.
        ConnectivityManager cm = (ConnectivityManager) down.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the new screen load as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = fragment(offline, HomeFragment.class).getView();
        View error = view.findViewById(R.id.error_view);
        // Offline, the error view is shown with the no-internet title.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(offline.getString(R.string.error_network_no_internet),
                ((TextView) error.findViewById(R.id.vError_txtTitle)).getText().toString());
        // The backend must be running again before Retry is clicked.
        TestBackend.restart();
        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.vError_btnRetry).performClick();
        RecyclerView home = homeList(offline);
        assertEquals("Cake And Candles", title(home, 0));
        // Retry loads only the first page of 10 rows and hides the error view.
        assertEquals(10, rows(home));
        assertEquals(View.GONE, error.getVisibility());
    }
}
