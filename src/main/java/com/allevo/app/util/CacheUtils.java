/*
 * Measures and empties the app's internal cache folder, plus its external cache folder when
 * external storage is mounted. getFolderSize and deleteDir walk the folders recursively.
 * getFormatSize turns the byte total into a two-decimal figure in K, M, G or T.
 */
package com.allevo.app.util;

import android.content.Context;
import android.os.Environment;

import com.allevo.app.App;

import java.io.File;
import java.math.BigDecimal;

/** 应用缓存 (internal and external cache folders) */
public class CacheUtils {

    /**
     * @return the size of both cache folders, e.g. "0.00K", "1.25M"
     */
    public static String getTotalCacheSize(Context context) {
        // The external folder counts only when the storage is mounted.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache() {
        // Uses the context from App instead of taking a context argument.
        Context context = App.getmContext();
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes the folder's contents, keeping the folder itself. */
    private static void deleteDir(File dir) {
        // A null folder, or a listing that returns null, deletes nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The subfolder's contents are removed first, because File.delete does not remove
                // a folder that still has files in it. Failed deletes are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing file or folder counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"K", "M", "G", "T"};
        // Sizes start in K even when small. For example, 512 bytes gives 0.50K, and 1310720 bytes
        // gives 1280K, which becomes 1.25M.
        double value = size / 1024d;
        int unit = 0;
        // T is the largest unit, so bigger sizes stay in T.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half-up to two decimals, so a total of 0 bytes reads 0.00K.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
