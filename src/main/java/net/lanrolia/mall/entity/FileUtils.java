package net.lanrolia.mall.entity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clean-up of a folder, for the settings screen's cache.
 */
public class FileUtils {
    /**
     * The total size of the files under dir, e.g. "0B", "12.5KB", "3.02MB".
     */
    public static String size(File dir) {
        long bytes = sizeOf(dir);
        if (bytes < 1024) {
            return bytes + "B";
        }
        DecimalFormat format = new DecimalFormat("#.##");
        if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        }
        if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything under dir, keeping dir itself.
     */
    public static void delFilesFromPath(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                delFilesFromPath(child);
            }
            child.delete();
        }
    }
}
