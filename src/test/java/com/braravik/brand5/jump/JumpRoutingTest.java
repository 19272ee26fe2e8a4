/*
 * Runs the app's deep links through JumpExecutorFactory under Robolectric and checks what each one
 * starts, schedules or stores. Most tests go through open, which builds the link, runs its
 * executor, drains the main looper and pops the next activity the application shadow recorded.
 * Each call therefore consumes at most one started intent. Shares are the exception: they are run
 * from a real Activity, so their starts are read from that activity's shadow instead. setUp gets
 * the per-test Application and clears AppContext's static copy before any jump runs.
 */
package com.braravik.brand5.jump;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.ui.activity.CoverThemeActivity;
import com.braravik.brand5.ui.activity.HistoryThemeActivity;
import com.braravik.brand5.ui.activity.LoginActivity;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.MyFavoriteActivity;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.activity.ScareBuyingActivity;
import com.braravik.brand5.ui.activity.SearchInputActivity;
import com.braravik.brand5.ui.activity.SearchProductResultActivity;
import com.braravik.brand5.ui.activity.SettingActivity;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.activity.SubThemeActivity;
import com.braravik.brand5.ui.activity.ThemeActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.fenvolin.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's links (jinribanjia://?type=N&...) as WebJumpActivity, pushes and banners hand them to
 * JumpExecutorFactory: each type opens its screen with the extras the screen reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class JumpRoutingTest extends AppTestSupport {

    /**
     * The Application Robolectric builds for this test; open reads started activities from its
     * shadow, so jumps launched from another context do not show up here.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppContext keeps the process's Application in a static field, which outlives a Robolectric
        // test (each test has its own Application): start each test as a fresh process would.
        ReflectionHelpers.setStaticField(AppContext.class, "sApplication", null);
    }

    /**
     * The query is everything after "?" and the scheme is prefixed here. Idling the main looper
     * lets any start that is posted rather than made at once be recorded before the read.
     * getNextStartedActivity removes the intent it returns and gives null when nothing was
     * started, which the QQ-without-activity test relies on.
     */
    private Intent open(Context context, String query) {
        JumpExecutorFactory.createExecutorFromUrl(context, "jinribanjia://?" + query).execute();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Table-driven: each row is query, expected screen, and an optional extra name and value.
     * Values compare with equals on the boxed extra, so their types matter. Row 201 expects the
     * Integer 3 for listPosition, while row 209 expects the String "2" for themeType. The web rows
     * expect the decoded url with from=outerlink appended. For example, home?a=1 already has a
     * query, so it becomes home?a=1&from=outerlink, while a bare path gets ?from=outerlink.
     */
    @Test
    public void eachTypeOpensItsScreen() {
        // query, screen, one extra it must carry (name, value)
        Object[][] table = {
                {"type=0&id=1001", ProductDetailActivity.class, "productId", "1001"},
                {"type=1", MyFavoriteActivity.class, null, null},
                {"type=2", SettingActivity.class, null, null},
                {"type=7&title=A&url=http%3A%2F%2Fh5.example%2Fa", WebViewActivity.class,
                        "webview_url", "http://h5.example/a?from=outerlink"},
                {"type=103&url=http%3A%2F%2Fh5.example%2Fup", WebViewActivity.class,
                        "webview_url", "http://h5.example/up?from=outerlink"},
                {"type=204&url=http%3A%2F%2Fh5.example%2Fbank", WebViewActivity.class,
                        "webview_url", "http://h5.example/bank?from=outerlink"},
                {"type=205&url=http%3A%2F%2Fh5.example%2Fhome%3Fa%3D1", WebViewActivity.class,
                        "webview_url", "http://h5.example/home?a=1&from=outerlink"},
                {"type=9&id=s1", ShopDetailActivity.class, "jump_key_shop_id", "s1"},
                {"type=20&id=shoes", SearchProductResultActivity.class, "keyword", "shoes"},
                {"type=100&id=c3", MainActivity.class, "categoryId", "c3"},
                {"type=203&id=c4", MainActivity.class, "categoryId", "c4"},
                {"type=101", SearchInputActivity.class, null, null},
                {"type=102&id=t1&title=Spring", ThemeActivity.class, "subjectId", "t1"},
                {"type=201&id=t2&subId=3", ThemeActivity.class, "listPosition", 3},
                {"type=200&id=ch1", ScareBuyingActivity.class, "scarebuy_channel", "ch1"},
                {"type=208", LoginActivity.class, null, null},
                {"type=209&id=h1&themeType=2", HistoryThemeActivity.class, "themeType", "2"},
                {"type=210&id=s9&themeType=1", SubThemeActivity.class, "subjectId", "s9"},
                {"type=211&id=k1&title=Cover", CoverThemeActivity.class, "subjectName", "Cover"},
        };
        // Every assertion carries the query as its message, so a failing row names itself.
        for (Object[] row : table) {
            String query = (String) row[0];
            Intent started = open(app, query);
            assertNotNull(query, started);
            assertEquals(query, ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Every screen must also be told it came from an outer link; the default -9 makes a
            // missing comeFromKEY fail instead of matching by chance.
            assertEquals(query, JumpInfo.JUMP_FROM_OUTERLINK, started.getIntExtra("comeFromKEY", -9));
            if (row[2] != null) {
                assertEquals(query, row[3], started.getExtras().get((String) row[2]));
            }
        }
    }

    /**
     * Registers a handler for ACTION_VIEW on the page in the PackageManager shadow. The jump is
     * then expected to be that plain view intent with the decoded url and no from=outerlink
     * suffix.
     */
    @Test
    public void typeEightOpensTheBrowser() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.example/act"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);

        Intent started = open(app, "type=8&url=http%3A%2F%2Fh5.example%2Fact");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://h5.example/act", started.getDataString());
    }

    /**
     * The first open runs with no tasks reported, starts MainActivity and consumes that intent, so
     * the later null cannot be a leftover. The second half makes the ActivityManager shadow report
     * a task topped by MainActivity. The same link then yields an UnknownJumpExecutor that starts
     * nothing.
     */
    @Test
    public void unknownTypeStaysWhenTheAppIsOnTopAndOpensMainOtherwise() {
        assertEquals(MainActivity.class.getName(), open(app, "type=999").getComponent().getClassName());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        JumpExecutor executor = JumpExecutorFactory.createExecutorFromUrl(app, "jinribanjia://?type=999");
        assertTrue(executor instanceof UnknownJumpExecutor);
        executor.execute();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * parseUrl yields null both when type is absent and when it is not a number.
     * createExecutorFromUrl still returns an executor for such a link, and that executor opens
     * MainActivity.
     */
    @Test
    public void malformedLinksOpenMain() {
        assertNull(JumpExecutorFactory.parseUrl("jinribanjia://?id=5"));
        assertNull(JumpExecutorFactory.parseUrl("jinribanjia://?type=abc"));
        assertEquals(MainActivity.class.getName(), open(app, "id=5").getComponent().getClassName());
    }

    @Test
    public void loginPayloadStoresTheUser() throws Exception {
        // the visitor the splash stores before any link can arrive
        resetUsers(app);
        // The payload travels URL-encoded in content with scene=1. Type 12000 stores it as the
        // login user, mapping user_id_raw to userId and wduss to wduss.
        String payload = "{\"user_id_raw\":\"10001\",\"kduss\":\"kd-10001\",\"wduss\":\"wd-10001\"}";
        JumpExecutorFactory.createExecutorFromUrl(app, "jinribanjia://?type=12000&scene=1&content="
                + URLEncoder.encode(payload, "UTF-8")).execute();
        assertEquals("10001", UserStore.loadLoginUser(app).userId);
        assertEquals("wd-10001", UserStore.loadLoginUser(app).wduss);
    }

    @Test
    public void localPushTypesScheduleAndCancelTheAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);
        // fire is in seconds since the epoch (milliseconds / 1000), here one hour ahead. The
        // nested link is Uri.encode'd so its own "?", "=" and "&" stay inside the url parameter.
        long fire = System.currentTimeMillis() / 1000 + 3600;
        open(app, "type=206&id=p1&title=Sale&content=Now&scene=0&fire=" + fire
                + "&url=" + Uri.encode("jinribanjia://?type=9&id=s1"));
        // Type 206 schedules exactly one alarm. Type 207 with the same id p1 then removes it, so
        // the id is what ties the cancel to the schedule.
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());

        open(app, "type=207&id=p1");
        assertEquals(0, shadowAlarms.getScheduledAlarms().size());
    }

    @Test
    public void weiboShareWithoutATokenOpensItsLoginPage() {
        // A resumed Activity is built as the context, and the started login page is read from that
        // activity's shadow rather than from the app's.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutorFactory.createExecutorFromUrl(current, "jinribanjia://?type=25&id=1001"
                + "&img=http%3A%2F%2Fstatic.example%2Fimg%2F1.png&content=Nice&url=http%3A%2F%2Fh5.example%2Fp")
                .execute();
        Intent login = shadowOf(current).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("http://login.example/jrbj/loginSinaWeibo.html", login.getStringExtra("webview_url"));
    }

    /**
     * Run with the application context, as a push does, the share starts nothing, so open returns
     * null.
     */
    @Test
    public void aQqShareFromAPushWithoutAnActivityIsSkipped() {
        // a push runs its jump with the application context
        assertNull(open(app, "type=39&scene=0&title=Hello&url=http%3A%2F%2Fh5.example%2Fp&content=Look"));
    }

    @Test
    public void qqShareGoesToTheQqApp() throws Exception {
        // Installing a package record under the QQ package name is the only setup; no handler
        // activity is registered for it.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        JumpExecutorFactory.createExecutorFromUrl(current, "jinribanjia://?type=39&scene=0&title=Hello"
                + "&url=http%3A%2F%2Fh5.example%2Fp&content=Look").execute();
        // The share intent is read through waitFor rather than once, then checked for QQ's
        // package, the title extra and a tag in targetUrl.
        Intent share = waitFor(() -> shadowOf(current).getNextStartedActivity());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals("Hello", share.getStringExtra("title"));
        assertTrue(share.getStringExtra("targetUrl").contains("wfr=4LL59fCS"));
    }
}
