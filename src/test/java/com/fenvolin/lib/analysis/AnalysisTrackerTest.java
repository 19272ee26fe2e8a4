/*
 * Checks AnalysisTracker end to end. Records are queued in the analysis table of the
 * ReportDbHelper database and, once sent, appear in the stub server's analytics.json under
 * received.events. The first test steps through a fixed order: init sends the launch at once, the
 * event recorded with 1 stays queued, the event recorded with 0 sends both, and two session ends
 * go out carrying the previous page and button. rows() counts the queue and received() reads the
 * server's record, and most waits check both so each stage ends with the queue empty. The second
 * test follows a redirect through RequestLauncher against a local socket.
 */
package com.fenvolin.lib.analysis;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.lib.analysis.db.ReportDbHelper;
import com.fenvolin.lib.analysis.net.RequestLauncher;
import com.fenvolin.lib.analysis.net.handler.ByteArrayResponseHandler;
import com.fenvolin.lib.analysis.net.request.NetRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Events and sessions recorded through AnalysisTracker: queued in analysis.db, uploaded to the analytics
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTrackerTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Sets a fixed ANDROID_ID before each test, so anything the tracker derives from it is the
        // same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void batchedEventWaitsInAnalysisDbUntilARealTimeEventTakesItToTheServer() throws Exception {
        AnalysisTracker.init(app, "shop-app-key");
        final JSONArray events = received("events");
        // The first session's launch record goes out at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // One launch record has been sent and nothing is left queued.
                return events.length() == 1 && rows() == 0;
            }
        });
        assertEquals("launch", events.getJSONObject(0).getString("action"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "btn_fav");
        params.put("title", "Red shoes");
        params.put("color", "red");
        AnalysisTracker.recordEvent(app, "product_detail", 1, params);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The event recorded with 1 sits as one queued row. Half a second later still only
                // the launch has arrived, so it was not sent on its own.
                return rows() == 1;
            }
        });
        Thread.sleep(500);
        assertEquals(1, events.length());

        AnalysisTracker.recordEvent(app, "pay", 0, "btn_pay");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pay event recorded with 0 flushes the queue: the queued product_detail and
                // pay both arrive, making three events.
                return events.length() == 3 && rows() == 0;
            }
        });
        JSONObject fav = null;
        JSONObject pay = null;
        // Their order in the upload is not fixed here, so the two events are told apart by evid.
        for (int i = 1; i < 3; i++) {
            JSONObject event = events.getJSONObject(i);
            if ("product_detail".equals(event.getString("evid"))) {
                fav = event;
            } else {
                pay = event;
            }
        }
        assertEquals("event", fav.getString("action"));
        assertEquals("shop-app-key", fav.getString("appKey"));
        JSONObject favParams = fav.getJSONObject("params");
        assertEquals("btn_fav", favParams.getString("id"));
        assertEquals("Red shoes", favParams.getString("title"));
        // Keys other than id and title end up nested under params.more.
        assertEquals("red", favParams.getJSONObject("more").getString("color"));
        assertEquals("pay", pay.getString("evid"));
        assertEquals("btn_pay", pay.getJSONObject("params").getString("id"));
        assertTrue(pay.has("date"));

        // Sessions: each end is sent at once, with the page before it.
        AnalysisTracker.endSession(app, "home");
        AnalysisTracker.endSession(app, "cart");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both session ends are sent at once, bringing the count to five with the queue
                // empty.
                return events.length() == 5 && rows() == 0;
            }
        });
        JSONObject cart = events.getJSONObject(4).getJSONObject("params");
        assertEquals("session", events.getJSONObject(4).getString("action"));
        assertEquals("cart", cart.getString("id"));
        // The second session end, at index 4, names home as its previous page and btn_pay, the
        // last button recorded, as its previous button.
        assertEquals("home", cart.getString("page_pre"));
        assertEquals("btn_pay", cart.getString("btn_pre"));
    }

    @Test
    public void aRedirectToAPathIsFollowedOnTheSameServer() throws Exception {
        // Port 0 picks any free port, bound to loopback only. redirectToNext collects each request
        // line that reaches this socket.
        final ServerSocket host = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final List<String> asked = redirectToNext(host);
        RequestLauncher.executeSync(new NetRequest(app, "http://127.0.0.1:" + host.getLocalPort() + "/first"),
                new ByteArrayResponseHandler());
        host.close();
        // Exactly two request lines: the first path, then the redirect's path, asked of the same
        // host.
        assertEquals("[GET /first HTTP/1.1, GET /next HTTP/1.1]", asked.toString());
    }

    private JSONArray received(String kind) throws Exception {
        // server.data returns the stub's analytics.json as a JSONObject, whose received object
        // holds one array per kind.
        return ((JSONObject) server.data("analytics.json")).getJSONObject("received").getJSONArray(kind);
    }

    private int rows() {
        // Opens the tracker's database on every call and counts the queued rows. The cursor is
        // closed even if reading it fails.
        SQLiteDatabase db = new ReportDbHelper(app).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from analysis", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
