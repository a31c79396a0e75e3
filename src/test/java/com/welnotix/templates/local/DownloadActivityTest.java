/*
 * Tests the Downloads screen reached from the Library tab, with a downloaded video set up both as
 * a database row and as a file. The test then shares the video and deletes it. The video is the
 * first item of the popular list, fetched synchronously from TestBackend. The file goes in the
 * app-name folder under external storage, named title_id.mp4, where sharing and deletion must find
 * it.
 */
package com.welnotix.templates.local;

import static com.welnotix.templates.local.WatchHistoryActivityTest.errorTitle;
import static com.welnotix.templates.local.WatchHistoryActivityTest.openFromLibrary;
import static com.welnotix.templates.local.WatchHistoryActivityTest.videoRow;
import static com.welnotix.templates.videodetails.VideoDetailsActivityTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.restart();
    }

    @Test
    public void listsSharesToWhatsappAndDeletesDownload() throws Exception {
        CategoryListResponse.Video video = ApiFactory.create().popularVideos(new PopularRequest()).execute().body().getData().get(0);
        VideoDbHelper db = new VideoDbHelper(RuntimeEnvironment.getApplication());
        db.insertDownload(video);
        File file = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + video.getTitle() + "_" + video.getId() + ".mp4");
        // The folder is created first so the write cannot fail on a missing parent; the three
        // bytes are checked again when the shared Uri is read.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        DownloadActivity downloads = openFromLibrary(R.id.fLibrary_lblDownload, DownloadActivity.class);
        RecyclerView list = downloads.findViewById(R.id.aVideoList_rvVideoList);
        shadowOf(Looper.getMainLooper()).idle();
        View row = videoRow(list);
        assertEquals(video.getTitle(), ((TextView) row.findViewById(R.id.iVideo_txtVideoTitle)).getText().toString());

        // WhatsApp missing: a message, nothing sent
        row.findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(downloads, downloads.getString(R.string.install_app_first)));
        // No started activity confirms that nothing is sent while the package is absent.
        assertNull(shadowOf(downloads).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Registering a PackageInfo for com.whatsapp with the shadow package manager makes the
        // package look installed, so the same click now starts the share.
        shadowOf(downloads.getPackageManager()).installPackage(whatsapp);
        row.findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        Intent share = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // WhatsApp reads the file through the content Uri it is granted.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the Uri back through the content resolver must give the bytes written above,
        // which ties the Uri to that file.
        assertArrayEquals(new byte[]{1, 2, 3}, downloads.getContentResolver().openInputStream(stream).readAllBytes());

        row.findViewById(R.id.iVideo_ivDeleteVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertFalse(db.isDownloaded(String.valueOf(video.getId()), video.getCategoryName(), video.getTitle()));
        // With its only video gone, the list has no video rows and the empty message takes their
        // place.
        assertNull(videoRow(list));
        assertEquals(downloads.getString(R.string.no_download_found), errorTitle(downloads));
    }
}
