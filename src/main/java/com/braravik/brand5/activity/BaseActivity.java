/*
 * Common base for the app's screens: it wraps each page in a custom action bar and a back-swipe
 * container, carries the previous page's refer and reqid into new intents, and ties lifecycle
 * callbacks to analytics sessions and the background flag in AppConfig. onCreate must run before
 * setContentView or createIntent, because it sets the context, inflater and action bar they use. A
 * local broadcast receiver is registered in onCreate and removed in onDestroy. finish may restart
 * MainActivity when this page is its task's only activity.
 */
package com.braravik.brand5.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.R;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.base.DataCallback;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.SplashActivity;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.BackGestureView;
import com.braravik.brand5.view.BackGestureCallback;
import com.braravik.brand5.view.GestureListener;
import com.fenvolin.lib.analytics.PageTracker;
import com.geili.fenvolin.flurry.android.FlurryAgent;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;

public abstract class BaseActivity extends AppCompatActivity implements GestureListener {
    private Logger2 log = LoggerFactory.getLogger(BaseActivity.class.getSimpleName());
    //接收退出应用的广播
    private LoginReceiver loginReceiver = new LoginReceiver(this);
    private TextView titleView;
    private View backButton;
    protected Context context;
    protected LayoutInflater inflater;
    protected ViewGroup contentContainer;
    protected ActionBar actionBar;
    protected String referUrl;//上一页面的URL
    protected String requestId;//上一页面请求的ID
    protected String pageReferUrl;//当前页面的URL
    /**
     * AboutActivity posts its reset timer on this handler, and CategoryActivity obtains its
     * request callback Message from it.
     */
    protected Handler uiHandler = new UiHandler(this);
    // 手机进入程序的方式
    protected int fromFlag = -1;
    //区别于正常的finish方法，不会重新启动MainActivity
    protected boolean finishing = false;

    /**
     * Uses context, so it only works after onCreate; the new page's refer is this page's
     * pageReferUrl and its reqid is the requestId this page was opened with, and callers may
     * overwrite refer afterwards as CategoryActivity does.
     */
    protected Intent createIntent(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("refer", pageReferUrl);
        intent.putExtra("reqid", requestId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and inflater must be set before initActionBar, which inflates with context, and
        // before any subclass calls setContentView, which inflates with inflater.
        context = this;
        inflater = LayoutInflater.from(this);
        actionBar = getSupportActionBar();

        // 设置actionbar
        initActionBar();

        // Defaults to -1 when there is no comeFromKEY extra; a subclass whose isFromPushLaunch
        // returns true gets 0 whatever the extra holds.
        fromFlag = getIntent().getIntExtra("comeFromKEY", -1);
        if (isFromPushLaunch()) {
            fromFlag = 0;
        }

        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.braravik.brand5.EXIT_APP");
        logoutFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // 注册退出应用的广播
        UiUtil.getLocalBroadcastManager(this).registerReceiver(loginReceiver, logoutFilter);

        // 获取界面上一次传过来的请求数据
        referUrl = getIntent().getStringExtra("refer");
        requestId = getIntent().getStringExtra("reqid");
        // Appends the request id once: refer "list?x=1" with reqid "42" becomes
        // "list?x=1&reqid=42"; an empty refer or reqid, or a refer already holding "&reqid", is
        // left unchanged.
        if (!TextUtils.isEmpty(referUrl) && !TextUtils.isEmpty(requestId) && !referUrl.contains("&reqid")) {
            referUrl = referUrl + "&reqid=" + requestId;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * 自定义ActionBar布局
     */
    private void initActionBar() {
        // Only DISPLAY_SHOW_CUSTOM is set, so the default title and home views are hidden and the
        // inflated custom layout fills the bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // getLayoutResId is called from inside super.onCreate, so an override must not rely on
        // subclass fields set later; CategoryActivity returns its own bar layout here.
        contentContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(contentContainer, layoutParams);

        // Either view may be absent from a custom layout, leaving titleView or backButton null;
        // setTitle and setBackButtonVisible check for that, and before this runs setTitle only
        // changes the window title.
        titleView = (TextView) contentContainer.findViewById(R.id.id_text_actionbar_title);
        if (titleView != null) {
            titleView.setText(getTitle());
        }

        backButton = contentContainer.findViewById(R.id.id_btn_actionbar_back);
    }

    protected boolean isFromPushLaunch() {
        return false;
    }

    protected int getLayoutResId() {
        return R.layout.view_text_actionbar_custom;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (backButton != null) {
            // INVISIBLE keeps the button's space in the bar, and disabling it stops taps while it
            // is hidden.
            backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            backButton.setEnabled(visible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop sets appInBackground when no app page is in the foreground; the next resumed page
        // reports one open/backProcess event and clears the flag, so each return from the
        // background is counted once.
        if (AppConfig.appInBackground) {
            Log.d("brand5-log", "app switched to foreground");
            AppConfig.appInBackground = false;
            EventReporter.reportEvent(this, "open", "backProcess");
        }
        PageTracker.onResume(this);
        AppConfig.setForeground(this, true);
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
        if (!AppUtil.isAppInForeground(this)) {
            Log.d("brand5-log", "app switched to the background");
            AppConfig.appInBackground = true;
        }
    }


    @Override
    public void setContentView(int layoutResID) {

        // The layout is wrapped in a full-size BackGestureView and passed to the View overload,
        // which is not overridden here, so this method does not call itself.
        ViewGroup contentView = (ViewGroup) inflater.inflate(layoutResID, null);
        BackGestureView backGestureView = new BackGestureView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backGestureView.addView(contentView, layoutParams);

        // canBack defers to onGestureTouchDown and forward gestures are always refused; when
        // isGestureBackEnabled returns false no listener is set.
        if (isGestureBackEnabled()) {
            backGestureView.setListener(new BackGestureCallback() {
                @Override
                public boolean canBack(MotionEvent event) {
                    return onGestureTouchDown(event);
                }

                @Override
                public void onGestureBack() {
                    BaseActivity.this.onGestureBack();
                }

                @Override
                public boolean canForward(MotionEvent event) {
                    return false;
                }

                @Override
                public void onGestureForward() {
                }
            });
        }
        setContentView(backGestureView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtil.getLocalBroadcastManager(this).unregisterReceiver(loginReceiver);
    }

    @Override
    public void finish() {
        // A subclass that sets finishing to true closes without the MainActivity restart;
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top instead of stacking
        // a new one.
        if (!finishing && shouldReturnToMain()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            log.info("start from push，back to main activity");
        }
        super.finish();
    }

    // 任务栈中只剩当前页面且不是从首页启动时，需要回到首页
    protected boolean shouldReturnToMain() {
        boolean shouldStartMain = false;
        // The task check only runs for fromFlag 0, 2 or 7; for -1 or any other value the method
        // returns false.
        if (fromFlag == 0
                || fromFlag == 2
                || fromFlag == 7
        ) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).baseActivity;
            int stackSize = am.getRunningTasks(1).get(0).numActivities;
            // Matches by substring on the base activity's class name, so any root class whose name
            // contains MainActivity or SplashActivity counts as a home start; a one-activity task
            // rooted at this page with fromFlag 0 returns true.
            if (cn.getClassName().indexOf(MainActivity.class.getSimpleName()) < 0 && cn.getClassName().indexOf(SplashActivity.class.getSimpleName()) < 0
                    && stackSize == 1) {
                shouldStartMain = true;
            }
        }

        return shouldStartMain;
    }

    /**
     * Empty hooks for subclasses; CategoryActivity overrides both to fill its lists and to choose
     * an error view.
     */
    protected void onDataLoaded(int callerId, Object data) {

    }

    protected void onError(int callerId, ErrorInfo errorInfo) {

    }

    public void onBack(View view) {
        finish();

    }

    public boolean isGestureBackEnabled() {
        return true;
    }

    @Override
    public void onGestureBack() {
        finish();
        log.info("obtain gesture back");
    }

    @Override
    public boolean onGestureTouchDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onGestureTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onGestureMove() {
    }

    // 检查更新结果的回调
    protected DataCallback dataCallback = null;

    /**
     * Messages are ignored while dataCallback is null. what 1 passes a non-null data bundle to
     * onUpdateChecked; what 2, only if shouldShowTip returns true, shows the bundle's description
     * as a toast, or a fixed up-to-date text when it is empty; other what values do nothing.
     */
    protected Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dataCallback != null) {
                final Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 1:
                        if (bundle != null) {
                            dataCallback.onUpdateChecked(bundle);
                        }
                        break;
                    //提示当前的版本信息
                    case 2:
                        if (dataCallback.shouldShowTip()) {
                            String description = bundle.getString("description");
                            if (TextUtils.isEmpty(description)) {
                                description = "当前已是最新版本";
                            }
                            UiUtil.showToast(BaseActivity.this, description);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    //复制到剪切板
    protected void copyToClipboard(String content) {
        // Below API 11 only the older android.text.ClipboardManager exists; both branches set
        // plain text, and the toast is shown in either case.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        }
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
