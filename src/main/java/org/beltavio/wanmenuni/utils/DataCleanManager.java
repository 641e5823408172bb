/*
 * Measures and empties two folders: the internal and the external cache directory of the given
 * context. Sizes are summed recursively over all files below each folder and turned into text by
 * getFormatSize. A null or missing folder counts as empty.
 */
package org.beltavio.wanmenuni.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // Example: 3,072 bytes in total is 3 KB, which is under 1 MB, so the text is "3.00KB".
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir returns null when external storage is unavailable, so null is
        // counted as size 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read; such a folder adds nothing to the
        // total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Children are emptied first because File.delete fails on a non-empty
                    // directory. A failed delete is ignored.
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Below 1 KB this gives "0K"; above, KB, MB or GB with two decimals, e.g. "1.25MB".
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            // Locale.US keeps a dot as the decimal separator whatever the device language is.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
