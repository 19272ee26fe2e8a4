package com.jalnelix.android.lib.splash;

import static com.jalnelix.AppStart.awaitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.jalnelix.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The splash ad as the app runs it: Brand5Application's SplashHelper.fetchConfig, then the splash
 * screen's SplashImageView with its listener (the app's SplashPresenter).
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class SplashTest {
    private StubServer server;
    private Application app;
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppStart.initNetwork(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashImageView showSplash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashImageView view = new SplashImageView(activity);
        activity.setContentView(view);
        view.setListener(new SplashListener() {
            @Override
            public void onClick(View v, String url) {
                heard.add("click " + url);
            }

            @Override
            public void onSkip() {
                heard.add("skip");
            }
        });
        view.show();
        return view;
    }

    @Test
    public void aFetchedAdIsShownForItsTimeThenSkipped() throws Exception {
        SplashHelper.fetchConfig(app, "banjia_splash");
        awaitOnMain(() -> SplashHelper.getStandTime(app) == 3);
        assertTrue(new File(app.getFilesDir(), "second").exists());

        SplashImageView view = showSplash();
        assertTrue(view.hasBitmap());
        assertEquals(View.VISIBLE, view.findViewById(R.id.splash_image).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[skip]", heard.toString());
    }

    @Test
    public void aClickOnTheAdOpensItsPageInsteadOfTheTimedSkip() throws Exception {
        SplashHelper.fetchConfig(app, "banjia_splash");
        awaitOnMain(() -> SplashHelper.getStandTime(app) == 3);

        SplashImageView view = showSplash();
        view.findViewById(R.id.splash_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[click https://h5.shop.example/activity/splash]", heard.toString());
    }

    @Test
    public void withNoAdForTheThemeTheSplashSkipsAtOnce() throws Exception {
        SplashHelper.fetchConfig(app, "banjia_splash");
        awaitOnMain(() -> SplashHelper.getStandTime(app) == 3);
        // the theme's ad is taken down: the next fetch clears the cached one
        ((org.json.JSONObject) server.data("jal.json")).getJSONObject("splash").remove("banjia_splash");
        SplashHelper.fetchConfig(app, "banjia_splash");
        awaitOnMain(() -> SplashHelper.getStandTime(app) == -1);
        assertFalse(new File(app.getFilesDir(), "second").exists());

        SplashImageView view = showSplash();
        assertFalse(view.hasBitmap());
        assertEquals("[skip]", heard.toString());
    }
}
