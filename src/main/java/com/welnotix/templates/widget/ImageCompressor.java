package com.welnotix.templates.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of an image for upload.
 */
public class ImageCompressor {

    // Longest side, in pixels, that the copy may keep.
    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image scaled down by a power of two until its longest side is at most MAX_SIDE
     * and writes it as JPEG next to the original, named "compressed_<name>". Returns the copy's
     * path, or the original path when the image cannot be read or the copy cannot be written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File original = new File(path);
        File compressed = new File(original.getParentFile(), "compressed_" + original.getName());
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return compressed.getAbsolutePath();
    }
}
