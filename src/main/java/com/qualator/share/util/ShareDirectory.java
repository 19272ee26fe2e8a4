/*
 * Builds the share folder path under the files directory of the global application from AppContext
 * on every call; nothing here creates the folder.
 */
package com.qualator.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolin.AppContext;

import java.io.File;

/**
 * The share module's own folder in the app's private files ("share"), where ShareUtil.init keeps
 * the default thumbnail that WeChat shares without an image fall back to.
 */
public final class ShareDirectory {

    private ShareDirectory() {
    }

    public static File getRootDir() {
        Context context = AppContext.getApplication();
        return new File(context.getFilesDir(), "share");
    }

    public static String getRootPath() {
        return getRootDir().getAbsolutePath();
    }

    /**
     * PNG encoding is delegated to ShareUtil.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        return ShareUtil.toPngBytes(bitmap);
    }
}
