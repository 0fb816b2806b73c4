/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over every file and formatted in 1024-based units. Deletion walks the same trees
 * depth-first and leaves each top directory in place.
 */
package cn.cyranor.library.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/* 缓存大小统计与清理（内部缓存目录 + 外部缓存目录） */
public class DataCleanManager {

    /* 例如 "0B"、"512B"、"1.2MB" */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null, for example when external storage is unavailable;
        // getFolderSize counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
        deleteFilesByDirectory(context.getExternalCacheDir());
    }

    /* 删除目录下的所有内容，保留目录本身 */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or a denied read; that subtree then counts as 0.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides until the value is below 1024 or the units run out. For example, 1,572,864 bytes
        // is 1536.0 KB and then 1.5 MB. Past TB the number simply keeps growing.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
