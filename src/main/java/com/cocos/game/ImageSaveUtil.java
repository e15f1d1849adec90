/*
 * Inserts an image row into MediaStore, compresses the bitmap into the row's output stream and
 * returns the row's Uri. If any step after the insert fails, the row is deleted so no empty entry
 * stays in the album.
 */
package com.cocos.game;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap to the system album (MediaStore images, under Pictures).
 */
public class ImageSaveUtil {
    private static final String TAG = "ImageSaveUtil";

    /**
     * Returns the saved image's content Uri as a string, or null when it could not be saved. With
     * recycle the bitmap is recycled afterwards either way.
     */
    public static String saveAlbum(Context context, Bitmap bmp, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // PNG maps to png and JPEG to jpg; any other format is named webp. A JPEG therefore
        // becomes "<millis>.jpg" with MIME type image/jpeg.
        String ext = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "." + ext);
        values.put(MediaStore.Images.Media.MIME_TYPE, ext.equals("jpg") ? "image/jpeg" : "image/" + ext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10; on older versions the column is left out.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream or a false compress result falls through to the delete below
                // instead of returning.
                if (out != null && bmp.compress(format, quality, out)) {
                    return uri.toString();
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "saveAlbum failed", e);
        } finally {
            // Runs on every path, including the successful return, so with recycle set the caller
            // can't use the bitmap afterwards.
            if (recycle && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
        return null;
    }
}
