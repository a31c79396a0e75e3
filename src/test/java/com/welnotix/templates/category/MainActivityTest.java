/*
 * Robolectric tests of the main tabbed screen against TestBackend, plus static helpers that
 * PopularFragmentTest and VideoListActivityTest reuse. Each test restarts the backend before
 * building MainActivity. Waiting goes through TestBackend.idleUntil with predicates built from the
 * row helpers, which give null until a row is laid out. The other route is settle, which drains
 * the app's OkHttp dispatcher and then idles the main looper.
 */
package com.welnotix.templates.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.templates.MoreAppActivity;
import com.welnotix.templates.PrivacyPolicyActivity;
import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.TheVideoStatusApp;
import com.welnotix.templates.appwebview;
import com.welnotix.templates.search.TrendSearchActivity;
import com.welnotix.templates.status.StatusActivity;
import com.welnotix.templates.upload_video.UploadActivity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;

import javax.net.ssl.SSLContext;

import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend is restarted before the activity is built, because setting up MainActivity
        // already starts the first tab requests.
        TestBackend.restart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // ---- shared with the Home and Popular tests ----

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the requested type, or fails the test with the
        // type's simple name, so callers never get null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A text of a row, once the row is laid out, else null. */
    static String text(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which lets
        // idleUntil predicates poll this until the row appears.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(viewId)).getText().toString();
    }

    static String title(RecyclerView list, int position) {
        return text(list, position, R.id.iVideo_txtVideoTitle);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** True when the app has no request queued or in flight. */
    static boolean noRequests() {
        Dispatcher d = TheVideoStatusApp.getInstance().getHttpClient().dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() == 0;
    }

    /** Waits until every request has ended and its reply has been handled. */
    static void settle() throws InterruptedException {
        // The dispatcher is drained first and the main looper idled second, so work that the
        // finished calls posted to the main thread runs before the caller asserts.
        TestBackend.idleUntil(MainActivityTest::noRequests);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- tests ----

    @Test
    public void tabsShowTheirContentAndMenuOpensScreens() throws Exception {
        TabLayout tabs = main.findViewById(R.id.aMain_tlTabs);
        String[] names = {"Home", "Popular", "Categories", "Library"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
        }
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        RecyclerView popular = main.findViewById(R.id.fPopular_rvPopularList);
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = main.findViewById(R.id.fCategory_rvLanguage);
        // One wait covers all four tabs: 5 categories, 3 languages and the first titles of Home
        // and Popular, so the checks below run only after each tab's first reply is shown.
        TestBackend.idleUntil(() -> rows(categories) == 5 && rows(languages) == 3
                && "Cake And Candles".equals(title(home, 0)) && "New Year Countdown".equals(title(popular, 0)));
        assertEquals(10, rows(home));
        assertEquals(10, rows(popular));
        assertEquals("Love", MainActivity.categoryList.get(0).getName());
        assertEquals("Watch History", ((TextView) main.findViewById(R.id.fLibrary_lblWatchHistory)).getText().toString());

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        int[] items = {R.id.main_search, R.id.main_upload, R.id.main_status, R.id.main_privacy,
                R.id.main_moreApps, R.id.main_webPlayer};
        Class<?>[] screens = {TrendSearchActivity.class, UploadActivity.class, StatusActivity.class,
                PrivacyPolicyActivity.class, MoreAppActivity.class, appwebview.class};
        // items and screens are paired by index, and getNextStartedActivity removes the intent it
        // returns, so each pass checks only the screen its own menu item started.
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Also: the reload after a sort does not fetch page 0 twice (HomeFragment.resetAndFetch mend). */
    @Test
    public void oldestSortIsSavedAndReordersHome() throws Exception {
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        TestBackend.idleUntil(() -> "Cake And Candles".equals(title(home, 0)));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.main_sortOldToNew, 0));
        // settle lets the reload that the sort starts finish, and the following wait lets row 0 be
        // laid out again before its title is read.
        settle();
        TestBackend.idleUntil(() -> title(home, 0) != null);
        assertEquals("Merry Christmas Wishes", title(home, 0));
        // Ten rows means a single page after the reload, not the same page appended twice.
        assertEquals(10, rows(home));
        // The choice is kept in the video_details preferences as select_sort = 2; because the
        // fallback is 1, an unsaved choice fails this check.
        assertEquals(2, main.getSharedPreferences("video_details", Context.MODE_PRIVATE).getInt("select_sort", 1));
    }

    /** Replies, empty or failed, that come once the tabs are gone are dropped without a crash. */
    @Test
    public void repliesAfterTheTabsAreGoneAreDropped() throws Exception {
        settle();
        TestBackend.stop();
        // Each pass replays the same race with a different reply: first 200 with an empty list,
        // then 500 for a failed call.
        for (int status : new int[]{200, 500}) {
            Semaphore gone = new Semaphore(0);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", exchange -> {
                // Every request is held here until the activity has been destroyed, so its reply
                // can only reach a screen whose tabs are gone.
                gone.acquireUninterruptibly();
                byte[] empty = "{\"success\":true,\"count\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, empty.length);
                exchange.getResponseBody().write(empty);
                exchange.close();
            });
            server.start();
            try {
                ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
                shadowOf(Looper.getMainLooper()).idle();
                tabs.destroy();
                // Enough permits are released for the held requests to answer, then settle waits
                // until each reply has been handled.
                gone.release(100);
                settle();
            } finally {
                // Releasing again in finally keeps handler threads from blocking for good if the
                // test fails before the first release, and stop(0) closes the server before the
                // next pass binds the same port.
                gone.release(100);
                server.stop(0);
            }
        }
    }
}
