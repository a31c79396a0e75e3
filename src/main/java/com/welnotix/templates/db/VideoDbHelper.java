/*
 * SQLite store for two lists of videos, viewing history and downloads, kept in two tables with the
 * same columns. The insert methods copy a video's fields plus the current local time into a new
 * row. The lookup and delete methods match on the v_id, v_category and v_title triple, and the get
 * methods return cursors ordered newest first. Inserts do not check for an existing row, so a
 * repeated insert adds a second matching row; isInHistory and isDownloaded report whether a match
 * is already there.
 */
package com.welnotix.templates.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnotix.templates.category.model.CategoryListResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoDbHelper extends SQLiteOpenHelper {

    // Year first, so ORDER BY v_video_date sorts the text by time.
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public VideoDbHelper(Context context) {
        // Database version 1; raising this number runs onUpgrade, which drops both tables.
        super(context, "video.db", null, 1);
    }

    public Cursor getHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("select * from video_history ORDER BY v_video_date DESC", null);
    }

    public boolean insertHistory(CategoryListResponse.Video item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Every column has TEXT affinity, so numeric fields such as the id are stored as text and
        // later matched as text.
        contentValues.put("v_id", item.getId());
        contentValues.put("v_thumbnail", item.getThumbnail());
        contentValues.put("v_path", item.getPath());
        contentValues.put("v_size", item.getSize());
        contentValues.put("v_view", item.getView());
        // v_category holds the category name, and that is what the categoryId argument of the
        // lookup and delete methods is compared against.
        contentValues.put("v_category", item.getCategoryName());
        contentValues.put("v_title", item.getTitle());
        contentValues.put("v_language", item.getLanguageName());
        contentValues.put("v_language_id", item.getLanguageId());
        contentValues.put("v_video_of_day", item.getVideoOfDay());
        contentValues.put("v_video_date", dateFormat.format(Calendar.getInstance().getTime()));

        // SQLiteDatabase.insert returns -1 on error, so false means no row was written.
        return db.insert("video_history", null, contentValues) != -1;
    }

    public boolean isDownloaded(String currentId, String categoryId, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.query("video_download", null, "v_id =? AND v_category = ? AND v_title = ? ", new String[]{currentId, categoryId,title}, null, null, null);

        // Only the row count is used: no matching rows gives 0 and false, and a video inserted
        // twice gives 2 and still true.
        if (res.getCount() <= 0) {
            res.close();
            return false;
        } else {
            res.close();
            return true;
        }
    }

    public Cursor getDownloads() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from video_download ORDER BY v_video_date DESC", null);
    }

    public boolean insertDownload(CategoryListResponse.Video item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("v_id", item.getId());
        contentValues.put("v_thumbnail", item.getThumbnail());
        contentValues.put("v_path", item.getPath());
        contentValues.put("v_size", item.getSize());
        contentValues.put("v_view", item.getView());
        contentValues.put("v_category", item.getCategoryName());
        contentValues.put("v_title", item.getTitle());
        contentValues.put("v_language", item.getLanguageName());
        contentValues.put("v_language_id", item.getLanguageId());
        contentValues.put("v_video_of_day", item.getVideoOfDay());
        contentValues.put("v_video_date", dateFormat.format(Calendar.getInstance().getTime()));

        return db.insert("video_download", null, contentValues) != -1;
    }

    public boolean isInHistory(String currentId, String categoryId, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.query("video_history", null, "v_id =? AND v_category = ? AND v_title = ? ", new String[]{currentId, categoryId,title}, null, null, null);

        if (res.getCount() <= 0) {
            res.close();
            return false;
        } else {
            res.close();
            return true;
        }
    }

    public void deleteFromHistory(String currentId, String categoryId, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every matching row, so duplicates left by repeated inserts all go at once.
        db.delete("video_history", "v_id =? AND v_category = ? AND v_title = ? ", new String[]{currentId, categoryId,title});
    }

    public void deleteFromDownloads(String currentId, String categoryId, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("video_download", "v_id =? AND v_category = ? AND v_title = ? ", new String[]{currentId, categoryId,title});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are found by the v_ columns, not by the autoincrement ID.
        db.execSQL(
                "create table video_history " +
                        "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "v_id TEXT,v_thumbnail TEXT,v_path TEXT,v_size TEXT,v_view TEXT,v_category TEXT,v_title TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, v_video_date TEXT)"
        );
        db.execSQL(
                "create table video_download " +
                        "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "v_id TEXT,v_thumbnail TEXT,v_path TEXT,v_size TEXT,v_view TEXT,v_category TEXT,v_title TEXT,v_language TEXT,v_language_id TEXT,v_video_of_day TEXT, v_video_date TEXT)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables before onCreate discards all stored history and downloads on any
        // version change.
        db.execSQL("DROP TABLE IF EXISTS video_history");
        db.execSQL("DROP TABLE IF EXISTS video_download");
        onCreate(db);
    }

}
