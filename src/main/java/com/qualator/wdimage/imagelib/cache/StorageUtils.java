/*
 * Picks the directory for the image cache and measures free space on primary external storage in
 * megabytes. The app's external cache is preferred when external storage is usable and has room.
 */
package com.qualator.wdimage.imagelib.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.facebook.common.internal.Preconditions;

import java.io.File;

public class StorageUtils {

    public static File getCacheDir(Context context) {
        File appCacheDir;
        Context applicationContext = Preconditions.checkNotNull(context).getApplicationContext();
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                // External cache is chosen only with more than 100 MB free, so the -1 returned
                // when space cannot be measured falls back to the internal cache dir.
                if (getAvailableSpaceMb() > 100 && applicationContext.getExternalCacheDir() != null) {
                    appCacheDir = applicationContext.getExternalCacheDir();
                } else {
                    appCacheDir = applicationContext.getCacheDir();
                }
            } else {
                appCacheDir = applicationContext.getCacheDir();
            }
        } catch (Exception e) {
            // Any error while probing external storage also falls back to the internal cache dir.
            appCacheDir = applicationContext.getCacheDir();
        }
        return appCacheDir;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableSpaceMb() {
        // Stays -1 below API 18, when the external storage directory is missing or not a
        // directory, or when StatFs throws.
        long availableSpace = -1L;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                StatFs stat;
                File sdcard = Environment.getExternalStorageDirectory();
                if (sdcard != null && sdcard.exists() && sdcard.isDirectory()) {
                    stat = new StatFs(sdcard.getPath());
                    // E.g. 4096-byte blocks with 51200 available give 209715200 bytes, or 200 MB;
                    // integer division truncates any remainder.
                    availableSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong() / 1024 / 1024;
                }
            } else {
                // 其它低版本暂时不支持
            }
        } catch (Exception e) {
            // ignore
        }
        return availableSpace;
    }
}
