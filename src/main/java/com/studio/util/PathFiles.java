/*
 * Turns picked URIs into file paths and writes bitmaps to PNG files. getPath dispatches on the
 * kind of URI and uses getDataColumn to read the _data column from a provider. getImageUri saves
 * through saveBitmap and returns a file URI for the result.
 */
package com.studio.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

public class PathFiles {

    /**
     * Resolves file, content and media-document URIs to a file path; null when none is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest, for example image:42, so split[0] is the type
            // and split[1] the rest.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Every external-storage document is placed under the primary external storage
                // directory, whatever volume split[0] names.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Any type other than video is looked up in the images table, audio included.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Selects the row whose _ID is split[1], for example 42 for image:42.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Also reached for a document URI from any other authority.
        return null;
    }

    /**
     * Returns the _data value of the first row, or null when there is no cursor or no row. The
     * cursor is closed once it has been read.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static void saveBitmap(String filePath, Bitmap bitmap) {
        // try-with-resources closes the stream after compress; any error is printed and not
        // rethrown.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the bitmap as a PNG in Download/ColorPhone/Pictures and returns its file URI.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ColorPhone/Pictures");
        // mkdirs returns false when the folder already exists, and its result is not checked, so
        // the save goes ahead either way.
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        saveBitmap(file.getAbsolutePath(), bitmap);
        // The file URI is returned whether or not saveBitmap managed to write the file.
        return Uri.fromFile(file);
    }
}
