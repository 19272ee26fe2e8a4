/*
 * Tests the splash ad under TestBrand5Application: startApp runs initSplash, which fetches the
 * splash config from the stub's "jal.json" and caches the image as "second" in the files
 * directory. Tests wait for SplashHelper.getStandTime to reach 3 as the sign that the fetch
 * finished. showSplash then builds a SplashImageView in a bare activity and records each listener
 * call as a string in heard. Assertions compare heard.toString(), so both the order and the count
 * of calls are checked. The cases cover the timed skip, a click, a missing cached image with no
 * config, and an ad taken down on the server.
 */
package com.jalnelix.android.lib.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The splash ad as the app runs it: the app's start fetches it (Brand5Application.initSplash), then the
 * splash screen's SplashImageView shows it to its listener (the app's SplashPresenter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashTest extends AppTestSupport {
    private Application app;
    /**
     * Each test gets its own list, because JUnit creates a new instance per test.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        app = startApp();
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
        // show is called after the listener is set, because it may call onSkip at once.
        view.show();
        return view;
    }

    @Test
    public void aFetchedAdIsShownForItsTimeThenSkipped() throws Exception {
        waitFor(() -> SplashHelper.getStandTime(app) == 3);
        assertTrue(new File(app.getFilesDir(), "second").exists());

        SplashImageView view = showSplash();
        assertTrue(view.hasBitmap());
        assertEquals(View.VISIBLE, view.findViewById(R.id.splash_image).getVisibility());
        // After 2.9 s of the 3 s stand time nothing is reported; 0.2 s later, at 3.1 s, exactly
        // one skip is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[skip]", heard.toString());
    }

    @Test
    public void aClickOnTheAdOpensItsPageInsteadOfTheTimedSkip() throws Exception {
        waitFor(() -> SplashHelper.getStandTime(app) == 3);

        SplashImageView view = showSplash();
        view.findViewById(R.id.splash_image).performClick();
        // Idling 5 s, past the stand time, shows that after a click no timed skip follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[click https://h5.shop.example/activity/splash]", heard.toString());
    }

    @Test
    public void aDownloadTheSplashStartsBeforeAnyFetchDoesNotCrash() throws Exception {
        waitFor(() -> SplashHelper.getStandTime(app) == 3);
        // a later start: the cached image is gone and this process has fetched no config yet
        File image = new File(app.getFilesDir(), "second");
        image.delete();
        // Clearing the static config makes it look as if this process has fetched nothing yet.
        SplashHelper.config = null;
        final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on any thread are collected instead of ending the run; the finally block
        // restores the earlier handler for other tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
        try {
            // With the image deleted, the view shows no bitmap, and the image is downloaded again
            // in the background.
            assertFalse(showSplash().hasBitmap());
            waitFor(image::exists);
            // A further half second of real time lets late work on that thread fail before the
            // crash list is checked.
            Thread.sleep(500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void withNoAdForTheThemeTheSplashSkipsAtOnce() throws Exception {
        waitFor(() -> SplashHelper.getStandTime(app) == 3);
        // the theme's ad is taken down: the next start's fetch clears the cached one
        ((org.json.JSONObject) server.data("jal.json")).getJSONObject("splash").remove("banjia_splash");
        // initSplash is called by reflection to fetch again, as a later start would.
        ReflectionHelpers.callInstanceMethod(app, "initSplash");
        // A stand time of -1 and a deleted cache file show that the fetch cleared the old ad.
        waitFor(() -> SplashHelper.getStandTime(app) == -1);
        assertFalse(new File(app.getFilesDir(), "second").exists());

        SplashImageView view = showSplash();
        assertFalse(view.hasBitmap());
        // Without an image, show calls onSkip before any looper time passes.
        assertEquals("[skip]", heard.toString());
    }
}
