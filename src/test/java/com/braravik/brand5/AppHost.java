/*
 * Drives one Robolectric run from system properties: firstIntent picks the start intent, then show
 * repeats resolve, build, pump the main looper, print texts, and take the next started activity as
 * the next intent. The stub server starts before any of this and is stopped in finally, even when
 * a screen throws.
 */
package com.braravik.brand5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualator.wdimage.imagelib.view.ReusingBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command (README): runs the app in Robolectric as its host would. Robolectric creates the
 * manifest's Application; this launches the LAUNCHER activity, or the intent named by -Dapp.activity
 * (with -Dapp.extras=k=v,k2=v2) or -Dapp.url (ACTION_VIEW), runs the main looper, and prints each
 * activity that shows with its visible texts, following the activities that it starts (-Dapp.screens).
 * The local stand-in for the app's servers (stubs/server) runs around it: the Application is made
 * lazily, on the first getApplication, so the server is up before its start sends the first requests.
 * Images decode as on a phone (ReusingBitmapFactory, as the tests have it).
 * Not a test: surefire runs it only when named (-Dtest=AppHost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReusingBitmapFactory.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            show();
        } finally {
            server.stop();
        }
    }

    private void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = firstIntent(app);
        // The default is 4; the loop also stops once no next intent is found.
        int screens = Integer.getInteger("app.screens", 4);
        for (int i = 0; i < screens && intent != null; i++) {
            // An explicit component is used as is; an implicit intent, such as the ACTION_VIEW one
            // from app.url, is resolved through the package manager.
            ComponentName component = intent.getComponent() != null ? intent.getComponent() : resolve(app, intent);
            if (component == null) {
                // An intent that no activity takes ends the run after printing it, without
                // failing.
                System.out.println("== no activity takes " + intent);
                return;
            }
            intent.setComponent(component);
            // setup drives the activity through its lifecycle to resumed and visible; a class that
            // is not an Activity makes asSubclass throw ClassCastException.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
            // the app's requests are answered on their own threads: run the main looper for app.wait seconds
            for (long end = System.currentTimeMillis() + 1000 * Long.getLong("app.wait", 5); System.currentTimeMillis() < end; ) {
                // Each pass advances the main looper's clock by 100 ms and sleeps 100 ms of real
                // time so worker threads can post replies; app.wait 5 means about 50 passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("== screen " + component.getClassName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView(), "   ");
            // Starts recorded on the application are checked first, then those on this activity;
            // null from both ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static Intent firstIntent(Application app) {
        String activity = System.getProperty("app.activity");
        String url = System.getProperty("app.url");
        Intent intent;
        // app.activity takes precedence over app.url, which takes precedence over the launcher
        // intent.
        if (activity != null && !activity.isEmpty()) {
            intent = new Intent().setClassName(app.getPackageName(), activity);
        } else if (url != null && !url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        String extras = System.getProperty("app.extras", "");
        // Each pair splits at its first '=', so "a=b=c" puts extra a with value "b=c"; pairs with
        // no '=' or a leading '=' are skipped, and all values are strings.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    private static ComponentName resolve(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static void printTexts(View view, String indent) {
        // isShown also checks the ancestors, so a hidden view is skipped together with its whole
        // subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped; line breaks become spaces so that each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent never grows, so the output is a flat list in layout order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
