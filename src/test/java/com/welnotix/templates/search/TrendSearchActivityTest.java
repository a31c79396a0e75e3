/*
 * Robolectric tests for the trending search screen. setUp restarts TestBackend, builds the
 * activity and waits until both the trending list has rows and searchAdapter is set. type sets the
 * keyword and drains the main looper, so the suggestion and trending lists have switched before
 * any check. Tapping a trending row opens the video details directly. Suggestions and the keyboard
 * search action open SearchVideoActivity, whose query searchTitle reads back.
 */
package com.welnotix.templates.search;

import static com.welnotix.templates.category.CategoryFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendSearchActivityTest {

    /**
     * Rebuilt in setUp, so each test gets a fresh screen over a freshly restarted backend.
     */
    private TrendSearchActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        screen = Robolectric.buildActivity(TrendSearchActivity.class).setup().get();
        // Both conditions are needed: rows in the trending list alone do not mean searchAdapter
        // has been set yet.
        TestBackend.idleUntil(() -> screen.searchAdapter != null && screen.mASearchRvTrendList.getChildCount() > 0);
    }

    private String searchTitle(Intent intent) {
        // Checks the target activity first, then reads the query. A missing "search_data" extra
        // fails here with an exception.
        assertEquals(SearchVideoActivity.class.getName(), intent.getComponent().getClassName());
        return ((SearchResponse.SearchItem) intent.getSerializableExtra("search_data")).getSearchTitle();
    }

    private void type(String text) {
        screen.mASearchEdtSearchKeyword.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trendingAndSuggestionsOpenSearch() {
        // The backend data gives ten trending videos, with "New Year Countdown" first.
        assertEquals(10, screen.trendVideos.size());
        TextView top = screen.mASearchRvTrendList.getChildAt(0).findViewById(R.id.search_txtSearchName);
        assertEquals("New Year Countdown", top.getText().toString());
        // Unlike suggestions, a trending row goes straight to VideoDetailsActivity with its video
        // under "pass_video_data".
        tap(screen.mASearchRvTrendList, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("New Year Countdown",
                ((CategoryListResponse.Video) details.getSerializableExtra("pass_video_data")).getTitle());

        // The upper-case "FOR" gives exactly one suggestion, "Forever", so the suggestions are
        // matched without regard to case.
        type("FOR");
        assertEquals(View.VISIBLE, screen.mASearchRvSearchList.getVisibility());
        assertEquals(View.GONE, screen.mASearchRvTrendList.getVisibility());
        assertEquals(1, screen.mASearchRvSearchList.getChildCount());
        tap(screen.mASearchRvSearchList, 0);
        assertEquals("Forever", searchTitle(shadowOf(screen).getNextStartedActivity()));

        // The leading and trailing spaces check that the keyboard search sends the trimmed "rose".
        type("  rose ");
        screen.mASearchEdtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("rose", searchTitle(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void clearingRestoresTrendingAndBlankSearchStartsNothing() {
        type("holi");
        assertEquals(View.VISIBLE, screen.mASearchRvSearchList.getVisibility());
        // Clearing the text brings back the trending list and its label, and hides the
        // suggestions.
        type("");
        assertEquals(View.GONE, screen.mASearchRvSearchList.getVisibility());
        assertEquals(View.VISIBLE, screen.mASearchRvTrendList.getVisibility());
        assertEquals(View.VISIBLE, screen.mASearchLblTrending.getVisibility());

        // Text made only of spaces counts as blank, so the search action starts nothing and
        // getNextStartedActivity returns null.
        type("   ");
        screen.mASearchEdtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
