/*
 * Robolectric tests for the video details screen, run against TestBackend. popular fetches the
 * server's most viewed videos to use as input. open builds the screen from an intent that holds
 * the video under a chosen key, with an optional list position. On opening, the screen must raise
 * the view count on the server, return the new count and the position as its result, and add the
 * video to history in VideoDbHelper. Other tests cover the related list, downloading once, and
 * sending a report.
 */
package com.welnotix.templates.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.templates.PopularRequest;
import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.db.VideoDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
    }

    /** The server's most viewed videos; raising a count keeps the video on this page. */
    static List<CategoryListResponse.Video> popular() throws Exception {
        // Builds a fresh API client per call and reads the first page of the popular list.
        return ApiFactory.create().popularVideos(new PopularRequest()).execute().body().getData();
    }

    /**
     * A negative position leaves out the VIDEO_POSITION extra, as when the screen is opened from a
     * notification.
     */
    static VideoDetailsActivity open(String key, CategoryListResponse.Video video, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
        intent.putExtra(key, video);
        if (position >= 0) {
            intent.putExtra("VIDEO_POSITION", position);
        }
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    /**
     * Public and static so that other screens' tests, such as UploadActivityTest, can search a
     * window for a message.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** count: the view count before opening plus one (the screen raises the count of the very object it got). */
    private void assertViewCounted(VideoDetailsActivity details, CategoryListResponse.Video video, String count, int position)
            throws Exception {
        // The result intent appears only once the screen has handled the view count, so waiting
        // for it orders the checks after that call.
        TestBackend.idleUntil(() -> shadowOf(details).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The default of -2 tells a missing "POS" apart from the -1 that the notification case
        // must return.
        assertEquals(position, shadowOf(details).getResultIntent().getIntExtra("POS", -2));
        assertEquals(count, shadowOf(details).getResultIntent().getStringExtra("VIDEOPOS"));
        // If the video has dropped off the popular page, this loop checks nothing, which is why a
        // raised count keeping it on the page matters.
        for (CategoryListResponse.Video v : popular()) {
            if (v.getId() == video.getId()) {
                assertEquals(count, v.getView());
            }
        }
        // History rows are looked up by the id as a string, together with the category name and
        // the title.
        assertTrue(new VideoDbHelper(details).isInHistory(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle()));
    }

    @Test
    public void openingCountsViewReturnsItAndStoresHistory() throws Exception {
        CategoryListResponse.Video video = popular().get(0);
        // The view count arrives as a string: a count of "41", for example, is expected back as
        // "42".
        String count = String.valueOf(Integer.parseInt(video.getView()) + 1);
        assertViewCounted(open("pass_video_data", video, 3), video, count, 3);
    }

    @Test
    public void openingFromNotificationWorksTheSame() throws Exception {
        CategoryListResponse.Video video = popular().get(1);
        String count = String.valueOf(Integer.parseInt(video.getView()) + 1);
        // Opened under "noti_video_data" with no position, and the title must still be shown.
        VideoDetailsActivity details = open("noti_video_data", video, -1);
        assertEquals(video.getTitle(), ((TextView) details.findViewById(R.id.aDetails_txtTitle)).getText().toString());
        assertViewCounted(details, video, count, -1);
    }

    @Test
    public void listsRelatedVideosOfSameCategoryAndOpensTapped() throws Exception {
        CategoryListResponse.Video video = popular().get(0);
        VideoDetailsActivity details = open("pass_video_data", video, 0);
        RecyclerView related = details.findViewById(R.id.aDetails_rvRelatedList);
        TestBackend.idleUntil(() -> related.getChildCount() > 0);
        for (int i = 0; i < related.getChildCount(); i++) {
            View row = related.getChildAt(i);
            assertNotEquals(video.getTitle(), ((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString());
            // Each related row's second line starts with the same category name followed by " • ",
            // so all related videos share the opened video's category.
            assertTrue(((TextView) row.findViewById(R.id.iVideo_txtCategoryAndViewCount)).getText().toString()
                    .startsWith(video.getCategoryName() + " • "));
        }

        View row = related.getChildAt(0);
        // A down event and an up event 10 ms apart, 5 px inside the first row, make the list treat
        // this as a tap on that row.
        long now = SystemClock.uptimeMillis();
        related.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        related.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString(),
                ((CategoryListResponse.Video) next.getSerializableExtra("pass_video_data")).getTitle());
    }

    @Test
    public void downloadSavesFileAndRowOnce() throws Exception {
        CategoryListResponse.Video video = popular().get(0);
        VideoDetailsActivity details = open("pass_video_data", video, 0);
        VideoDbHelper db = new VideoDbHelper(details);
        // The download is saved as title_id.mp4 in a folder named after app_name on external
        // storage.
        File file = new File(Environment.getExternalStorageDirectory(),
                details.getString(R.string.app_name) + "/" + video.getTitle() + "_" + video.getId() + ".mp4");

        details.findViewById(R.id.aDetails_btnDownload).performClick();
        TestBackend.idleUntil(() -> db.isDownloaded(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle()));
        assertTrue(file.length() > 0);

        // A second click must show details_already_downloaded and leave exactly one download row.
        details.findViewById(R.id.aDetails_btnDownload).performClick();
        TestBackend.idleUntil(() -> shows(details, details.getString(R.string.details_already_downloaded)));
        assertEquals(1, db.getDownloads().getCount());
    }

    @Test
    public void reportWithReasonReachesServer() throws Exception {
        VideoDetailsActivity details = open("pass_video_data", popular().get(0), 0);
        details.findViewById(R.id.aDetails_btnReport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report dialog's custom view is the EditText for the reason, so the text is typed
        // into it before OK is clicked.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Wrong category");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> shows(details, "Thanks, the video has been reported"));
    }
}
