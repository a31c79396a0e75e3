/*
 * Tests VideoListActivity opened for a category or a language, against TestBackend. Each test
 * builds the activity from an intent carrying a name extra, whose value becomes the action bar
 * title, plus category_id and language_id, with -1 for the unused one. Waits poll the activity's
 * videos list. Row checks read the first laid-out child of mAVideoListRvVideoList, so they see
 * whichever video is currently on top.
 */
package com.welnotix.templates.category;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.search.SearchVideoActivity;
import com.welnotix.templates.search.model.SearchResponse;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
    }

    /** Opens the list with the extras that CategoryFragment sends for a category or a language. */
    private static VideoListActivity open(String nameKey, String name, int categoryId, int languageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra(nameKey, name).putExtra("category_id", categoryId).putExtra("language_id", languageId);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private static List<String> titles(VideoListActivity list) {
        return list.videos.stream().map(CategoryListResponse.Video::getTitle).collect(Collectors.toList());
    }

    private static String rowText(VideoListActivity list, int id) {
        // Reads getChildAt(0), the topmost laid-out row, so it reflects the first video only while
        // the list sits at its start.
        return ((TextView) list.mAVideoListRvVideoList.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListTogglesDateAndPopularityOrder() throws Exception {
        VideoListActivity list = open("category_name", "Love", 1, -1);
        // Love (category 1) has five videos, so the wait ends once the whole list has arrived.
        TestBackend.idleUntil(() -> list.videos.size() == 5);
        assertEquals("Love", list.getSupportActionBar().getTitle());
        assertEquals(asList("Te Quiero Mucho", "Moonlight Promise", "Valentine Rose", "Tu Hi Meri Duniya",
                "Forever With You"), titles(list));
        assertEquals("Te Quiero Mucho", rowText(list, R.id.iVideo_txtVideoTitle));

        // The date toggle reverses the order, and its toast confirms which order was chosen before
        // the reload is awaited.
        list.layoutSortByNewAndOld.performClick();
        assertEquals(list.getString(R.string.old_to_new), ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> list.videos.size() == 5);
        assertEquals(asList("Forever With You", "Tu Hi Meri Duniya", "Valentine Rose", "Moonlight Promise",
                "Te Quiero Mucho"), titles(list));
        assertEquals("Forever With You", rowText(list, R.id.iVideo_txtVideoTitle));

        // The popularity toggle starts at most popular; the second click below switches it to
        // least popular, which swaps the first and last videos of this order.
        list.layoutSortByDownload.performClick();
        assertEquals(list.getString(R.string.most_popular), ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> list.videos.size() == 5);
        assertEquals(asList("Valentine Rose", "Tu Hi Meri Duniya", "Moonlight Promise", "Forever With You",
                "Te Quiero Mucho"), titles(list));

        list.layoutSortByDownload.performClick();
        assertEquals(list.getString(R.string.least_popular), ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> list.videos.size() == 5);
        assertEquals("Te Quiero Mucho", titles(list).get(0));
        assertEquals("Valentine Rose", titles(list).get(4));
    }

    @Test
    public void languageListPagesToServerCountAndRowResultUpdatesViews() throws Exception {
        VideoListActivity list = open("language_name", "English", -1, 1);
        // English (language 1) first loads a page of 10.
        TestBackend.idleUntil(() -> list.videos.size() == 10);
        assertEquals("English", list.getSupportActionBar().getTitle());

        // A next page that fails is asked for again by the next scroll.
        TestBackend.stop();
        list.mAVideoListRvVideoList.scrollBy(0, 100000);
        MainActivityTest.settle();
        // The failed page adds nothing, leaving the 10 rows already shown.
        assertEquals(10, list.adapter.getItemCount());
        TestBackend.restart();
        // Nudged up a pixel because a downward scroll at the bottom moves nothing and would not
        // reach the paging code.
        list.mAVideoListRvVideoList.scrollBy(0, -1);
        list.mAVideoListRvVideoList.scrollBy(0, 100000);
        // The retry brings the remaining 4 videos, 14 in all.
        TestBackend.idleUntil(() -> list.adapter.getItemCount() == 14);
        assertEquals("Merry Christmas Wishes", titles(list).get(13));
        // A further scroll to the end adds nothing once all 14 are shown.
        list.mAVideoListRvVideoList.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.adapter.getItemCount());

        list.mAVideoListRvVideoList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the first row starts VideoDetailsActivity for a result with request code 501,
        // passing the video and its adapter position.
        list.mAVideoListRvVideoList.getChildAt(0).findViewById(R.id.iVideo_flItemClicked).performClick();
        ShadowActivity.IntentForResult details = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(501, details.requestCode);
        assertEquals(VideoDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("Work Hard Dream Big",
                ((CategoryListResponse.Video) details.intent.getSerializableExtra("pass_video_data")).getTitle());
        assertEquals(0, details.intent.getIntExtra("VIDEO_POSITION", -1));

        // The reply names the row by POS and carries the new view count as the string VIDEOPOS;
        // the row then shows its category and that count.
        shadowOf(list).receiveResult(details.intent, Activity.RESULT_OK,
                new Intent().putExtra("POS", 0).putExtra("VIDEOPOS", "591"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Motivation • 591 views", rowText(list, R.id.iVideo_txtCategoryAndViewCount));
    }

    @Test
    public void searchBoxSubmitsToSearchScreenAndBackClosesItFirst() throws Exception {
        VideoListActivity list = open("category_name", "Love", 1, -1);
        TestBackend.idleUntil(() -> list.videos.size() == 5);
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The search field is found by position, as the first child of the search view's first
        // child.
        EditText box = (EditText) ((android.view.ViewGroup) list.searchView.getChildAt(0)).getChildAt(0);

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.search, 0));
        assertTrue(list.searchView.isSearchOpen());
        box.setText("love");
        // Submitting from the keyboard starts SearchVideoActivity with a SearchItem holding the
        // typed text and closes the search box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("love", ((SearchResponse.SearchItem) search.getSerializableExtra("search_data")).getSearchTitle());
        assertFalse(list.searchView.isSearchOpen());

        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        // Back first closes an open search box and keeps the activity; only the next back finishes
        // it.
        list.onBackPressed();
        assertFalse(list.searchView.isSearchOpen());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
