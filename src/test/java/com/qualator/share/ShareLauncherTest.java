/*
 * Each share test installs a target app into the shadow package manager and calls
 * ShareLauncher.share with a channel number. It then builds ShareActivity from the intent that
 * call started and inspects the intent the activity sends toward the target app. QQ answers are
 * played back by launching AuthActivity with a tencent-scheme uri, after which the Recorder
 * listener holds the outcome. Going by the assertions, channel 1 is Weibo, 2 QQ, 3 Qzone, 4 WeChat
 * chat and 5 WeChat timeline. The dialog test checks the same numbers through ShareDialog and its
 * network check.
 */
package com.qualator.share;

import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qualator.share.activity.ShareActivity;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;
import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A share as the app makes it: ShareUtil.init (Brand5Application), then ShareLauncher opens
 * ShareActivity, whose handler hands the message to the WeChat, QQ or Weibo SDK stand-in; the
 * answer comes back to the ShareListener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    private static final String PAGE = "http://h5.example/item?id=1001";

    private Application app;
    /**
     * JUnit makes a new test object for each test, so every test gets a fresh Recorder and no flag
     * carries over.
     */
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A 120x120 bitmap that becomes the default thumbnail when a share gives no image.
        Bitmap thumb = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // The QQ id "qqapp" reappears in the tencentqqapp scheme that answer() uses.
        ShareUtil.init(app, new BitmapDrawable(app.getResources(), thumb), "qqapp", "wxapp", "weibokey");
    }

    @Test
    public void weChatChatShareSendsTheMessageToWeChat() {
        // A chat share needs only the package with a version entry; the timeline tests change that
        // version.
        install("com.tencent.mm", "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21030001);
        ShareActivity activity = share(4, "Half price", "Today only");

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // Scene 0 is a chat and scene 1 the timeline, as the next test shows.
        assertEquals(0, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("Half price", request.getStringExtra("_wxobject_title"));
        assertEquals("Today only", request.getStringExtra("_wxobject_description"));
        assertEquals(PAGE + "&fr=weixinShare", request.getStringExtra("_wxwebpageobject_webpageUrl"));
        // no image given: the thumbnail ShareUtil.init saved
        assertTrue(request.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertTrue(listener.wechatSent);
        // The activity finishes itself once the request has been handed on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatTimelineShareShowsTheDescriptionAsTitle() {
        install("com.tencent.mm", "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
        // On the timeline the title carries the description and the description field is left
        // empty.
        ShareActivity activity = share(5, "Half price", "Today only");

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("Today only", request.getStringExtra("_wxobject_title"));
        assertEquals("", request.getStringExtra("_wxobject_description"));
    }

    @Test
    public void anOldWeChatCannotShareToTheTimeline() {
        install("com.tencent.mm", "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21010000);
        // With a lower version value than the previous test's, the timeline share starts nothing,
        // shows a toast and does not report a send.
        ShareActivity activity = share(5, "Half price", "Today only");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("微信版本过低，分享不到朋友圈", toastText());
        assertFalse(listener.wechatSent);
    }

    @Test
    public void qqShareGoesToQqAndItsAnswerReachesTheListener() throws Exception {
        // No version key is given for the QQ package.
        install("com.tencent.mobileqq", null, 0);
        ShareActivity activity = share(2, "Half price", "Today only");

        // The QQ intent is polled rather than read at once, because QQ shares from a thread of its
        // own.
        Intent request = awaitStarted(activity);
        assertEquals("com.tencent.mobileqq", request.getPackage());
        assertEquals("qq", request.getStringExtra("target"));
        assertEquals("qqapp", request.getStringExtra("appId"));
        assertEquals("Half price", request.getStringExtra("title"));
        assertEquals("Today only", request.getStringExtra("summary"));
        assertEquals(PAGE + "&fr=qqShare", request.getStringExtra("targetUrl"));

        // result=complete with the response {"ret":0} reaches onComplete or onResponse, and both
        // store it in completed.
        answer("action=shareToQQ&result=complete&response=" + Uri.encode("{\"ret\":0}"));
        assertEquals(0, ((JSONObject) listener.completed).getInt("ret"));
    }

    @Test
    public void aCancelledQzoneShareReachesTheListener() throws Exception {
        install("com.tencent.mobileqq", null, 0);
        ShareActivity activity = share(3, "Half price", "Today only");

        Intent request = awaitStarted(activity);
        assertEquals("qzone", request.getStringExtra("target"));
        assertEquals(PAGE + "&fr=qzoneShare", request.getStringExtra("targetUrl"));

        // result=cancel turns into onCancel.
        answer("action=shareToQzone&result=cancel");
        assertTrue(listener.cancelled);
    }

    @Test
    public void aCancelledQqShareReachesTheListener() throws Exception {
        install("com.tencent.mobileqq", null, 0);
        awaitStarted(share(2, "Half price", "Today only"));

        answer("action=shareToQQ&result=cancel");
        assertTrue(listener.cancelled);
    }

    @Test
    public void withoutQqTheListenerGetsAnError() throws Exception {
        // With nothing installed, waitFor polls until onError or onException fills error, which is
        // read from the test thread.
        share(2, "Half price", "Today only");
        waitFor(() -> listener.error);
        assertEquals(-6, listener.error.errorCode);
    }

    @Test
    public void weiboShareSendsAWebPageCard() {
        // Weibo's version goes into the metadata under its SDK key, the same way as WeChat's.
        install("com.sina.weibo", "com.sina.weibo.sdk.ApiVersion", 10351);
        ShareActivity activity = share(1, "Half price", "Today only");

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", request.getPackage());
        assertEquals("weibokey", request.getStringExtra("_weibo_appKey"));
        // The web page card travels as a Bundle extra holding the title, the description, the
        // action url and the thumbnail bytes.
        Bundle page = request.getBundleExtra("_weibo_message_media");
        assertEquals("Half price", page.getString("title"));
        assertEquals("Today only", page.getString("description"));
        assertEquals(PAGE + "&fr=weiboShare", page.getString("actionUrl"));
        assertTrue(page.getByteArray("thumbData").length > 0);
        assertTrue(listener.weiboSent);
    }

    @Test
    public void theDialogShowsItsItemsAndHandsOnTheChoice() {
        // setup() takes the activity through create, start and resume, so the dialog has a window
        // to attach to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] chosen = {0};
        ShareItem[] items = {ShareDialog.getItem(4), ShareDialog.getItem(5), ShareDialog.getItem(2)};
        ShareDialog dialog = new ShareDialog(host, items, new OnShareClickListener() {
            @Override
            public void onShareSelected(int shareType) {
                chosen[0] = shareType;
            }
        }, 4);
        dialog.show();

        GridLayout grid = (GridLayout) dialog.findViewById(R.id.gridLayout);
        assertEquals(3, grid.getChildCount());
        View chat = grid.getChildAt(0);
        assertEquals("微信好友", ((TextView) chat.findViewById(R.id.name)).getText().toString());

        // without a network the choice is refused
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the second click.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        chat.performClick();
        // The refusal shows ShareUtil.networkErrorText and leaves the dialog open.
        assertEquals(ShareUtil.networkErrorText, toastText());
        assertTrue(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(connected);
        chat.performClick();
        // With the network back, the click passes on the first item's share type, 4, and closes
        // the dialog.
        assertEquals(4, chosen[0]);
        assertFalse(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    private ShareActivity share(int channel, String title, String content) {
        // The listener is set before share so the activity the launcher starts reports to this
        // test's Recorder; the empty image argument makes the init thumbnail be used.
        ShareLauncher.withListener(listener);
        ShareLauncher.share(app, title, content, "", PAGE, channel);
        // Robolectric only records started activities, so ShareActivity is built by hand from the
        // recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() is run, and the tests expect the target intent to be available right after
        // it.
        return Robolectric.buildActivity(ShareActivity.class, intent).create().get();
    }

    /**
     * Registers the package, with optional version metadata, plus a launcher activity with a
     * MAIN/LAUNCHER filter, so looking up the app or its launch activity both succeed.
     */
    private void install(String packageName, String versionKey, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        if (versionKey != null) {
            info.applicationInfo.metaData.putInt(versionKey, version);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Launcher");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** QQ shares from a thread of its own. */
    private static Intent awaitStarted(Activity activity) throws Exception {
        // Polls until the activity has started something and returns that intent.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** QQ answers by opening the SDK's AuthActivity at tencent<appid>://. */
    private static void answer(String query) {
        // The query's action and result decide which listener callback runs once AuthActivity is
        // created with this uri.
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("tencentqqapp://tauth.qq.com/?" + query));
        Robolectric.buildActivity(AuthActivity.class, answer).create();
    }

    private static String toastText() {
        // Toasts are posted to the main looper, so it is idled first; the text is then read from
        // the toast layout's wording view.
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.wording)).getText().toString();
    }

    /**
     * Records callbacks into fields: onComplete and onResponse both write completed, and onError
     * and onException both write error, so the tests do not depend on which one fires.
     */
    static class Recorder implements ShareListener {
        boolean wechatSent;
        boolean weiboSent;
        boolean cancelled;
        /**
         * volatile because it may be set on QQ's share thread while waitFor reads it on the test
         * thread.
         */
        volatile UiError error;
        Object completed;

        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }

        @Override
        public void onError(UiError error) {
            this.error = error;
        }

        @Override
        public void onComplete(Object response) {
            completed = response;
        }

        @Override
        public boolean onWeiboSent(boolean isSent) {
            weiboSent = isSent;
            // Both send callbacks return false; no test checks the returned value.
            return false;
        }

        @Override
        public boolean onWechatSent(boolean isSent) {
            wechatSent = isSent;
            return false;
        }

        @Override
        public void onResponse(Object response) {
            completed = response;
        }

        @Override
        public void onException(UiError error) {
            this.error = error;
        }
    }
}
