package com.jalnelix.android.lib.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.fenvolin.lib.config.IdentityUtil;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.bean.OrderedItem;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.jalnelix.android.lib.ut.store.db.LogRecord;
import com.jalnelix.android.lib.ut.store.db.LogStore;
import com.jalnelix.android.lib.ut.store.db.RecordListCallback;
import com.jalnelix.android.lib.lifecycle.app.LifecycleManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Statistics as the app runs them: the app's start (Brand5Application.initWDUT after VapCore and the
 * config centre), then the screens' commitEvent; events go in batches (8 on a mobile network) to the
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WDUTTest extends AppTestSupport {
    private Application app;
    /** Where the crash handler hands a crash on after storing it (so no test ends the JVM). */
    private final List<Throwable> crashes = new ArrayList<Throwable>();
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() throws Exception {
        // the statistics keep the first application's database, queue and screens in these singletons
        ReflectionHelpers.setStaticField(StatDispatcher.class, "instance", null);
        ReflectionHelpers.setStaticField(LogStore.class, "instance", null);
        ReflectionHelpers.setStaticField(LifecycleManager.class, "instance", null);
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
        app = startApp();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private JSONArray received() throws Exception {
        return ((JSONObject) server.data("jal.json")).getJSONArray("utEvents");
    }

    private void commit(int count, String name) {
        for (int i = 0; i < count; i++) {
            WDUT.commitEvent(new TrackEventBuilder().setEventId(19999).setPageName("Page_Test").setEventName(name + i));
        }
    }

    /** The batches ut.db (table t_log) holds, read through the store. */
    private List<LogRecord> stored() throws Exception {
        final List<LogRecord> records = new ArrayList<LogRecord>();
        final CountDownLatch done = new CountDownLatch(1);
        LogStore.getInstance(app).queryRecent(100, new RecordListCallback<LogRecord>() {
            @Override
            public void onLoaded(List<LogRecord> list) {
                records.addAll(list);
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        return records;
    }

    @Test
    public void committedEventsReachTheServerInABatch() throws Exception {
        commit(8, "click_");
        // the batch holds 8 of the events in the queue (the start-up report 1001 among them)
        waitFor(() -> received().length() == 8);
        int clicks = 0;
        for (int i = 0; i < 8; i++) {
            clicks += received().getString(i).contains("\u0001Page_Test\u000119999\u0001click_") ? 1 : 0;
        }
        assertTrue("clicks: " + clicks, clicks >= 7);
    }

    @Test
    public void batchesTheServerRefusesAreKeptInUtDbAndSentLater() throws Exception {
        server.on("vap.api.shop.example", "/vdash/vdash.utCollector/0.2", request -> StubServer.Reply.fail(500, "busy"));
        // the first refused batch waits in memory; when the next one is refused too, it goes to ut.db
        commit(8, "offline_");
        waitFor(() -> StatDispatcher.getInstance(app).cache.pending != null);
        commit(8, "later_");
        waitFor(() -> stored().size() == 1);
        assertTrue(stored().get(0).content.contains("offline_"));

        server.stop();
        server = StubServer.start();
        StatDispatcher.getInstance(app).loadPending();
        waitFor(() -> received().length() == 8);
        assertTrue(received().toString().contains("offline_"));
        waitFor(() -> stored().isEmpty());
    }

    private boolean receivedLine(String text) throws Exception {
        for (int i = 0; i < received().length(); i++) {
            if (received().getString(i).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private boolean queued(String text) {
        for (OrderedItem<CommonParams> item : StatDispatcher.getInstance(app).cache.queue) {
            if (item.getValue().toProtocolString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A screen the statistics leave out. */
    public static class MarkedActivity extends Activity implements UTMarker {
    }

    @Test
    public void pagesShownAreSentWhenTheAppGoesToTheBackground() throws Exception {
        Robolectric.buildActivity(MarkedActivity.class).setup().pause().stop();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().pause();
        // the page event is built off the main thread; the screen then leaves, and the app with it
        waitFor(() -> queued("\u0001android.app.Activity\u0001"));
        screen.stop();
        waitFor(() -> receivedLine("\u0001android.app.Activity\u0001"));
        assertEquals(-1, received().toString().indexOf("MarkedActivity"));
    }

    @Test
    public void theFirstStartLeavesTheOncePerOwnerMarker() throws Exception {
        // without it, event 1001 (sent once per app key on this storage) goes out again at every start
        File marker = new File(IdentityUtil.getStorageDir(app), ".info" + File.separator + "YOUR_APP_KEY");
        waitFor(marker::isDirectory);
    }

    @Test
    public void aCrashIsStoredAndReportedAtTheNextStart() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        assertEquals("boom", crashes.get(0).getMessage());

        // the next start of the app sends the stored report
        ReflectionHelpers.setStaticField(StatDispatcher.class, "instance", null);
        ReflectionHelpers.callInstanceMethod(app, "initWDUT");
        waitFor(() -> receivedLine("IllegalStateException"));
    }
}
