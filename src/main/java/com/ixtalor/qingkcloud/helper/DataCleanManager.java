/*
 * Deletes cached files recursively. A directory's contents are removed, but the directory itself
 * is kept.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteFiles(dir);
        }
    }

    public static void cleanCustomCache(String filePath) {
        if (filePath != null) {
            deleteFiles(new File(filePath));
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing path or a plain file, and then nothing happens.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
