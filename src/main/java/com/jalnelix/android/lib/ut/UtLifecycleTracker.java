/*
 * Singleton LifecycleMonitor that turns activity and fragment callbacks into page, page-jump and
 * session-timing reports. On resume it builds currentPage with the next sequence number and a
 * name. On pause it reports a copy with extra params and the on-screen duration, and lastSpm keeps
 * an activity from reporting a page its fragment already reported. Start and stop keep an activity
 * count. A zero count or an off screen saves a background timestamp and flushes StatDispatcher. On
 * a later start, a gap longer than the reset duration reports the old session and opens a new one.
 */
package com.jalnelix.android.lib.ut;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.lifecycle.app.LifecycleManager;
import com.jalnelix.android.lib.lifecycle.app.LifecycleState;
import com.jalnelix.android.lib.lifecycle.app.Parameter;
import com.jalnelix.android.lib.lifecycle.app.SPMFragment;
import com.jalnelix.android.lib.lifecycle.listener.LifecycleMonitor;
import com.jalnelix.android.lib.ut.store.ResultCallback;
import com.jalnelix.android.lib.ut.store.SessionStore;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.bean.EventPayload;
import com.jalnelix.android.lib.ut.util.AppContextHolder;
import com.jalnelix.android.lib.ut.util.NetworkUtil;
import com.jalnelix.android.lib.ut.util.UrlParamParser;
import com.jalnelix.android.lib.ut.util.UtReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 集中处理UT相关的生命周期回调
 */
final class UtLifecycleTracker implements LifecycleMonitor {
    /** 会话信息 */
    private CommonParams sessionInfo;
    /** 页面序列号 */
    private AtomicInteger eventCounter = new AtomicInteger();
    /** 上一个提交的spm */
    public String lastSpm = "";
    /** 上一个页面名称 */
    private String lastPageName;
    /** 当前Activity活动个数 */
    private int activityCount = 0;

    /** 当前页面信息 */
    private EventPayload currentPage;

    private static volatile UtLifecycleTracker instance = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private UtLifecycleTracker() {}

    static UtLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (UtLifecycleTracker.class) {
                if (instance == null) {
                    instance = new UtLifecycleTracker();
                }
            }
        }
        return instance;
    }


    /**
     * 上报页面跳转事件
     * @param to 跳转目标
     * @param params 扩展参数
     */
    public void commitPageView(String to, Map<String, String> params) {
        // Nothing is reported before the first tracked resume, since only resume handlers set
        // currentPage.
        if (currentPage == null)    return ;

        String deviceId = getDeviceId();
        ResultCallback<CommonParams> sink = new ResultCallback<CommonParams>() {
            @Override
            public void onResult(CommonParams commonParams) {
                if (commonParams != null)
                    StatDispatcher.getInstance(AppContextHolder.getApplication()).submit(commonParams);
            }
        };
        // The current page's name and sequence number describe the source, and to is the
        // destination. lastPageName holds the destination of the previous jump.
        UtReporter.reportPageEvent(AppContextHolder.getApplication(), currentPage.eventName, to, deviceId, currentPage.sequenceNo, params, lastPageName, sink);

        // For example, after commitPageView("B", ...) the next page-view or page event passes "B"
        // as lastPageName.
        lastPageName = to;
    }

    /** 是否需要刷写事件表 */
    private boolean needsFlush;



    /******************* 生命周期 ***********************/

    // 生命周期状态机
    // 会话启动:  app从后台切到前台时
    // 会话结束: app完全从前台切到后台或被杀后开始计时,
    //          下次会话启动时若时间超过一定阈值则会开启新会话

    /**
     * 会话初始化
     */
    private void initSession(Context context) {
        // The same CommonParams object is reused across sessions; only its start time and
        // subChannel are overwritten.
        if (sessionInfo == null) {
            sessionInfo = new CommonParams();
        }
        sessionInfo.sessionStart = String.valueOf(System.currentTimeMillis());
        // subChannel holds the device id that getDeviceId returns for every report.
        sessionInfo.subChannel = DeviceInfoProvider.getInstance().getDeviceId(context);
        // Restarts page sequence numbers at 1. Clearing lastSpm lets the first pause of the new
        // session report its page.
        eventCounter.set(0);
        lastSpm = "";
    }

    void init(final Application application) {
        if (application == null) {
            return ;
        }

        // 生成会话ID
        initSession(application);

        // 注册生命周期回调
        LifecycleManager.getInstance(application).addMonitor(this);
        // Clears stored session data. onActivityStarted skips the session check whenever the
        // stored timestamp reads 0.
        initStorage(application);
        // 延时5秒执行
        WDUT.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs once, 5000 ms after init, on WDUT.timer: fetch keys, then send pending
                // events if the network is up and reset the send interval.
                onForeground(application);
                flushEvents(application);
            }
        }, 5000L);
    }

    private void initStorage(final Context context) {
        SessionStore.clearSession(context);
    }

    // 系统每次从后台切到前台或冷启后
    private void onForeground(final Context context) {
        // 重置刷写标识
        needsFlush = false;
        // needsFlush is cleared first, so a later start repeats this fetch only after another
        // background flush sets it again.
        StatDispatcher.getInstance(context).fetchKeys();
    }

    private void flushEvents(Context context) {
        // 发送待发送事件表
        if (NetworkUtil.isNetworkAvailable(context))
            StatDispatcher.getInstance(context).loadPending();
        // 更新事件发送间隔
        StatDispatcher.getInstance(context).resetInterval();
    }

    // Activity Start时
    private void onActivityStarted(Activity activity) {
        // activityCount is a plain int changed only by start and stop callbacks; onScreenCheck
        // treats any value above 0 as foreground.
        activityCount ++;

        // 判断是否需要开启新会话
        final Context applicationContext = activity.getApplicationContext();
        SessionStore.loadSessionTimestampAsync(activity, new ResultCallback<Long>() {
            @Override
            public void onResult(Long timestamp) {
                // A stored value of 0 means there is no saved background time, so the session is
                // kept.
                if (timestamp == 0)    return;

                // Example: with a 30000 ms reset duration and a background time saved 45000 ms
                // ago, the old session's timing is reported with that time and a new session
                // starts. A time saved 20000 ms ago keeps the session.
                if ((System.currentTimeMillis() - timestamp) > ConfigManager.getInstance().getSessionResetDuration()) {
                    // 一个会话结束
                    commitSessionDuration(applicationContext, timestamp);
                    // 新会话开始
                    initSession(applicationContext);
                }
            }
        });

        // needsFlush holds the result of flush() from the last background check; when true, keys
        // are fetched again on return.
        if (needsFlush) {
            onForeground(applicationContext);
        }
    }

    // Activity Resume时
    private void onActivityResumed(final Activity activity) {
        // Activities implementing UTMarker leave the previous currentPage in place.
        if (isIgnoredActivity(activity))    return;

        currentPage = new EventPayload();
        currentPage.timestamp = System.currentTimeMillis();
        // Each tracked resume takes the next sequence number, starting at 1 after initSession.
        currentPage.sequenceNo = eventCounter.addAndGet(1);

        // 获取Activity名称
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The activity's "spm" meta-data entry names the page when it is present.
                currentPage.eventName = info.metaData.getString("spm");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged; the class-name fallback below still applies.
            WDUT.log.error(e.getMessage(), e);
        }
        if (TextUtils.isEmpty(currentPage.eventName)) {
            // 用Activity Name作为eventName
            currentPage.eventName = activity.getClass().getName();
        }
    }

    private boolean isIgnoredActivity(Activity activity) {
        if (activity instanceof UTMarker) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCurrentPage(String pageSpm) {
        return !TextUtils.isEmpty(pageSpm) &&
                currentPage != null &&
                pageSpm.equals(currentPage.eventName);
    }

    private void onFragmentPaused(Fragment fragment) {
        // When lastSpm already equals this page's name, the page was reported by an earlier pause
        // and is not reported twice.
        if (fragment == null || currentPage == null || isCurrentPage(lastSpm)) {
            return;
        }
        try {
            // Reports a copy of currentPage with the fragment's arguments added to its params.
            EventPayload fragPayload = (EventPayload) currentPage.clone();
            if (fragPayload.params == null) {
                fragPayload.params = new HashMap<>();
            }
            collectParams(fragment.getArguments(), fragPayload.params, null);
            // The returned name becomes lastSpm; when it matches the activity's page, the
            // activity's pause skips its own report.
            lastSpm = commitPageEvent(AppContextHolder.getApplication(), fragPayload);
            WDUT.log.debug("onFragmentPause:" + fragPayload.eventName);
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }
    }

    private void onFragmentResumed(Fragment fragment) {
        if (fragment == null)    return ;

        this.currentPage = new EventPayload();
        // The fragment must be an SPMFragment or this cast throws ClassCastException. A null or
        // empty name falls back to the class name below.
        currentPage.eventName = ((SPMFragment)fragment).getFragmentName();
        currentPage.sequenceNo = eventCounter.addAndGet(1);
        if (TextUtils.isEmpty(currentPage.eventName)) {
            // 用Fragment Name作为eventName
            currentPage.eventName = fragment.getClass().getName();
        }

        currentPage.timestamp = System.currentTimeMillis();
        WDUT.log.debug("onFragmentResume:" + currentPage.eventName);
    }

    private String commitPageEvent(final Context context, EventPayload pageInfo) {
        if (pageInfo == null)    return "";

        String deviceId = getDeviceId();
        // Time on screen since resume; for example, resumed at 10000 and paused at 12500 gives
        // 2500 ms.
        long duration = System.currentTimeMillis() - pageInfo.timestamp;
        ResultCallback<CommonParams> sink = new ResultCallback<CommonParams>() {
            @Override
            public void onResult(CommonParams commonParams) {
                if (commonParams != null)
                    StatDispatcher.getInstance(context).submit(commonParams);
            }
        };
        // lastSpm is the page reported before this one, so each report carries its predecessor.
        UtReporter.reportEvent(context, lastSpm, pageInfo.eventName, deviceId, pageInfo.sequenceNo, duration, pageInfo.params, lastPageName, sink);

        return pageInfo.eventName;
    }

    // Activity Pause时提交页面事件
    private void onActivityPaused(Activity activity) {
        if (isIgnoredActivity(activity) || currentPage == null) {
            return;
        }

        if (isCurrentPage(lastSpm)) {
            // 当前页面已由Fragment提交，回退序列号
            eventCounter.decrementAndGet();
        } else {
            try {
                EventPayload pageInfo = (EventPayload)currentPage.clone();
                if (pageInfo.params == null) {
                    pageInfo.params = new HashMap<>();
                }
                // The intent's extras and data URI become string params on the copy.
                collectIntentParams(activity.getIntent(), pageInfo.params);
                lastSpm = commitPageEvent(activity.getApplicationContext(), pageInfo);
                WDUT.log.debug("onActivityPaused:" + pageInfo.eventName);
            } catch (CloneNotSupportedException e) {
                WDUT.log.error(e.getMessage(), e);
            }
        }
    }

    private void collectIntentParams(Intent intent, Map<String, String> params) {
        if (intent == null || params == null)    return ;

        collectParams(intent.getExtras(), params, intent.getData());
    }

    /**
     * 收集url_router_data和Bundle中的基本类型参数
     */
    private void collectParams(Bundle params, Map<String, String> outParams,  Uri data) {
        if (outParams == null)    return;
        if (data != null) {
            // 收集URI链接
            final String KEY_ROUTER_DATA = "url_router_data";
            // The whole URI is kept under url_router_data, and the pairs UrlParamParser returns
            // are merged in with putAll, replacing any keys already present.
            outParams.put(KEY_ROUTER_DATA, data.toString());
            HashMap<String, String> ret = UrlParamParser.parseQuery(data.toString());
            if (ret != null) {
                outParams.putAll(ret);
            }
        }

        if (params != null) {
            // Bundle values go in after URI pairs, so a bundle key overrides a same-named query
            // key. Values that fail isPrimitiveValue are skipped.
            for (String key : params.keySet()) {
                final Object o = params.get(key);
                if (isPrimitiveValue(o)) {
                    outParams.put(key, String.valueOf(o));
                }
            }
        }
    }

    private boolean isPrimitiveValue(Object o) {
        boolean isPrimitiveValue =
                o == null ||
                o instanceof Number ||
                o instanceof CharSequence ||
                o instanceof Boolean ||
                o instanceof Character;
        return isPrimitiveValue;
    }


    private void onActivityStopped(final Activity activity) {
        activityCount --;

        // 判断app是否进入后台
        onScreenCheck(activity.getApplicationContext());
    }

    private void onScreenCheck(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // isInteractive is available from API 20 (KITKAT_WATCH); older versions use isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive();
        } else {
            isScreenOn = pm.isScreenOn();
        }

        boolean isForeground = activityCount > 0;
        // Either an off screen or no started activity counts as background. Stopping one of two
        // started activities with the screen on does nothing.
        if (!isScreenOn || !isForeground) {
            // 开始计时真正意义上的退出到后台
            SessionStore.saveSessionTimestamp(context, System.currentTimeMillis());

            // This result decides whether the next onActivityStarted fetches keys again.
            needsFlush = StatDispatcher.getInstance(context).flush();

            // Named in full because the simple name UtReporter refers to the imported util class
            // in this file.
            com.jalnelix.android.lib.ut.UtReporter.getInstance().stop(context);
        }
    }

    private void commitSessionDuration(final Context context, long endTime) {
        ResultCallback<CommonParams> sink = new ResultCallback<CommonParams>() {
            @Override
            public void onResult(CommonParams commonParams) {
                if (commonParams != null)
                    StatDispatcher.getInstance(context).submit(commonParams);
            }
        };
        // The counter value and lastSpm are read before initSession resets them, so they describe
        // the ending session.
        UtReporter.reportTiming(context, endTime, sessionInfo, lastSpm, eventCounter.get(), sink);
    }


    /**
     * Returns an empty string, not null, until init has created sessionInfo.
     */
    String getDeviceId() {
        String value = "";
        if (sessionInfo != null) {
            value = sessionInfo.subChannel;
        }
        return value;
    }

    /**
     * The map is stored by reference on currentPage and becomes the params of that page's pause
     * report; without a current page nothing happens.
     */
    void setExtraParams(Map<String, String> params) {
        if (currentPage != null) {
            currentPage.params = params;
        }
    }

    void stop(Application application) {
        if (application == null)    return ;

        // Only unregisters this monitor; counters and session data are left unchanged.
        LifecycleManager.getInstance(application).removeMonitor(this);
    }




    /********************* LifecycleMonitor Impl ********************/

    @Override
    public void onActivityEvent(LifecycleState state, Activity activity, Parameter parameter) {
        // Only start, resume, pause and stop are handled; other states are ignored.
        switch (state) {
            case OnStart:
                onActivityStarted(activity);
                break;
            case OnResume:
                onActivityResumed(activity);
                break;
            case OnPause:
                onActivityPaused(activity);
                break;
            case OnStop:
                onActivityStopped(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentEvent(LifecycleState state, Fragment fragment, Parameter parameter) {
        // For fragments only resume and pause act: resume replaces currentPage, and pause reports
        // it.
        switch (state) {
            case OnStart:
                break ;
            case OnResume:
                onFragmentResumed(fragment);
                break ;
            case OnPause:
                onFragmentPaused(fragment);
                break ;
            case OnStop:
                break ;
            default:
                break;
        }
    }







    int getEventCount() {
        // Read by UserInfoManager as the dep param of user events.
        return eventCounter.get();
    }


    public String getCurrentSpm() {
        String ret = "";
        if (currentPage != null) {
            ret = currentPage.eventName;
        }
        // An empty string is returned before any tracked resume.
        return ret;
    }
}
