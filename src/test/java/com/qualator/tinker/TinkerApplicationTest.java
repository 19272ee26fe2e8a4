package com.qualator.tinker;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData.putString("realApplication", RealApplication.class.getName());

        TinkerApplication shell = new TinkerApplication();
        Context base = host.getBaseContext();
        shell.attachBaseContext(base);
        RealApplication real = RealApplication.created;
        assertSame(base, real.getBaseContext());

        shell.onCreate();
        assertTrue(real.onCreateCalled);
        Field field = AbsApplication.class.getDeclaredField("realApplication");
        field.setAccessible(true);
        assertSame(real, field.get(shell));
    }
}
