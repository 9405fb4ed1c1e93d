/*
 * Turns a content Uri into a file name and a cached copy. copyToCache asks getPath for the name,
 * falling back to "tune". It then streams the bytes into a file of that name in the cache
 * directory, replacing any file already there.
 */
package util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import findphone.clap.findmyphone.MyApplication;

/** Names and copies of files the user picks (a tune). */
public class FileUtils {

    /** The display name of a picked file, else the last part of its path. */
    public static String getPath(Uri uri) {
        ContentResolver resolver = MyApplication.requireInstance().getContentResolver();
        // Try-with-resources closes the cursor. A null cursor, no rows, a null name or any failure
        // of the query all drop to the path fallback.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This can itself be null for a Uri that has no path segments.
        return uri.getLastPathSegment();
    }

    /** The file name at the end of a decoded path or URI text. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        // "music/song.mp3" gives "song.mp3", a text with no slash is returned whole, and "music/"
        // gives null.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : name;
    }

    /** Copies a picked file into the app's cache and returns the copy's path, or null when it cannot. */
    public static String copyToCache(Uri uri) {
        String name = getPath(uri);
        File file = new File(MyApplication.requireInstance().getCacheDir(), name == null ? "tune" : name);
        try (InputStream in = MyApplication.requireInstance().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
