/*
 * Checks two rules of the analytics library against the stub server and analysis.db. A server
 * config with sdk_switch set to 0 turns recording and sending off. The event table is trimmed to
 * its newest 2000 rows when EventManager is first built.
 */
package com.fenvolin.lib.analysis;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.lib.analysis.db.ReportDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The server's switch and the store's cap.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sdkSwitchedOffByTheServerRecordsAndSendsNothing() throws Exception {
        JSONObject data = (JSONObject) server.data("analytics.json");
        // The switch is changed in the server's data before init, so the config the tracker loads
        // already carries it.
        data.getJSONObject("conf").put("sdk_switch", 0);

        AnalysisTracker.init(app, "shop-app-key");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ConfigManager.isConfigLoaded();
            }
        });
        assertFalse(ConfigManager.isSdkEnabled());

        AnalysisTracker.recordEvent(app, "pay", 0, "btn_pay");
        // Nothing is expected to happen, so there is no condition to poll; the fixed pause gives
        // any background write or upload time to show up before zero is asserted.
        Thread.sleep(500);
        assertEquals(0, count("select count(*) from analysis"));
        assertEquals(0, data.getJSONObject("received").getJSONArray("events").length());
    }

    @Test
    public void eventStoreKeepsTheNewest2000Records() {
        SQLiteDatabase db = new ReportDbHelper(app).getWritableDatabase();
        db.beginTransaction();
        // 2005 rows with ids and dates 1 to 2005, written in one transaction; trimming to 2000
        // must drop the five oldest, ids 1 to 5, leaving 6 as the smallest id.
        for (int i = 1; i <= 2005; i++) {
            ContentValues values = new ContentValues();
            values.put("_id", i);
            values.put("data_content", "{}");
            values.put("report_policy", 1);
            values.put("report_status", 0);
            values.put("date", i);
            db.insert("analysis", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        EventManager.getInstance(app);

        assertEquals(2000, count("select count(*) from analysis"));
        assertEquals(6, count("select min(_id) from analysis"));
    }

    private int count(String sql) {
        Cursor cursor = new ReportDbHelper(app).getReadableDatabase().rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
