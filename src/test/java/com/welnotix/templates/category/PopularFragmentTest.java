/*
 * Drives the Popular tab through a failed next-page request and its retry, then checks that the
 * second page was added exactly once. The failure comes from stopping TestBackend during a scroll,
 * and a repeated page would show up as duplicate titles.
 */
package com.welnotix.templates.category;

import static com.welnotix.templates.category.MainActivityTest.fragment;
import static com.welnotix.templates.category.MainActivityTest.rows;
import static com.welnotix.templates.category.MainActivityTest.settle;
import static com.welnotix.templates.category.MainActivityTest.title;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.category.model.CategoryListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {

    /**
     * Scrolling again while a page is on its way does not ask for it a second time, and
     * a page that failed is asked for again.
     */
    @Test
    public void listsMostViewedFirstAndPagesOnce() throws Exception {
        TestBackend.restart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView popular = main.findViewById(R.id.fPopular_rvPopularList);
        TestBackend.idleUntil(() -> title(popular, 1) != null);
        assertEquals("New Year Countdown", title(popular, 0));
        assertEquals("Merry Christmas Wishes", title(popular, 1));
        assertEquals(10, rows(popular));

        TestBackend.stop();
        popular.scrollBy(0, 1000000);
        settle();
        TestBackend.restart();
        // At the bottom a further downward scroll moves nothing, so the list is nudged up a pixel
        // first and the next scroll really moves, asking again for the page that failed.
        popular.scrollBy(0, -1);
        popular.scrollBy(0, 1000000);
        // These two scrolls come while that page is still on its way and must not send a second
        // request for it.
        popular.scrollBy(0, -1);
        popular.scrollBy(0, 1);
        settle();
        List<CategoryListResponse.Video> videos = fragment(main, PopularFragment.class).videos;
        Set<String> titles = new HashSet<>();
        for (CategoryListResponse.Video video : videos) {
            titles.add(video.getTitle());
        }
        assertEquals(20, rows(popular));
        // 20 distinct titles in 20 rows shows no video was added twice; index 10 is the first item
        // of the second page.
        assertEquals(20, titles.size());
        assertEquals("Janamdin Mubarak", videos.get(10).getTitle());
    }
}
