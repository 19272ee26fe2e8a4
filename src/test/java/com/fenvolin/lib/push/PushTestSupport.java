/*
 * Holds helpers shared by the push tests. A listener sorts the library's callbacks into shown
 * messages and repeats. reset nulls the library's static singletons through reflection, and
 * installXiaomiService makes the Xiaomi service package appear on the device. settle drains the
 * library's task thread and the main looper in turn, so that a test can assert right after a
 * broadcast.
 */
package com.fenvolin.lib.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.fenvolin.lib.push.PushConstants.PushType;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The push library's process-wide state, started afresh for each test, and the app's push listener. */
public final class PushTestSupport {

    /** What reached the listener the app passes to register: [channel, content] for each new message. */
    static final class Listener implements PushEventReporter {
        /**
         * Filled from reportEventWithFlag. The isBackground flag is ignored, so background and
         * foreground deliveries land in the same list.
         */
        final List<String[]> shown = new ArrayList<String[]>();
        /**
         * Filled from reportEvent, the callback the tests treat as the report of a repeated
         * message.
         */
        final List<String[]> repeats = new ArrayList<String[]>();

        @Override
        public void reportEvent(PushType pushType, String event) {
            repeats.add(new String[] {pushType.getPushName(), event});
        }

        @Override
        public void reportEventWithFlag(PushType type, String event, boolean isBackground) {
            shown.add(new String[] {type.getPushName(), event});
        }
    }

    /** Clears the singletons (they would keep an earlier test's application, channels and state). */
    public static void reset() {
        // The field names must match the library's static fields exactly; if a field is renamed,
        // setStaticField fails and every test fails in setUp.
        ReflectionHelpers.setStaticField(PushManager2.class, "instance", null);
        ReflectionHelpers.setStaticField(PushManager2.class, "channels", null);
        ReflectionHelpers.setStaticField(PushMessageStore.class, "instance", null);
        ReflectionHelpers.setStaticField(PushManager3.class, "reportSucceeded", false);
        ReflectionHelpers.setStaticField(PushManager3.class, "lastReportedChannels", null);
        // The Getui SDK's own manager is a singleton too, and without this it would keep the first
        // test's application.
        ReflectionHelpers.setStaticField(com.igexin.sdk.PushManager.class, "instance", null);
    }

    /** The Xiaomi push service on the device (MiPushClient.shouldUseMIUIPush). */
    public static void installXiaomiService(Application app) {
        PackageInfo info = new PackageInfo();
        // Only the package name is filled in; nothing else about the package is set.
        info.packageName = "com.xiaomi.xmsf";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper and the push library's task thread until both are idle. */
    static void settle() throws Exception {
        // Four rounds are run because work on one side can post more work to the other. For
        // example, a broadcast handled on the main looper may queue a task, whose result is posted
        // back to the main looper.
        for (int i = 0; i < 4; i++) {
            final Object done = new Object();
            final boolean[] ran = {false};
            // This marker task is queued behind whatever is already waiting on the task thread.
            // When it has run, earlier tasks have run too, provided the executor takes tasks in
            // order.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            // ran is checked under the same lock the task uses to set it, so a notify sent before
            // the wait is not lost. wait(2000) only bounds each single wait: the loop keeps
            // waiting until the task has run.
            synchronized (done) {
                while (!ran[0]) {
                    done.wait(2000);
                }
            }
            // idleFor moves the paused main looper's clock on by 10 ms and runs everything that is
            // due, including posts delayed by less than that.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
