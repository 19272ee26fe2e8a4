/*
 * Tests MonitorFacade feeding DefaultMonitor, reading back through ShadowLog what each reporting
 * back end logs under its tag. The facade's sink and LogConfig's switch are both static, so
 * tearDown resets them after every test. Reporting depends on that switch. With logging off, the
 * init line, events, errors and timings all appear; with it on, nothing does.
 */
package com.fenvolin.lib.monitor;

import android.app.Application;
import android.util.Log;

import com.fenvolin.lib.log.LogConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MonitorFacade with the app's sink, DefaultMonitor: events, errors and request timings go to MTA,
 * crashes to Bugly (the stand-ins log what they are given).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the sink means the next test starts with no monitor installed.
        MonitorFacade.setSink(null);
        LogConfig.setEnabled(true);
    }

    @Test
    public void eventsErrorsAndTimingsReachMtaAndBuglyIsInstalled() {
        // A release build: no debug logging.
        LogConfig.setEnabled(false);
        // Installing the sink sets up crash reporting straight away, so the first message under
        // that tag starts with "init ".
        MonitorFacade.setSink(new DefaultMonitor(app));
        assertTrue(messages("Bugly").get(0).startsWith("init "));

        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("order", "o1");
        MonitorFacade.recordEvent("pay_fail", kvs);
        // The error is reported as an event named http_error carrying the same key-value pairs.
        MonitorFacade.recordError(MonitorConstants.ErrorType.ERROR_HTTP, kvs, false);
        MonitorData data = new MonitorData();
        data.interfaceName = "https://api.shop.example/item/get.do";
        data.consumeMillis = 120;
        data.returnCode = 200;
        MonitorFacade.recordNetworkEvent(data, false);

        List<String> mta = messages("MTA");
        assertTrue(mta.toString(), mta.contains("event pay_fail {order=o1}"));
        assertTrue(mta.toString(), mta.contains("event http_error {order=o1}"));
        // Any message that starts with "monitor " and names the interface path counts as the
        // timing report.
        boolean timing = false;
        for (String message : mta) {
            timing |= message.startsWith("monitor ") && message.contains("item/get.do");
        }
        assertTrue(mta.toString(), timing);
    }

    @Test
    public void withDebugLoggingOnAndNoDebugMonitorNothingIsReported() {
        LogConfig.setEnabled(true);
        // With logging on, installing the sink logs no init line and the event is dropped, leaving
        // both tags empty.
        MonitorFacade.setSink(new DefaultMonitor(app));
        MonitorFacade.recordEvent("pay_fail", new HashMap<String, String>());
        assertEquals(0, messages("MTA").size());
        assertEquals(0, messages("Bugly").size());
    }

    private static List<String> messages(String tag) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only INFO and higher are kept; debug and verbose entries under the same tag are
            // ignored.
            if (item.type >= Log.INFO) {
                out.add(item.msg);
            }
        }
        return out;
    }
}
