// Stand-in for the acode image picking library (com.acode.img.lib): only the members this app calls.
package com.acode.img.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * Where picked photos and their compressed copies are kept (under the app's cache directory once
 * a helper has been created, else under the JVM temp directory).
 */
public class FileUtils {
    private static File rootDir = new File(System.getProperty("java.io.tmpdir"), "acode_img");

    public static void init(Context context) {
        rootDir = new File(context.getApplicationContext().getCacheDir(), "acode_img");
    }

    /** Directory for copies of picked photos and camera shots. */
    public static File getPhotoFilePath() {
        rootDir.mkdirs();
        return rootDir;
    }

    /** Directory for compressed copies. */
    public static File getCompressFilePath() {
        File dir = new File(rootDir, "compress");
        dir.mkdirs();
        return dir;
    }

    /** Deletes a directory with everything in it. */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirWihtFile(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
