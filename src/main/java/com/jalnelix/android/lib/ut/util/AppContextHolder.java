/*
 * Supplies the process's Application object to the library, either as set through setApplication
 * or, on first demand, read by reflection from the ActivityThread field mInitialApplication. The
 * result is cached in one static field, so once a non-null value is held the reflective lookup is
 * skipped. isDebuggable builds on getApplication to read the package's flags.
 */
package com.jalnelix.android.lib.ut.util;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContextHolder
{
    private static Application application;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Synchronized so concurrent first calls run the reflective lookup one at a time; if the
     * lookup yields null the field stays null and the next call tries again.
     */
    public static synchronized Application getApplication() {
        if (application == null) {
            application = loadApplicationReflectively();
        }
        return application;
    }

    /**
     * A value set here before the first getApplication call means reflection never runs; setting
     * null makes the next getApplication look it up again.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    private static Application loadApplicationReflectively() {
        Application app = null;
        try {
            Class ActivityThreadClass = Class.forName("android.app.ActivityThread");

            Method currentThread = ActivityThreadClass
                    .getDeclaredMethod("currentActivityThread");

            Field mInitialApplicationField = ActivityThreadClass
                    .getDeclaredField("mInitialApplication");
            // The field is not public, so access must be opened before get is called.
            mInitialApplicationField.setAccessible(true);

            // currentActivityThread is static, so invoke takes no receiver; the returned object is
            // the instance whose mInitialApplication field is read.
            Object ac = currentThread.invoke(null);

            app = (Application)mInitialApplicationField.get(ac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    public static boolean isDebuggable() {
        try {
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            // Tests bit 0x2 of the application flags. A null Application, a missing package or any
            // other exception reaches the catch, is logged as a warning and gives false.
            return (packageInfo != null) && ((0x2 & packageInfo.applicationInfo.flags) != 0);
        } catch (Exception e) {
            WDUT.log.warn(e.getMessage(), e);
        }
        return false;
    }
}
