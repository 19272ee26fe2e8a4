/*
 * Checks that AnalysisTracker.init makes a CrashHandler the default uncaught-exception handler. It
 * also checks that an exception thrown on another thread reaches the stub server's crashes array
 * with its type, message, class and stack trace. The default handler is process-wide state, so it
 * is saved before each test and put back after.
 */
package com.fenvolin.lib.analysis;

import com.braravik.brand5.AppTestSupport;
import android.app.Application;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With crash capture switched on by the server, an uncaught exception goes to the crash queue's server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void setUp() throws Exception {
        // Kept so tearDown can restore it; otherwise the CrashHandler would stay installed for
        // later tests in the same process.
        before = Thread.getDefaultUncaughtExceptionHandler();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void uncaughtExceptionOfAWorkerIsUploadedAsACrash() throws Exception {
        AnalysisTracker.init(app, "shop-app-key");
        // The handler appears only some time after init returns, so throwing before this wait
        // could miss it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler;
            }
        });

        Thread worker = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("cart is gone");
            }
        }, "worker");
        worker.start();
        // join only waits for the worker to die; the upload may still be in flight, hence the poll
        // below.
        worker.join();

        JSONObject received = ((JSONObject) server.data("analytics.json")).getJSONObject("received");
        final JSONArray crashes = received.getJSONArray("crashes");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return crashes.length() == 1;
            }
        });
        JSONObject crash = crashes.getJSONObject(0);
        assertEquals("Java Crash", crash.getString("type"));
        assertEquals("cart is gone", crash.getString("crashinfo"));
        assertEquals("java.lang.IllegalStateException", crash.getString("crashtype"));
        // The stack trace includes the Runnable declared in this test class, so the class name
        // shows up in the report.
        assertTrue(crash.getString("report").contains("CrashCaptureTest"));
    }
}
