/*
 * Exercises VideoDbHelper's history and download tables with one video: inserting, matching by id,
 * category name and title, reading columns back, and deleting from each table without touching the
 * other.
 */
package com.welnotix.templates.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.welnotix.templates.category.model.CategoryListResponse;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDbHelperTest {

    @Test
    public void historyAndDownloadsAreSeparateRowsMatchedByIdCategoryAndTitle() throws Exception {
        VideoDbHelper db = new VideoDbHelper(RuntimeEnvironment.getApplication());
        CategoryListResponse.Video video = new CategoryListResponse.Video();
        video.setId(7);
        video.setTitle("Holi Colours");
        video.setCategoryName("Festival");
        video.setLanguageId(2);
        video.setView("12");

        Thread.sleep(1000); // the insert comes a second after the helper was made
        // Now truncated to whole seconds, because the stored date has no milliseconds: at
        // 12:00:05.700 this gives 12:00:05.000. A stored date of 12:00:05 parsed back still
        // reaches that, while a date taken when the helper was made, a second earlier, would not.
        long inserted = System.currentTimeMillis() / 1000 * 1000;
        assertTrue(db.insertHistory(video));
        assertTrue(db.isInHistory("7", "Festival", "Holi Colours"));
        // The same id and title under another category does not match.
        assertFalse(db.isInHistory("7", "Love", "Holi Colours"));
        assertFalse(db.isDownloaded("7", "Festival", "Holi Colours"));
        Cursor history = db.getHistory();
        assertTrue(history.moveToFirst());
        assertEquals("Holi Colours", history.getString(history.getColumnIndex("v_title")));
        // The int language id 2 comes back as the text "2" through Cursor.getString.
        assertEquals("2", history.getString(history.getColumnIndex("v_language_id")));
        // The insert's own time, year first so that the text sorts by time.
        String date = history.getString(history.getColumnIndex("v_video_date"));
        assertTrue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() >= inserted);
        history.close();

        assertTrue(db.insertDownload(video));
        assertTrue(db.isDownloaded("7", "Festival", "Holi Colours"));
        assertEquals(1, db.getDownloads().getCount());

        db.deleteFromHistory("7", "Festival", "Holi Colours");
        assertFalse(db.isInHistory("7", "Festival", "Holi Colours"));
        // Deleting from history leaves the download row in place.
        assertTrue(db.isDownloaded("7", "Festival", "Holi Colours"));
        db.deleteFromDownloads("7", "Festival", "Holi Colours");
        assertEquals(0, db.getDownloads().getCount());
    }
}
