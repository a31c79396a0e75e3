/*
 * Tests the Watch History screen and provides the Library helpers that DownloadActivityTest
 * reuses. openFromLibrary goes through MainActivity so the screen is built from the intent the
 * Library entry started, and videoRow and errorTitle read the result. One test fills history by
 * opening VideoDetailsActivity with a video, then removes it from its row. The other inserts two
 * history rows directly, one with a thumbnail path that cannot load, and waits on Glide's
 * requests.
 */
package com.welnotix.templates.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.welnotix.templates.PopularRequest;
import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.db.VideoDbHelper;
import com.welnotix.templates.videodetails.VideoDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
    }

    /** Clicks an entry of the Library tab on the main screen and builds the screen it starts. */
    static <T extends Activity> T openFromLibrary(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is idled so posted layout work runs before the Library entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent MainActivity actually started, so it gets the same
        // extras a real launch would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The first video row of a list (the rows at 0, 3, 6 ... hold ads). */
    static View videoRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iVideo_txtVideoTitle) != null) {
                return list.getChildAt(i);
            }
        }
        // null when no child holds a title view, which tests use to assert that the list has no
        // video rows left.
        return null;
    }

    static String errorTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.vError_txtTitle)).getText().toString();
    }

    @Test
    public void showsWatchedVideoAndRemovesIt() throws Exception {
        CategoryListResponse.Video video = ApiFactory.create().popularVideos(new PopularRequest()).execute().body().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        // Setting up the details screen with a video is what puts it in watch history here;
        // nothing is inserted directly.
        Robolectric.buildActivity(VideoDetailsActivity.class, intent.putExtra("pass_video_data", video)).setup();

        WatchHistoryActivity history = openFromLibrary(R.id.fLibrary_lblWatchHistory, WatchHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.aVideoList_rvVideoList);
        shadowOf(Looper.getMainLooper()).idle();
        View row = videoRow(list);
        assertEquals(video.getTitle(), ((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString());

        // In the history list the row's language label serves as the remove control and shows the
        // remove text.
        TextView remove = row.findViewById(R.id.iVideo_txtLanguageTitle);
        assertEquals(history.getString(R.string.remove), remove.getText().toString());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removal is checked both in the database and in the list, where the empty message
        // replaces the rows.
        assertFalse(new VideoDbHelper(history).isInHistory(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle()));
        assertTrue(videoRow(list) == null);
        assertEquals(history.getString(R.string.no_watch_history_found), errorTitle(history));
    }

    /** The thumbnail view in the row of the video with this title. */
    private static ImageView thumbnail(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.iVideo_txtVideoTitle);
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                // Only laid-out rows are searched, so this gives null for a row outside the
                // visible area.
                return list.getChildAt(i).findViewById(R.id.iVideo_ivThumbVideo);
            }
        }
        return null;
    }

    @Test
    public void thumbnailThatFailsToLoadShowsPlaceholder() throws Exception {
        List<CategoryListResponse.Video> videos = ApiFactory.create().popularVideos(new PopularRequest()).execute().body().getData();
        String shown = videos.get(0).getTitle();
        String broken = videos.get(1).getTitle();
        // Only the second video gets a thumbnail path that cannot load, so the two rows differ
        // only in whether their image fails.
        videos.get(1).setThumbnail("/thumbnail/missing.png");
        VideoDbHelper db = new VideoDbHelper(RuntimeEnvironment.getApplication());
        db.insertHistory(videos.get(0));
        db.insertHistory(videos.get(1));

        WatchHistoryActivity history = openFromLibrary(R.id.fLibrary_lblWatchHistory, WatchHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.aVideoList_rvVideoList);
        // Glide keeps each view's request as its tag; the failure may come before the first idle ends.
        TestBackend.idleUntil(() -> ((Request) thumbnail(list, shown).getTag()).isComplete()
                && ((Request) thumbnail(list, broken).getTag()).isFailed());
        // The loaded thumbnail is not the placeholder, while the failed one was drawn from
        // R.drawable.image_placeholder.
        assertNotEquals(R.drawable.image_placeholder, shadowOf(thumbnail(list, shown).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.image_placeholder, shadowOf(thumbnail(list, broken).getDrawable()).getCreatedFromResId());
    }
}
