/*
 * Exercises Nav, which turns a URL into an activity start. setUp registers an intent filter for
 * UrlBaseActivity with Robolectric's package manager. It also installs a predicate that marks each
 * intent and adds the nav category. The tests check the started activity, its data, extras and
 * flags, and the cases where nothing starts. tearDown clears the predicate because Nav.init keeps
 * it beyond a single test.
 */
package com.fenvolin.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fenvolin.compat.UrlBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the installed app's filter: jinribanjia://item pages open UrlBaseActivity, for nav intents only
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory("com.braravik.brand5.nav");
        filter.addDataScheme("jinribanjia");
        filter.addDataAuthority("item", null);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(app, UrlBaseActivity.class), filter);
        Nav.init(new IntentPredicate() {
            @Override
            public boolean accept(Intent intent) {
                // The predicate may change the intent before it is started. navIdentity found on
                // the started intent shows that these changes carry through.
                intent.putExtra("navIdentity", true);
                intent.addCategory("com.braravik.brand5.nav");
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        // The predicate is cleared so a later test does not inherit this one's predicate.
        Nav.init(null);
    }

    @Test
    public void opensTheActivityTheUrlNamesWithExtras() {
        Bundle extras = new Bundle();
        extras.putBoolean("isFromSplash", true);

        // open returns whether an activity was started; the chain adds the extras to the intent it
        // builds.
        assertTrue(Nav.from(app).prepare().withExtras(extras).open("jinribanjia://item?goodsId=42"));

        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each call
        // gives the next start, or null when none remain.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jinribanjia://item?goodsId=42", started.getDataString());
        assertTrue(started.getBooleanExtra("navIdentity", false));
        assertTrue(started.getBooleanExtra("isFromSplash", false));
        // Nav is started from the application context, and Android requires FLAG_ACTIVITY_NEW_TASK
        // for a start made from outside an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The app's own screens take the H5 site's URLs that their isFromNav() branches read. */
    @Test
    public void theAppsScreensTakeTheirUrls() {
        // Each row holds a URL and the simple name of the activity it should start, resolved under
        // the package prefix used below. One row uses http and the webview row carries a
        // URL-encoded target in its url parameter.
        String[][] routes = {
                {"https://h5.shop.example/goods_detail?goodsId=1001", "ProductDetailActivity"},
                {"https://h5.shop.example/goods_images?images=a.jpg", "ProductImageListActivity"},
                {"https://h5.shop.example/shop_detail?shopId=s1", "ShopDetailActivity"},
                {"https://h5.shop.example/theme_detail?themeId=t3&navTitle=x", "ThemeActivity"},
                {"https://h5.shop.example/sub_theme_detail?themeId=t1&navTitle=x&themeType=1", "SubThemeActivity"},
                {"https://h5.shop.example/category_detail?categoryId=301&navTitle=x", "SearchProductResultActivity"},
                {"http://h5.shop.example/goods_search_result?keyword=Pardo", "SearchProductResultActivity"},
                {"https://h5.shop.example/shop_search_result?keyword=x", "SearchShopResultActivity"},
                {"https://h5.shop.example/webview?url=https%3A%2F%2Fh5.shop.example%2Fcart", "WebViewActivity"}};
        // Each open is paired with exactly one getNextStartedActivity, so the queue stays in step
        // with the rows.
        for (String[] route : routes) {
            assertTrue(route[0], Nav.from(app).open(route[0]));
            assertEquals("com.braravik.brand5.ui.activity." + route[1],
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // a page of the site that no screen names stays a web page
        assertFalse(Nav.from(app).open("https://h5.shop.example/item/1001"));
    }

    @Test
    public void refusesUrlsNoActivityTakes() {
        // These are three entry points, and each must return false. The assertNull after them
        // checks that none of them started anything.
        assertFalse(Nav.from(app).build().navigate("otherapp://unknown?id=1"));
        assertFalse(Nav.from(app).toUri("https://www.example.com/page.html"));
        // An empty string is refused, not treated as an error.
        assertFalse(Nav.from(app).request().open(""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedByThePredicate() {
        // This replaces setUp's predicate for this test only. A refusal here means no start, even
        // for a URL the filter matches.
        Nav.init(new IntentPredicate() {
            @Override
            public boolean accept(Intent intent) {
                return false;
            }
        });
        assertFalse(Nav.from(app).open("jinribanjia://item?goodsId=42"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
