/*
 * Base for the app's screens. On create it reads the launch source and the refer/reqid extras from
 * the intent and registers a local receiver for the EXIT_APP action, which it unregisters on
 * destroy. Lifecycle hooks drive analytics sessions and track foreground/background through the
 * static AppUtil.isNotifyEnabled flag, which onStop of one activity sets and onResume of the next
 * clears. setContentView wraps layouts in a BackGestureView so that a back swipe calls
 * onGestureBack. finish(), the swipe and the back key may start MainActivity first when the screen
 * was reached from outside the usual task.
 */
package com.braravik.brand5.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.BackGestureCallback;
import com.braravik.brand5.view.BackGestureView;
import com.geili.fenvolin.flurry.android.FlurryAgent;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.lib.log.Logger2;

public abstract class BaseActivity extends NavBaseActivity implements BackGestureCallback{

    private Logger2 logger = LogHolder.getLogger();

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired so the
     * receiver does not outlive the activity.
     */
    private ExitBroadcastReceiver mExitBroadcastReceiver = new ExitBroadcastReceiver(this);
    /**
     * Launch source from the comeFromKEY extra, -1 when absent; only 0, 2 and 7 make
     * shouleReturnMainActivity consider a return to MainActivity.
     */
    protected int mJumpFrom = -1;
    protected String mPreRequestRefer;
    protected String mRequestRefer;
    protected String mRequestId;
    /**
     * When true, finish() skips the MainActivity redirect.
     */
    protected boolean isExitByUser = false;
    protected Context mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mJumpFrom = getIntent().getIntExtra("comeFromKEY", -1);
        // A subclass that reports a push launch forces the source to 0, one of the values that
        // lets finish() go back to MainActivity.
        if (isImFromPush()){
            mJumpFrom = 0;
        }
        // register EXIT_APP
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.braravik.brand5.EXIT_APP");
        localFilter.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(this).registerReceiver(mExitBroadcastReceiver, localFilter);
        // refer
        mPreRequestRefer = getIntent().getStringExtra("refer");
        mRequestId = getIntent().getStringExtra("reqid");
        // The request id is appended to the previous refer at most once, and only when both are
        // non-empty. For example, refer "page=a" with reqid "9" becomes "page=a&reqid=9", while a
        // refer that already contains "&reqid" is kept as is.
        if (!TextUtils.isEmpty(mPreRequestRefer) && !TextUtils.isEmpty(mRequestId)) {
            if (!mPreRequestRefer.contains("&reqid")) {
                mPreRequestRefer = mPreRequestRefer + "&reqid=" + mRequestId;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisTracker.endSession(BaseActivity.this, this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only after onStop saw the app lose the top of the task. This branch
        // therefore reports once per return from the background, and clearing the flag stops later
        // foreground resumes from reporting again.
        if (AppUtil.isNotifyEnabled) {
            Log.d("brand5-log", "app switched to foreground");
            AppUtil.isNotifyEnabled = false;
            // 统计从后台回到前台的事件
            EventReporter.reportEvent(this, "open", "backProcess");
        }
        AnalysisTracker.init(this, "YOUR_ANALYSIS_APP_KEY");
        AppUtil.loginImUser(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        // The flag is set only when no activity of this app is on top, so moving between the app's
        // own screens leaves it false and the next onResume reports nothing.
        if (!UiUtil.isTopActivityOfApp(this)) {
            Log.d("brand5-log", "app switched to the background");
            AppUtil.isNotifyEnabled = true;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent gives the bare layout root. When supportGesture() is true,
        // the root is placed inside a full-size BackGestureView that reports swipes to this
        // activity; otherwise it is set directly.
        ViewGroup contentView = ((ViewGroup)LayoutInflater.from(this).inflate(layoutResId, null));
        if (this.supportGesture()) {
            BackGestureView backGestureView = new BackGestureView(this);
            backGestureView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backGestureView.setListener(this);
            contentView = backGestureView;
        }
        setContentView(contentView);
    }

    protected boolean isImFromPush() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtil.getLocalBroadcastManager(this).unregisterReceiver(mExitBroadcastReceiver);
    }


    @Override
    public void finish() {
        // The redirect runs before super.finish(). CLEAR_TOP together with SINGLE_TOP reuses a
        // MainActivity already in the task and drops the activities above it.
        if (!isExitByUser && this.shouleReturnMainActivity()) {// 判断是否要跳转main
            Intent in = new Intent(this, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(in);
            logger.debug("start from push，back to main activity");
        }
        super.finish();
    }

    protected boolean shouleReturnMainActivity() {
        // Returns true only for sources 0, 2 or 7 when the most recent task holds exactly one
        // activity and its root class name contains neither "MainActivity" nor "SplashActivity".
        // For example, source 0 with root ImChatActivity and one activity gives true; two
        // activities, or MainActivity as root, give false.
        if (mJumpFrom == 0
                || mJumpFrom == 2
                || mJumpFrom == 7) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ComponentName rootActivityName = am.getRunningTasks(1).get(0).baseActivity;
            int taskCount = am.getRunningTasks(1).get(0).numActivities;
            if (!(rootActivityName.getClassName().indexOf(MainActivity.class.getSimpleName()) < 0
                    && rootActivityName.getClassName().indexOf(SplashActivity.class.getSimpleName()) < 0 && taskCount == 1)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean supportGesture() {
        return true;
    }

    /**
     * 返回到上一个页面
     */
    @Override
    public void onGestureBack() {
        // When the isFromSplash extra is true, MainActivity is started before this screen
        // finishes, in addition to any redirect that finish() itself performs.
        if (this.getIntent().getExtras() != null &&
                this.getIntent().getExtras().getBoolean("isFromSplash", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        this.finish();
        logger.debug("obtain gesture back");
    }

    /**
     * gesture foward function
     */
    @Override
    public void onGestureForward() {
        //nothing
    }

    /**
     * judge if execute the gesture
     */
    @Override
    public boolean canBack(MotionEvent event) {
        // Back swipes are accepted for every touch event; subclasses can narrow this by
        // overriding.
        return true;
    }

    /**
     * judge if execute the gesture
     */
    @Override
    public boolean canForward(MotionEvent event) {
        // Forward swipes are never started, which matches the empty onGestureForward.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same splash check as onGestureBack, followed by the default back handling, which
        // normally calls finish() and so can also trigger its redirect.
        if (this.getIntent().getExtras() != null &&
                this.getIntent().getExtras().getBoolean("isFromSplash", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
