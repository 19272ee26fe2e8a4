/*
 * Checks the entry screens of the activity package. These are the splash timer choosing between
 * the tip screen and the main screen, the deep-link and push activities that forward to a detail
 * page and close, the about page's version text and tap counter, and the local exit broadcast.
 * setUp zeroes the static AppConfig.launchSource, so the deep-link test sees the value set by its
 * own launch alone. Timers are advanced on the main looper rather than waited out.
 */
package com.braravik.brand5.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's entry screens (activity/*): splash, outer link, push click, about, and the
 * exit broadcast every page of the family listens for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class OlderScreensTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // launchSource is static and is only written by a launch path, so it must be reset before
        // each test.
        AppConfig.launchSource = 0;
    }

    @Test
    public void splashOpensTheGuideOnAFirstRunAndMainLater() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started at 2 s. After the third second, a first run goes to NewerTipActivity
        // and the splash finishes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.NewerTipActivity.class.getName(),
                guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Storing should_show_newertip as false makes the next splash go to MainActivity after the
        // same 3 s.
        StorageUtils.putBoolean(context, "should_show_newertip", false);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(com.braravik.brand5.ui.activity.MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outerLinkOpensTheProductAndMarksTheLaunch() {
        // The query's type=0 and id=1001 become a ProductDetailActivity intent with productId
        // "1001". The jump activity then finishes itself and sets launchSource to 3.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jinribanjia://?type=0&id=1001"));
        WebJumpActivity jump = start(WebJumpActivity.class, link);
        Intent product = shadowOf(jump).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.ProductDetailActivity.class.getName(),
                product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
        assertTrue(jump.isFinishing());
        assertEquals(3, AppConfig.launchSource);
    }

    @Test
    public void pushClickRunsItsJumpAndCloses() {
        // A JumpInfo of type 9 with an id leads to ShopDetailActivity. The started intent is read
        // from the application's shadow, not the activity's, so the jump is started through the
        // application context.
        JumpInfo info = new JumpInfo();
        info.type = 9;
        info.id = "2001";
        Intent intent = new Intent(context, PushJumpActivity.class).putExtra("push_data", info)
                .putExtra("push_raw_data", "{\"t\":9}");
        PushJumpActivity push = start(PushJumpActivity.class, intent);
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.ShopDetailActivity.class.getName(),
                shop.getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheThirdTapOpensDebug() {
        AboutActivity about = start(AboutActivity.class, new Intent(context, AboutActivity.class));
        assertEquals(AppUtil.getAppVersionName(),
                ((TextView) about.findViewById(R.id.id_text_appversion)).getText().toString());
        // The first two taps on the name start nothing; the third starts DebugActivity.
        about.findViewById(R.id.id_text_appname).performClick();
        about.findViewById(R.id.id_text_appname).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.id_text_appname).performClick();
        Intent debug = shadowOf(about).getNextStartedActivity();
        assertEquals(com.braravik.brand5.ui.activity.DebugActivity.class.getName(),
                debug.getComponent().getClassName());
    }

    @Test
    public void aboutTapCountResetsAfterFiveSeconds() {
        AboutActivity about = start(AboutActivity.class, new Intent(context, AboutActivity.class));
        about.findViewById(R.id.id_text_appname).performClick();
        about.findViewById(R.id.id_text_appname).performClick();
        // Five idle seconds reset the tap count, so the next tap counts as the first and starts
        // nothing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        about.findViewById(R.id.id_text_appname).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void exitBroadcastClosesThePage() {
        AboutActivity about = start(AboutActivity.class, new Intent(context, AboutActivity.class));
        assertFalse(about.isFinishing());
        // The exit action is sent with CATEGORY_DEFAULT through LocalBroadcastManager. Its
        // delivery is posted to the main looper, so the looper must be idled before the page can
        // have finished.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.braravik.brand5.EXIT_APP").addCategory(Intent.CATEGORY_DEFAULT));
        ShadowLooper.idleMainLooper();
        assertTrue(about.isFinishing());
    }
}
