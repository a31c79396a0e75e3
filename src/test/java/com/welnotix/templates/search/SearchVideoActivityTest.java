/*
 * Robolectric tests for the search results screen, run against TestBackend, which is restarted
 * before each test. open starts the screen the way a search would, with a SearchItem carrying the
 * query under "search_data". Results load asynchronously, so each test waits with
 * TestBackend.idleUntil before checking rows through title. The tests then check taps on rows and
 * suggestions, which activities get started, and how typing swaps the suggestion list and the
 * video list. shows searches the window's view tree for a message that has no fixed view, such as
 * the no-data notice.
 */
package com.welnotix.templates.search;

import static com.welnotix.templates.category.CategoryFragmentTest.tap;
import static com.welnotix.templates.category.HomeFragmentTest.adsAfterRebind;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with TestBackend freshly restarted.
        TestBackend.restart();
    }

    /** Opens the screen as VideoListActivity does, with search_data titled by the query. */
    private static SearchVideoActivity open(String title) {
        SearchResponse.SearchItem item = new SearchResponse.SearchItem();
        // Only the title carries meaning here, with the id set to -1. The first test checks that
        // the keyword box is filled from this title.
        item.setSearchId(-1);
        item.setSearchTitle(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoActivity.class)
                .putExtra("search_data", item);
        // setup() takes the activity through create, start and resume, so its views exist. The
        // search results arrive later, so callers still have to wait for rows.
        return Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().get();
    }

    /**
     * Assumes the row has an iVideo_txtVideoTitle TextView. A row without one, such as an ad row,
     * fails here with an exception.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString();
    }

    /** True when the screen shows a view (a snackbar's text, say) with exactly this text. */
    private static boolean shows(View view, String text) {
        // Matching uses the whole text, compared through toString, so a view with only part of the
        // text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // A depth-first walk: it returns on the first child subtree that matches, and a leaf that
        // does not match yields false.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsMatchesFiltersSuggestionsAndOpensDetails() throws Exception {
        SearchVideoActivity screen = open("Birthday");
        // "Birthday" matches exactly two videos in the backend data, and the assertions below also
        // fix their order.
        TestBackend.idleUntil(() -> screen.mASearchRvVideoList.getChildCount() == 2);
        assertEquals("Birthday", screen.mASearchEdtSearchKeyword.getText().toString());
        assertEquals("Birthday Balloons", title(screen.mASearchRvVideoList.getChildAt(0)));
        assertEquals("Happy Birthday Dear Friend", title(screen.mASearchRvVideoList.getChildAt(1)));

        // tap clicks the row at index 1. The screen answers by starting VideoDetailsActivity with
        // that row's video under "pass_video_data".
        tap(screen.mASearchRvVideoList, 1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Happy Birthday Dear Friend",
                ((CategoryListResponse.Video) details.getSerializableExtra("pass_video_data")).getTitle());

        // Typing shows suggestions instead of results. Idling the main looper lets the text change
        // handling finish before the visibility checks. The upper-case "DIWA" still finding
        // "Diwali" shows that matching ignores case.
        screen.mASearchEdtSearchKeyword.setText("DIWA");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.mASearchRvSearchList.getVisibility());
        assertEquals(View.GONE, screen.mASearchRvVideoList.getVisibility());
        // A tapped suggestion starts a new SearchVideoActivity, with the suggestion as its
        // search_data, instead of filtering this one.
        tap(screen.mASearchRvSearchList, 0);
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Diwali", ((SearchResponse.SearchItem) again.getSerializableExtra("search_data")).getSearchTitle());

        // No suggestion matches "zzz", so the suggestion list hides and the video list shows
        // again.
        screen.mASearchEdtSearchKeyword.setText("zzz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.mASearchRvSearchList.getVisibility());
        assertEquals(View.VISIBLE, screen.mASearchRvVideoList.getVisibility());
    }

    @Test
    public void reboundAdRowHoldsOneAd() throws Exception {
        // bannerId is static, so the old value is kept here and put back in finally. That way the
        // banner id set for this test does not stay set for later tests.
        String banner = SplashActivity.bannerId;
        SplashActivity.bannerId = "banner";
        try {
            SearchVideoActivity screen = open("e");
            // Waits for at least one row only; the ad check below rebinds whatever rows are laid
            // out.
            TestBackend.idleUntil(() -> screen.mASearchRvVideoList.getChildCount() > 0);
            // adsAfterRebind comes from HomeFragmentTest and rebinds the list before counting ads.
            // Expecting 1 means rebinding an ad row must not add a second ad to it.
            assertEquals(1, adsAfterRebind(screen.mASearchRvVideoList));
        } finally {
            SplashActivity.bannerId = banner;
        }
    }

    @Test
    public void noMatchSaysSoAndKeyboardSearchFindsTypedWord() throws Exception {
        SearchVideoActivity screen = open("love");
        View root = screen.getWindow().getDecorView();
        // "love" has no match, so the test waits for the "No data found" text to appear anywhere
        // in the window, then checks the list stayed empty.
        TestBackend.idleUntil(() -> shows(root, "No data found"));
        assertEquals(0, screen.mASearchRvVideoList.getChildCount());

        // The spaces around the word and the IME search action together check that the keyboard
        // search trims the typed text. The single "Valentine Rose" result also shows that the
        // match ignores case.
        screen.mASearchEdtSearchKeyword.setText(" rose ");
        screen.mASearchEdtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> screen.mASearchRvVideoList.getChildCount() == 1);
        assertEquals("Valentine Rose", title(screen.mASearchRvVideoList.getChildAt(0)));
    }
}
