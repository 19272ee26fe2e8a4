/*
 * Covers the launch path. The application registers itself with AppUtil, and the splash forwards
 * after a delay either to the first-run guide or to the main screen, depending on the stored
 * should_show_newertip flag. The guide's last page opens main and clears that flag,
 * WebJumpActivity routes a deep link, and the main screen handles its category extra, its tabs and
 * its unread badge. Delays are passed by advancing the main looper rather than by sleeping, and
 * started activities are read back from the starting activity's shadow.
 */
package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.Brand5Application;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's Application, the splash, the guide on a first run, the main screen, and
 * a deep link through WebJumpActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.braravik.brand5.app.TestBrand5Application.class)
public class AppStartTest extends AppTestSupport {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void applicationInitialisesTheAppContext() {
        // assertSame requires the very instance Robolectric created, not just an equal context.
        assertSame(RuntimeEnvironment.getApplication(), AppUtil.getAppContext());
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, so the splash's delayed forward runs
        // now rather than in real time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent guide = shadowOf(splash).getNextStartedActivity();
        // No flag has been stored yet, so the splash chooses the guide.
        assertEquals(NewerTipActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NewerTipActivity tip = start(NewerTipActivity.class, guide);
        ViewPager pager = (ViewPager) tip.findViewById(R.id.pagers);
        // Jumps to item 2, which the test treats as the guide's last page; false skips the scroll
        // animation.
        pager.setCurrentItem(2, false);
        // Lets the page-change work queued by setCurrentItem run before the button is pressed.
        ShadowLooper.idleMainLooper();
        tip.findViewById(R.id.btn_next).performClick();

        Intent main = shadowOf(tip).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(tip.isFinishing());
        // Read with a default of true, so this passes only if the guide actually stored false.
        assertFalse(StorageUtils.getBoolean(context, "should_show_newertip", true));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Storing false marks the guide as already seen.
        StorageUtils.putBoolean(context, "should_show_newertip", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashBackIsIgnoredBeforeItForwards() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No looper time has passed, so the forward has not run yet, and back before it leaves the
        // splash open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deepLinkOpensTheProduct() {
        // The query carries a type and an id; for this link the id is passed on as the productId
        // extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jinribanjia://?type=0&id=1001"));
        WebJumpActivity jump = start(WebJumpActivity.class, link);
        Intent product = shadowOf(jump).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
        assertTrue(jump.isFinishing());
    }

    @Test
    public void categoryLinkOpensTheCategoryOverMain() {
        // Main starts the category page from its own extra as soon as it is created.
        Intent intent = new Intent(context, MainActivity.class).putExtra("categoryId", "101");
        MainActivity main = start(MainActivity.class, intent);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("101", category.getStringExtra("categoryId"));
    }

    @Test
    public void mainTabsOpenCategoriesAndUserCentreAndShowTheUnreadCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        assertEquals(UserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_category).performClick();
        assertEquals(CategoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A positive count is shown as text on the badge, and zero hides the badge.
        main.updateUnreadMessage(3);
        android.widget.TextView badge = (android.widget.TextView) main.findViewById(R.id.tab_unread);
        assertEquals("3", badge.getText().toString());
        main.updateUnreadMessage(0);
        assertEquals(android.view.View.GONE, badge.getVisibility());
    }
}
