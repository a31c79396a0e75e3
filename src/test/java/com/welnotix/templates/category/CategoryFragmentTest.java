/*
 * Tests the Categories tab of MainActivity against a freshly started backend. The category and
 * language lists fill from the server. Tapping a row starts VideoListActivity with that row's name
 * and id, and -1 for the other filter. Offline, the no-internet error view appears, and Retry
 * reloads the lists. categoriesTab selects the tab and finds its fragment, and tap sends a real
 * down and up touch pair so the list's touch-based click listener sees a tap.
 */
package com.welnotix.templates.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test reads lists freshly served by the backend.
        TestBackend.restart();
        // The lists are static and would otherwise carry over from an earlier test.
        MainActivity.categoryList.clear();
        MainActivity.languageList.clear();
    }

    private static View categoriesTab(MainActivity main) {
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.aMain_vpPager)).setCurrentItem(2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) {
                return f.getView();
            }
        }
        // Thrown when no CategoryFragment is attached after selecting the page.
        throw new AssertionError("no Categories tab");
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // ask only for visible rows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A real finger tap on a row, as RecyclerItemClickListener sees it. */
    public static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Row left and top are relative to the list, so this point is the row's centre in the
        // coordinates the list's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up come 20 ms apart at the same point with no move in between, so a touch
        // listener reads them as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingCategoryOrLanguageOpensItsVideoList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = categoriesTab(main);
        RecyclerView categories = tab.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = tab.findViewById(R.id.fCategory_rvLanguage);
        // Waits until all 5 categories and all 3 languages from the backend are laid out.
        TestBackend.idleUntil(() -> categories.getChildCount() == 5 && languages.getChildCount() == 3);
        assertEquals("Love", text(categories, 0, R.id.iCategory_txtCategoryTitle));
        assertEquals("Friendship", text(categories, 4, R.id.iCategory_txtCategoryTitle));
        assertEquals("Spanish", text(languages, 2, R.id.iLanguage_txtLangTitle));

        // The second category row is expected to be Birthday, with id 2.
        tap(categories, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Birthday", intent.getStringExtra("category_name"));
        assertEquals(2, intent.getIntExtra("category_id", 0));
        // The default 0 in getIntExtra tells a missing extra apart from the expected -1, meaning
        // no language filter.
        assertEquals(-1, intent.getIntExtra("language_id", 0));

        tap(languages, 2);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Spanish", intent.getStringExtra("language_name"));
        assertEquals(3, intent.getIntExtra("language_id", 0));
        // Tapping a language row sets the category filter to -1 instead.
        assertEquals(-1, intent.getIntExtra("category_id", 0));
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoads() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Keeps the current network so it can be restored before Retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the tab load as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = categoriesTab(main);
        View error = tab.findViewById(R.id.error_view);
        TextView title = error.findViewById(R.id.vError_txtTitle);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.error_network_no_internet), title.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry after the network returns must load both lists.
        error.findViewById(R.id.vError_btnRetry).performClick();
        RecyclerView categories = tab.findViewById(R.id.fCategory_rvCategory);
        TestBackend.idleUntil(() -> categories.getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
        // languageList is static, so its size shows that languages were reloaded along with
        // categories.
        assertEquals(3, MainActivity.languageList.size());
    }
}
