/*
 * Turns a Uri returned by a picker into a file-system path. getPath sorts the Uri by scheme and by
 * document authority, and for media documents and plain content Uris it hands a query to
 * getDataColumn, which reads the "_data" column of the first matching row through the
 * ContentResolver.
 */
package com.welnotix.templates.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * File path behind a picked Uri: file Uris give their path; documents from the primary
     * external storage, the media provider and raw download ids are resolved; other content Uris
     * are looked up through their MediaStore "_data" column. Returns null when no path is known.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries its path, so no provider is asked.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest; for example primary:Movies/a.mp4 splits into
            // "primary" and "Movies/a.mp4", giving <external storage>/Movies/a.mp4.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // Only ids with the raw: prefix hold a path, so raw:/storage/x.mp4 returns
                    // /storage/x.mp4; any other download id gives null.
                    if (docId.startsWith("raw:")) {
                        return docId.substring("raw:".length());
                    }
                    return null;
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    // The part after the colon is the row id, matched against _ID in the table for
                    // that media type.
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // With no selection, the Uri itself names the row.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return path; a null cursor or an empty
        // result falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            // The provider has no "_data" column.
        }
        return null;
    }
}
