/*
 * Robolectric tests for the upload screen, run against TestBackend. setUp fills MainActivity's
 * static category and language lists from the backend, builds the activity and copies a clip to
 * external storage. It also registers metadata and one decodable frame for that clip with
 * ShadowMediaMetadataRetriever, then picks the clip through the screen's document picker and
 * onActivityResult. Each test then uploads or is refused. Successful uploads are checked by
 * reading the newest video back from the backend and fetching its stored files over HTTP.
 */
package com.welnotix.templates.upload_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welnotix.templates.R;
import com.welnotix.templates.TestBackend;
import com.welnotix.templates.api.ApiFactory;
import com.welnotix.templates.category.MainActivity;
import com.welnotix.templates.category.model.CategoryFilter;
import com.welnotix.templates.category.model.CategoryListResponse;
import com.welnotix.templates.category.model.CategoryQuery;
import com.welnotix.templates.videodetails.VideoDetailsActivityTest;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    private UploadActivity activity;
    private File video;

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
        // As the Categories tab does: the spinners read MainActivity's lists of category-lang.
        CategoryFilter filter = ApiFactory.create().categoryLanguage().execute().body();
        // The lists are static and outlive each test, so they are cleared before refilling to
        // avoid duplicate entries.
        MainActivity.categoryList.clear();
        MainActivity.categoryList.addAll(filter.getCategories());
        MainActivity.languageList.clear();
        MainActivity.languageList.addAll(filter.getLanguages());
        // The activity is built only after the lists are filled, because its spinners read them
        // when created.
        activity = Robolectric.buildActivity(UploadActivity.class).setup().get();

        video = new File(Environment.getExternalStorageDirectory(), "Movies/clip1.mp4");
        video.getParentFile().mkdirs();
        Files.copy(Paths.get("../stubs/backend/public/video/clip1.mp4"), video.toPath());
        // What the platform's media decoder reads from a 320x240, 1 s clip: the thumbnail frame.
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The frame time is in microseconds, so 500000 is half a second, the middle of the 1000 ms
        // clip.
        ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        activity.findViewById(R.id.aUpload_flSelectVideo).performClick();
        // Clicking the video area must start ACTION_OPEN_DOCUMENT for a result. The result is then
        // fed back by hand with request code 1.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper ran
    }

    @Test
    public void uploadSendsVideoAndShowsItInTheList() throws Exception {
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText(" My Clip ");
        activity.findViewById(R.id.aUpload_llVideoUpload).performClick();
        // The activity finishes only after a successful upload, so this wait ends once the server
        // has answered.
        TestBackend.idleUntil(() -> activity.isFinishing());

        assertEquals("Video uploaded successfully", ShadowToast.getTextOfLatestToast());
        CategoryListResponse.Video uploaded = newestVideo();
        assertEquals("My Clip", uploaded.getTitle());
        // No spinner choice is made, so the first category and the first language are the ones
        // sent.
        assertEquals(MainActivity.categoryList.get(0).getName(), uploaded.getCategoryName());
        assertEquals(MainActivity.languageList.get(0).getValue(), uploaded.getLanguageName());
        // The size label for the copied clip reads "20 B".
        assertEquals("20 B", uploaded.getSize());
        // The stand-in keeps the received video_file and img_file parts: the picked file and a JPEG.
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(uploaded.getPath()));
        byte[] thumbnail = fetch(uploaded.getThumbnail());
        assertNotNull(BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length));
        // The thumbnail files are cleaned up once the upload succeeded.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/Files").exists());
    }

    /**
     * The first video of a listing with orderBy set to 1 is taken as the one just uploaded.
     */
    private static CategoryListResponse.Video newestVideo() throws Exception {
        CategoryQuery newest = new CategoryQuery();
        newest.setOrderBy(1);
        return ApiFactory.create().categoryVideos(newest).execute().body().getData().get(0);
    }

    @Test
    public void pickedThumbnailIsSentInsteadOfTheFrame() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "Pictures/cover.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Write permission is granted before the image area is clicked, and the next line checks
        // that a picker was started for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.aUpload_flSelectImage).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        // Request code 104 delivers the picked image, which replaces the frame taken from the
        // video as the thumbnail.
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText("Cover");
        activity.findViewById(R.id.aUpload_llVideoUpload).performClick();
        TestBackend.idleUntil(() -> activity.isFinishing());

        byte[] thumbnail = fetch(newestVideo().getThumbnail());
        // A width of 64 identifies the picked cover, since the decoded frame is 320 wide.
        assertEquals(64, BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length).getWidth()); // not the 320 px frame
    }

    @Test
    public void picksWithoutPathOrFrameLeaveTheUploadAskingForThem() throws Exception {
        // A content URI with no file path is fed to both the video and the image pick, and the
        // screen is expected to reject both.
        Uri noPath = Uri.parse("content://com.example.cloud/media/7");
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(noPath));
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(noPath));
        File frameless = new File(video.getParentFile(), "clip2.mp4"); // no frame can be decoded from it
        Files.copy(video.toPath(), frameless.toPath());
        // The last video pick points at a copy with no registered frame, so no thumbnail can be
        // made. Uploading must then show upload_thumbnail_video and keep the screen open.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(frameless)));
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText("No Frame");
        activity.findViewById(R.id.aUpload_llVideoUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VideoDetailsActivityTest.shows(activity, activity.getString(R.string.upload_thumbnail_video)));
        assertFalse(activity.isFinishing());
    }

    /**
     * Paths from the backend are relative to its public folder. The whole body is read into
     * memory.
     */
    private static byte[] fetch(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("https://backend.example/public" + path).build())
                .execute().body().bytes();
    }

    @Test
    public void emptyTitleIsRefusedAndNothingSent() throws Exception {
        ((EditText) activity.findViewById(R.id.aUpload_edtVideoTitle)).setText("   ");
        // A title made only of spaces counts as empty. The error goes on the title field and the
        // loader stays hidden.
        activity.findViewById(R.id.aUpload_llVideoUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText title = activity.findViewById(R.id.aUpload_edtVideoTitle);
        assertEquals(activity.getString(R.string.invalid_title), title.getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertFalse(activity.isFinishing());
        // The listing still holds 24 videos, which shows that no upload reached the server.
        assertEquals(24, ApiFactory.create().categoryVideos(new CategoryQuery()).execute().body().getCount());
    }
}
