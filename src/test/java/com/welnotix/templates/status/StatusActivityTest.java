/*
 * Robolectric tests for the status saver, whose image and video tabs read a status folder on
 * external storage. putStatuses fills that folder with two images, one video and a text file. open
 * builds the activity and waits until both tab lists have adapters. The tests then check the
 * counts in each tab, saving a video into a folder named after app_name along with the snackbar
 * shown, and that tapping a row opens DisplayActivity with either the image or the playing video.
 * With no files present, both tabs must show their error view instead.
 */
package com.welnotix.templates.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.welnotix.templates.R;
import com.welnotix.templates.SplashActivity;
import com.welnotix.templates.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    /**
     * A hidden status folder under the emulated external storage root, which the activity's tabs
     * read.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @After
    public void tearDown() {
        // interstitialId is static, so the value set by listsStatusesAndSavesOne is reset here
        // after every test.
        SplashActivity.interstitialId = "";
    }

    /**
     * The jpg and png should count as images and the mp4 as the only video. The .txt file should
     * appear in neither tab, which the counts 2 and 1 confirm.
     */
    private void putStatuses() throws Exception {
        statuses.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(statuses, "morning.jpg"))) {
            // A blank 64x48 bitmap compressed to JPEG at quality 90 gives a real file that the
            // decoder can read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // These relative paths resolve against the test run's working directory, so the copy fails
        // if the stubs folder is not beside the project.
        Files.copy(Paths.get("../stubs/backend/public/thumbnail/love.png"), new File(statuses, "love.png").toPath());
        Files.copy(Paths.get("../stubs/backend/public/video/clip1.mp4"), new File(statuses, "clip.mp4").toPath());
        new File(statuses, "notes.txt").createNewFile();
    }

    /** Opens the status saver and waits until both tabs have read the folder. */
    private StatusActivity open() throws Exception {
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.tImage_rvImagesList);
        RecyclerView videos = activity.findViewById(R.id.tVideo_rvVideosList);
        // Each tab sets its adapter once it has read the folder, so waiting for both adapters
        // means both scans are done.
        TestBackend.idleUntil(() -> images.getAdapter() != null && videos.getAdapter() != null);
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // shows up as a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsStatusesAndSavesOne() throws Exception {
        putStatuses();
        SplashActivity.interstitialId = "placement"; // the row's ad path must not stop the save
        StatusActivity activity = open();
        RecyclerView images = activity.findViewById(R.id.tImage_rvImagesList);
        RecyclerView videos = activity.findViewById(R.id.tVideo_rvVideosList);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());

        // Save is clicked on the only video row. Idling then lets the copy and the snackbar finish
        // before the checks.
        row(videos, 0).findViewById(R.id.iStatus_ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy goes into a folder named after app_name under the storage root, and its bytes
        // must equal the original's.
        File saveDir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        assertArrayEquals(Files.readAllBytes(new File(statuses, "clip.mp4").toPath()),
                Files.readAllBytes(new File(saveDir, "clip.mp4").toPath()));
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar text is status_saved formatted with the absolute path of the save folder.
        assertEquals(activity.getString(R.string.status_saved, saveDir.getAbsolutePath()), message.getText().toString());
        // The save also requests the interstitial, which then reports to its listener.
        assertNotNull(field(InterstitialAd.class, field(VideoAdapter.class, videos.getAdapter(), "interstitialAd"), "adListener"));
    }

    /**
     * getDeclaredField looks only at fields declared on the given class, not on its superclasses.
     * setAccessible is what lets a private field be read.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void tappingARowShowsTheImageOrPlaysTheVideo() throws Exception {
        putStatuses();
        StatusActivity activity = open();
        RecyclerView images = activity.findViewById(R.id.tImage_rvImagesList);
        RecyclerView videos = activity.findViewById(R.id.tVideo_rvVideosList);

        // The intent carries the row's VideoItem under "videos". DisplayActivity is then built
        // from that same intent, and it must show a bitmap as wide as the file decodes and hide
        // its video view.
        row(images, 0).findViewById(R.id.iStatus_ivLogo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String path = ((VideoItem) intent.getSerializableExtra("videos")).getPath();
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.aDisplay_ivImage)).getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeFile(path).getWidth(), shown.getWidth());
        assertEquals(View.GONE, display.findViewById(R.id.aDisplay_vvVideo).getVisibility());

        // Drains the looper before switching to the video tab, so work posted by the first click
        // does not run in the middle of the second.
        shadowOf(Looper.getMainLooper()).idle();
        row(videos, 0).findViewById(R.id.iStatus_ivLogo).performClick();
        display = Robolectric.buildActivity(DisplayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf((VideoView) display.findViewById(R.id.aDisplay_vvVideo));
        // ShadowVideoView records the path it was given and the START state, which shows that
        // playback was started on the copied clip.
        assertEquals(new File(statuses, "clip.mp4").getAbsolutePath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, display.findViewById(R.id.aDisplay_ivImage).getVisibility());
    }

    @Test
    public void withoutStatusesBothTabsSayNothingFound() throws Exception {
        // No putStatuses call here, so the folder holds no status files and each tab must report
        // that.
        StatusActivity activity = open();
        assertEmpty(activity.findViewById(R.id.tImage_rvImagesList), activity.getString(R.string.no_status_image_found));
        assertEmpty(activity.findViewById(R.id.tVideo_rvVideosList), activity.getString(R.string.no_status_video_found));
    }

    /**
     * The error view is looked up in the list's parent, so it must be a sibling of the list. The
     * list must be hidden and the error title must hold the given message.
     */
    private static void assertEmpty(View list, String message) {
        View errorView = ((View) list.getParent()).findViewById(R.id.error_view);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(message, ((TextView) errorView.findViewById(R.id.vError_txtTitle)).getText().toString());
    }
}
