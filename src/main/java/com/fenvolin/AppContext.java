/*
 * Finds the running Application without being handed a Context and caches it for the package-info
 * helpers below. It does this by reading the initial-application field of the current
 * ActivityThread through reflection. getApplication is the entry point; the version, debuggable
 * and label lookups each call it to reach the PackageManager and the package name. A failed lookup
 * leaves the cache null, so the next call tries again.
 */
package com.fenvolin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.internal.util.Predicate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContext {

    private static String sCachedName;

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls run the reflective lookup once and share the
     * cached result.
     */
    public static synchronized Application getApplication() {
        if (sApplication == null) {
            sApplication = loadApplication();
        }
        return sApplication;
    }

    private static Application loadApplication() {
        Application app = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            Field mInitApplication = activityThread.getDeclaredField("mInitialApplication");
            mInitApplication.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the field is
            // then read from the thread object it returns.
            Object realThread = currentActivityThread.invoke(null);
            app = (Application) mInitApplication.get(realThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }


    private static Application sApplication;

    public static String getVersionName() {
        // On a missing package the caller gets the four-letter string "null", not a null
        // reference.
        String version = "null";
        try {
            version = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isDebuggable() {
        try {
            PackageInfo imInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            // Returns true only when the debuggable bit is set in the application flags; any
            // exception returns false.
            if (imInfo != null && (imInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppName() {
        String appName = null;
        try {
            PackageManager pm = getApplication().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getApplication().getPackageName(), 0);
            // On any failure appName stays null.
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
