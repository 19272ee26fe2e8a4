/*
 * Checks the logging library's outputs under Robolectric. Lines go to files in the external
 * storage log folder, crash entries are written at once, and lines also reach logcat; a switch
 * turns all logging off. Before each test, setUp mounts storage and enables logging with the app
 * as context. The log folder path comes from LogConfig's app name. Which outputs a logger uses is
 * chosen by the number passed to registerAppenders.
 */
package com.fenvolin.lib.log;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private File logDir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogConfig.setContext(app);
        LogConfig.setEnabled(true);
        // The folder the file outputs write to: the external storage root, then the app name, then
        // log.
        logDir = new File(Environment.getExternalStorageDirectory(), LogConfig.getAppName() + "/log");
    }

    @After
    public void tearDown() {
        // One test turns logging off; re-enabling here stops that static setting leaking into the
        // next test.
        LogConfig.setEnabled(true);
    }

    /**
     * Returns the text of the first file whose name starts with prefix. It returns null if the
     * folder is missing or holds no such file, and the caller then retries or fails.
     */
    private static String read(File dir, String prefix) throws Exception {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith(prefix)) {
                    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
                }
            }
        }
        return null;
    }

    @Test
    public void infoLineReachesTheAppLogFileOnFlush() throws Exception {
        // With appenders registered as 2, the line is expected in an applog_ file.
        LogConfig.registerAppenders(2);
        Logger2 logger = LoggerFactory.getLogger("shop");
        logger.info("order 42 placed");

        // Each poll flushes every logger before reading, since the line reaches the file only on
        // flush. The lambda's first non-null result ends the wait and becomes text.
        String text = waitFor(() -> {
            LoggerFactory.flushAll();
            String logged = read(logDir, "applog_");
            return logged != null && logged.contains("order 42 placed") ? logged : null;
        });
        assertTrue(text, text.contains("INFO - order 42 placed"));
    }

    @Test
    public void crashLoggerWritesAtOnceWithTheStackTrace() throws Exception {
        Exception boom = new IllegalStateException("boom");
        LoggerFactory.getLogger("crashlog").error("app crashed", boom);

        // Read once, without flushing or waiting: the crash logger must already have written the
        // file.
        String text = read(logDir, "crashlog_");
        assertNotNull(text);
        assertTrue(text, text.startsWith("ERROR - app crashed crashed time："));
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void logcatAppenderKeepsLevelAndTagAndDisabledConfigDropsEverything() {
        LogConfig.registerAppenders(1);
        ShadowLog.clear();
        Logger2 logger = LoggerFactory.getLogger("net");
        logger.warn("slow answer");
        logger.verbose("detail");

        // Both the warning and the verbose line reach logcat in order, with the logger's name as
        // tag.
        assertEquals(2, ShadowLog.getLogsForTag("net").size());
        ShadowLog.LogItem warn = ShadowLog.getLogsForTag("net").get(0);
        assertEquals(Log.WARN, warn.type);
        assertEquals("WARN - slow answer\n", warn.msg);
        assertEquals(Log.VERBOSE, ShadowLog.getLogsForTag("net").get(1).type);

        // Once logging is disabled, even an error adds no log entry.
        LogConfig.setEnabled(false);
        logger.error("not written");
        assertEquals(2, ShadowLog.getLogsForTag("net").size());
    }
}
