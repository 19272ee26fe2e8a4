/*
 * Follows one action log through ReportManager. addLog stores it in the log database, and it is
 * not sent while it waits alone. flushLogs then sends it to the local server, whose received logs
 * come from AppTestSupport's server, and after that the row is no longer counted. rows() reads the
 * database directly, so the test sees storage without going through ReportManager.
 */
package com.fenvolin.lib.report;

import com.braravik.brand5.AppTestSupport;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Action logs: kept in fenvolin_log_cache.db until ten are there or a flush, then sent to the log server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void actionLogIsStoredAndAFlushTakesItToTheLogServer() throws Exception {
        LogEntry log = new LogEntry();
        log.setUserId("u100");
        log.setLogId("p/42");
        log.setType("click");
        log.setAction("fav");
        log.setSource("home");
        log.setMore("red");
        log.setTime(1700000000000L);
        ReportManager.getInstance().addLog(app, log);

        // The row is written off the calling thread, so the test waits for it instead of reading
        // at once.
        waitFor(() -> rows() >= 1);
        // The same array object is read again after the flush, so the test relies on the server
        // adding to it in place.
        JSONArray received = ((JSONObject) server.data("analytics.json")).getJSONObject("received").getJSONArray("logs");
        // The pause gives an early upload time to arrive, so that the zero below means nothing was
        // sent.
        Thread.sleep(500);
        assertEquals("one log waits for nine more", 0, received.length());

        ReportManager.getInstance().flushLogs(app);
        waitFor(() -> received.length() >= 1);
        JSONObject sent = received.getJSONObject(0);
        assertEquals("fav", sent.getString("action"));
        assertEquals("click", sent.getString("type"));
        // The id goes out URL-encoded: p/42 becomes p%2F42.
        assertEquals("p%2F42", sent.getString("id"));
        assertEquals("home", sent.getString("source"));
        assertEquals("red", sent.getString("more"));
        assertEquals(1700000000000L, sent.getLong("time"));
        assertEquals("u100", sent.getString("userID"));
        // After the upload the row no longer counts as an action at status 0.
        waitFor(() -> rows() == 0);
    }

    private int rows() {
        // Each call opens a new helper. Only the cursor is closed afterwards.
        SQLiteDatabase db = new LogDbHelper(app).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from logs where type = 'action' and status = 0", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
