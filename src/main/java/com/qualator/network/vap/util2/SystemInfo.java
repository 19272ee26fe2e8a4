/*
 * Reads versionName from the app's own PackageInfo; only NameNotFoundException is caught and
 * turned into "", and versionName itself may be null when the manifest sets none.
 */
package com.qualator.network.vap.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name for the user agent; "" when the package can't be read.
 */
public class SystemInfo {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
