package com.zalsaro.indin.utils;

import java.io.File;

/**
 * Sizes and clears folders (the settings screen's cache).
 */
public class FileUtils {

    /** The bytes of every file under the folder. */
    public static long getFolderSize(File file) {
        if (file.isFile()) {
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

    /** Deletes everything under the folder and keeps the folder; true when all went. */
    public static boolean clearFolder(File folder) {
        boolean cleared = true;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    cleared &= clearFolder(child);
                }
                cleared &= child.delete();
            }
        }
        return cleared;
    }
}
