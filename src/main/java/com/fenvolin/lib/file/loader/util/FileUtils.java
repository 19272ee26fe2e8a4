/*
 * Picks a writable cache directory for the app, preferring external storage.
 */
package com.fenvolin.lib.file.loader.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's cache folder on external storage when it is mounted, else the internal one.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir may return null even while storage is mounted; the internal folder
        // covers that case too.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
