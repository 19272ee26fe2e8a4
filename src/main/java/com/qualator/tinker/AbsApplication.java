/*
 * Replaces the app's declared Application with an application class named in manifest meta-data,
 * so a patch can be installed before that class is loaded. attachBaseContext first hands the patch
 * settings to PatchLoader and loads a patch through the debug or the normal path. It then creates
 * the real application by reflection and attaches it to the same base context. onCreate redirects
 * the framework's references from this wrapper to the real application and forwards onCreate to
 * it. Subclasses supply the four hooks, and two of those hooks are called only in the main
 * process.
 */
package com.qualator.tinker;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbsApplication extends Application {
    /**
     * Set during attachBaseContext and used again in onCreate; after createRealApplication returns
     * it is never null, because that method either assigns it or throws.
     */
    private Application realApplication;

    /**
     * Returns null when the package cannot be found or declares no meta-data. The value comes from the
     * "realApplication" meta-data key.
     */
    private final String getRealApplicationName(Context context) {
        try {
            // Without GET_META_DATA, metaData is not filled in.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String realApplicationName = metaData == null ? null : metaData.getString("realApplication");
            TinkerLog.log("[realApplication]" + realApplicationName);
            return realApplicationName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TinkerLog.logThrowable("[AbsApplication]", e);
            return null;
        }
    }

    private void createRealApplication(Context context) {
        if (getRealApplicationName(context) != null) {
            try {
                // The name is read again rather than reused. The class must be public, have a
                // public no-argument constructor and extend Application, or the failure is
                // rethrown as IllegalStateException.
                this.realApplication = (Application) Class.forName(getRealApplicationName(context)).getConstructor(new Class[0]).newInstance(new Object[0]);
                return;
            } catch (Exception e) {
                TinkerLog.logThrowable("[AbsApplication]", e);
                throw new IllegalStateException(e);
            }
        }
        // With no meta-data entry, a bare Application stands in, so the rest of the startup still
        // has an object to attach and forward to.
        this.realApplication = new Application();
    }

    protected String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        TinkerLog.log("[attachBaseContext]");
        // The patch settings and loading come before createRealApplication, so Class.forName
        // resolves the real application only after the class loader has been patched.
        PatchLoader.setPatchEnabled(shouldUpdatePatch(context));
        if (isDebugMode(context)) {
            PatchLoader.initWithoutInstall(context, getAppPackageName(context));
            PatchLoader.loadDebugPatch(context);
        } else {
            PatchLoader.init(context, getAppPackageName(context));
            PatchLoader.loadPatch(context);
        }
        createRealApplication(context);
        if (this.realApplication != null) {
            try {
                // ContextWrapper.attachBaseContext is protected and realApplication is a separate
                // instance, so it is reached through reflection; any failure aborts startup with
                // IllegalStateException.
                Method declaredMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", new Class[]{Context.class});
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this.realApplication, new Object[]{context});
                TinkerLog.log("[attachBaseContext][realApplication::attachBaseContext]");
            } catch (Exception e) {
                TinkerLog.logThrowable("[AbsApplication]", e);
                throw new IllegalStateException(e);
            }
        }
        if (TinkerApkHelper.isMainProcess(context)) {
            attachRealApplication(context, this.realApplication);
        }
    }

    @Override
    public void onCreate() {
        TinkerLog.log("[onCreate]");
        // Runs before super.onCreate. Every framework reference that points at this wrapper is
        // moved to the real application. A null resDir leaves each LoadedApk's resource directory
        // unchanged.
        replaceApplication(this, this, this.realApplication, null);
        super.onCreate();
        if (this.realApplication != null) {
            this.realApplication.onCreate();
            TinkerLog.log("[onCreate][realApplication::onCreate]");
            if (TinkerApkHelper.isMainProcess(this)) {
                afterRealApplicationCreate(this, this.realApplication);
            }
        }
    }

    /**
     * Rewrites the framework's internal references from oldApplication to newApplication by
     * reflection, and can also set a LoadedApk's mResDir. Any Throwable, including a missing field
     * or a null activity thread, is logged and rethrown as IllegalStateException.
     */
    public static void replaceApplication(Context context,
                                          Application oldApplication,
                                          Application newApplication,
                                          String resDir) {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThread(context, activityThreadClass);
            Field f = activityThreadClass.getDeclaredField("mInitialApplication");
            f.setAccessible(true);
            Application initialApplication = (Application) f.get(activityThread);
            // mInitialApplication is replaced only while it still points at oldApplication, so an
            // already redirected or unrelated value is left alone.
            if ((newApplication != null) && (initialApplication == oldApplication)) {
                f.set(activityThread, newApplication);
            }
            if (newApplication != null) {
                f = activityThreadClass.getDeclaredField("mAllApplications");
                f.setAccessible(true);
                List allApplications = (List) f.get(activityThread);
                int j = 0;
                // Every slot that holds oldApplication is replaced, and the comparison is by
                // identity, so duplicates are all swapped.
                while (j < allApplications.size()) {
                    if (allApplications.get(j) == oldApplication) {
                        allApplications.set(j, newApplication);
                    }
                    j++;
                }
            }
            // LoadedApk was called ActivityThread$PackageInfo on older platforms
            Class loadedApkClass;
            try {
                loadedApkClass = Class.forName("android.app.LoadedApk");
            } catch (ClassNotFoundException e) {
                loadedApkClass = Class.forName("android.app.ActivityThread$PackageInfo");
            }
            Field applicationField = loadedApkClass.getDeclaredField("mApplication");
            applicationField.setAccessible(true);
            Field resDirField = loadedApkClass.getDeclaredField("mResDir");
            resDirField.setAccessible(true);
            Field mLoadedApk = null;
            try {
                // On platforms whose Application has no mLoadedApk field, the back-reference step
                // below is skipped.
                mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            } catch (NoSuchFieldException e) {
                mLoadedApk = null;
            }
            // Both maps hold weak references to LoadedApk objects. Entries whose referent has been
            // collected are skipped. Only LoadedApks bound to oldApplication are changed.
            for (String name : new String[]{"mPackages", "mResourcePackages"}) {
                f = activityThreadClass.getDeclaredField(name);
                f.setAccessible(true);
                Iterator iterator = ((Map) f.get(activityThread)).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object loadedApk = ((WeakReference) entry.getValue()).get();
                    if ((loadedApk != null) && (applicationField.get(loadedApk) == oldApplication)) {
                        if (newApplication != null) {
                            applicationField.set(loadedApk, newApplication);
                        }
                        if (resDir != null) {
                            resDirField.set(loadedApk, resDir);
                        }
                        if ((newApplication != null) && (mLoadedApk != null)) {
                            mLoadedApk.set(newApplication, loadedApk);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            TinkerLog.logThrowable("[AbsApplication]", e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets the ActivityThread through its static currentActivityThread method, passing null as the
     * class looks it up by name. If that gives null and a context is given, it reads the context's
     * public mLoadedApk field and then that object's mActivityThread. Any failure returns null
     * rather than throwing.
     */
    public static Object getActivityThread(Context context, Class<?> activityThread) {
        Object currentActivityThread = null;
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }
            Method m = activityThread.getMethod("currentActivityThread", new Class[0]);
            m.setAccessible(true);
            currentActivityThread = m.invoke(null, new Object[0]);
            if ((currentActivityThread == null) && (context != null)) {
                // getField finds only public fields, including inherited ones, on the context's
                // runtime class.
                Field f = context.getClass().getField("mLoadedApk");
                f.setAccessible(true);
                Object loadedApk = f.get(context);
                Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                activityThreadField.setAccessible(true);
                currentActivityThread = activityThreadField.get(loadedApk);
            }
        } catch (Throwable e) {
            TinkerLog.logThrowable("[AbsApplication]", e);
            currentActivityThread = null;
        }
        return currentActivityThread;
    }

    /**
     * Called at the end of attachBaseContext, only in the main process, after the real application
     * has its base context.
     */
    protected abstract void attachRealApplication(Context context, Application realApplication);

    /**
     * Called after the real application's onCreate, only in the main process.
     */
    protected abstract void afterRealApplicationCreate(Context context, Application realApplication);

    /**
     * Its result is passed to PatchLoader.setPatchEnabled before any patch loading.
     */
    protected abstract boolean shouldUpdatePatch(Context context);

    /**
     * True selects initWithoutInstall and loadDebugPatch; false selects init and loadPatch.
     */
    protected abstract boolean isDebugMode(Context context);
}
