/*
 * Checks the hot-patch shell two ways under Robolectric. The first test builds a TinkerApplication
 * by hand and points the package meta-data "realApplication" at the recording RealApplication. It
 * then checks that attachBaseContext creates that class with the same base context, that onCreate
 * is passed on, and that the instance is kept in AbsApplication's private field. The second test
 * takes the instance that the runner's own application holds, starts an activity, and checks that
 * stopping it kills the process while an accepted patch is pending. Both tests read the private
 * field by reflection, so renaming the field breaks them.
 */
package com.qualator.tinker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.braravik.brand5.app.Brand5Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

/**
 * The hot-patch shell (HotpatchApplication is a TinkerApplication that changes nothing): it loads the
 * patch, then creates the application class that the manifest's meta-data "realApplication" names,
 * gives it its base context and passes onCreate on.
 */
@RunWith(RobolectricTestRunner.class)
public class TinkerApplicationTest {

    /** Stands for the real application: records what the shell does with it. */
    public static class RealApplication extends Application {
        /**
         * Static because the shell creates the instance by reflection, and the constructor is the
         * only place the test can catch it; it keeps the last instance created in this class
         * loader.
         */
        static RealApplication created;
        boolean onCreateCalled;

        public RealApplication() {
            created = this;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            onCreateCalled = true;
        }
    }

    @Test
    public void theShellCreatesTheRealApplication() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        // The meta-data must be in the package manager's mutable package info before the shell is
        // attached, because the instance is expected to exist right after attachBaseContext
        // returns.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData.putString("realApplication", RealApplication.class.getName());

        TinkerApplication shell = new TinkerApplication();
        Context base = host.getBaseContext();
        // attachBaseContext alone creates and attaches the real application; created is read on
        // the next line without calling anything else.
        shell.attachBaseContext(base);
        RealApplication real = RealApplication.created;
        assertSame(base, real.getBaseContext());

        // Only after the shell's onCreate does the real one's flag flip, so forwarding happens
        // here and not during attach.
        shell.onCreate();
        assertTrue(real.onCreateCalled);
        // getDeclaredField needs the exact private field name on AbsApplication, not on the
        // subclass.
        Field field = AbsApplication.class.getDeclaredField("realApplication");
        field.setAccessible(true);
        assertSame(real, field.get(shell));
    }

    /**
     * The app as the manifest starts it: through the shell, which creates Brand5Application (the
     * meta-data "realApplication"); when the app goes to the background (BaseApplication's
     * com.qualator.APP_LIFE_CYCLE), a patch accepted meanwhile ends the process, to be loaded at the
     * next start.
     */
    @Test
    public void theAppStartsThroughTheShellAndItsStopLetsAnAcceptedPatchLoad() throws Exception {
        Field field = AbsApplication.class.getDeclaredField("realApplication");
        field.setAccessible(true);
        // The runner's application is the shell itself, so the cast succeeds only while the
        // manifest's meta-data names Brand5Application.
        Brand5Application real = (Brand5Application) field.get(RuntimeEnvironment.getApplication());

        // true marks a patch as accepted in this process, so the next background event ends the
        // process instead of only being recorded.
        TinkerBroadcastReceiver.setExitOnLoad(true);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // setup() drives the activity through its start callbacks, which is what lets
        // Brand5Application report it as current.
        assertSame(page.get(), real.getCurrentActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        page.pause().stop();
        // The lifecycle broadcast is posted to the main looper, so it must be idled before the
        // kill can be observed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
