/*
 * Public entry point for analytics collection. init checks its preconditions, stores and persists
 * the configuration, and when collection is enabled starts ConfigManager, the lifecycle tracker,
 * crash manager, device info and reporter before broadcasting WDUT_INITED; close stops them and
 * persists enable=false. Most public calls pass through isEnabled, so they do nothing once
 * collection is off and throw in debuggable apps before any configuration exists. The
 * configuration is cached in statConfig and lazily read from SessionStore, so a new process sees
 * the last saved configuration without calling init.
 */
package com.jalnelix.android.lib.ut;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.KdEntity;
import com.fenvolin.lib.log.Logger2;
import com.jalnelix.android.lib.lifecycle.app.LifecycleManager;
import com.jalnelix.android.lib.ut.store.SessionStore;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.jalnelix.android.lib.ut.util.AppContextHolder;
import com.jalnelix.android.lib.ut.util.DeviceInfo;
import com.jalnelix.android.lib.ut.util.ProcessUtils;
import com.qualator.network.vap.core.VapCore;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class WDUT {

    public static final Logger2 log = Logger2.getLogger("WDUT");
    static final Timer timer = new Timer();
    /**
     * Cached configuration shared by init, close and every isEnabled check; close mutates this
     * same object.
     */
    private static StatConfiguration statConfig;

    public static synchronized StatConfiguration getStatConfiguration() {
        if (statConfig == null) {
            // Read from SessionStore only while nothing is cached; a null read is retried on the
            // next call.
            statConfig = SessionStore.readConfig(AppContextHolder.getApplication());
        }

        return statConfig;
    }

    public static boolean debug() {
        return isDebug(getStatConfiguration());
    }

    private static boolean isDebug(StatConfiguration config) {
        // The && binds first: debug is honoured only in a debuggable app with a configuration,
        // otherwise false.
        return AppContextHolder.isDebuggable() && config != null ? config.debug : false;
    }

    /**
     * 初始化进程变量
     */
    public static synchronized boolean init(StatConfiguration newConfig) {
        // The checks run in order and each failure logs and returns false: main process, VapCore
        // initialized, config center initialized. Past them the configuration is stored and
        // persisted even when enable is false, in which case nothing is started and false is
        // returned.
        if (newConfig != null && newConfig.application != null) {
            if (!ProcessUtils.isMainProcess(newConfig.application)) {
                log.error("init method must action in main process");
                return false;
            }

            if (!VapCore.getInstance().isInitialized()) {
                log.error("init method must action after VapCore' init");
                return false;
            }

            if (!com.qualator.configcenter.ConfigManager.getInstance().isInitialized()) {
                log.error("init method must action after ConfigCenter' init");
                return false;
            }

            statConfig = newConfig;
            AppContextHolder.setApplication(newConfig.application);
            SessionStore.saveConfig(newConfig);
            if (newConfig.enable) {
                ConfigManager.getInstance().init();
                boolean debug = isDebug(newConfig);
                UtLifecycleTracker.getInstance().init(newConfig.application);
                UtCrashManager.getInstance().init(newConfig.application);
                DeviceInfoProvider.getInstance().initDeviceInfo(newConfig.application, newConfig.appKey, debug);
                UtReporter.getInstance().start(newConfig.appKey, newConfig.application);
                DeviceInfo.initAsync(newConfig.application);
                // Sent locally only after all components above were started.
                Intent intent = new Intent("WDUT_INITED");
                LocalBroadcastManager.getInstance(newConfig.application).sendBroadcast(intent);
                return true;
            } else {
                return false;
            }
        } else {
            log.error("StatConfiguration param should not null in StatHelper'inited method");
            return false;
        }
    }

    static void close() {
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            // Same main-process rule as init; from another process everything keeps running.
            if (!ProcessUtils.isMainProcess(application)) {
                log.error("close method must action in main process");
                return;
            }

            UtLifecycleTracker.getInstance().stop(application);
            ConfigManager.getInstance().dispose();
            LifecycleManager.getInstance(application).destroy();
            UtReporter.getInstance().stop(application);
            StatConfiguration config = getStatConfiguration();
            if (config != null) {
                // Flipping the cached object makes isEnabled false for later calls, and saving it
                // keeps collection off when the configuration is read again.
                config.enable = false;
                SessionStore.saveConfig(config);
                Intent intent = new Intent("WDUT_CLOSED");
                LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
            }
        }
    }

    public static void addExtDataOnCrash(HashMap<String, String> map) {
        // Extras reach the crash manager only while collection is enabled.
        if (isEnabled()) {
            UtCrashManager.getInstance().addExtras(map);
        }
    }

    public static void addPatchVersion(String patchVersion) {
        // Not gated by isEnabled, so it works before init; StatHelper.getSessionId reads it back.
        SamplingReporter.getInstance().setAppId(patchVersion);
    }

    public static String getCurPage() {
        // Returns an empty string instead of null when collection is off.
        return isEnabled() ? UtLifecycleTracker.getInstance().getCurrentSpm() : "";
    }

    /**
     * 修饰的是某个页面中的元素
     */
    public static void updatePageProperties(Map<String, String> params) {
        if (isEnabled()) {
            UtLifecycleTracker.getInstance().setExtraParams(params);
        }
    }

    /**
     * 事件统计总开关
     */
    private static boolean isEnabled() {
        // A missing configuration throws in debuggable apps, and otherwise logs and returns false.
        StatConfiguration config = getStatConfiguration();
        boolean isEnable = false;
        if (config == null) {
            if (AppContextHolder.isDebuggable()) {
                throw new RuntimeException("WDUT‘init method must action before");
            } else {
                log.error("WDUT‘init method must action before");
                isEnable = false;
            }
        } else {
            isEnable = config.enable;
        }

        return isEnable;
    }

    public static void commitClickEvent(String spm) {
        // Same as passing null parameters.
        commitClickEvent(spm, null);
    }

    public static void commitClickEvent(String spm, Map<String, String> params) {
        if (isEnabled()) {
            // Click events are recorded through the lifecycle tracker's page-view commit.
            UtLifecycleTracker.getInstance().commitPageView(spm, params);
        }
    }

    /**
     * 事件统计 统计接口
     */
    public static void commitEvent(TrackEventBuilder builder) {
        // A null builder is rejected before isEnabled runs, so it cannot throw.
        if (builder != null && isEnabled()) {
            SamplingReporter.getInstance().sendSampledEvent(AppContextHolder.getApplication(), builder.build());
        }
    }

    /**
     * 用户登录统计
     */
    public static void userLogin(String userId, String email) {
        if (isEnabled()) {
            UserInfoManager.getInstance(AppContextHolder.getApplication()).onLogin(userId, email);
        }
    }

    /**
     * 用户注册统计
     */
    public static void userRegister(String userId, String email) {
        if (isEnabled()) {
            UserInfoManager.getInstance(AppContextHolder.getApplication()).onLogout(userId, email);
        }
    }

    /**
     * 用户注销统计
     */
    public static void userLogout() {
        if (isEnabled()) {
            UserInfoManager.getInstance(AppContextHolder.getApplication()).clearUserInfo();
        }
    }

    /**
     * 获取用户UDID
     */
    public static void getUDID(Context context, final MessageListener listener) {
        // A null context or listener makes this a silent no-op; the result arrives through
        // UdidForwarder.
        if (context != null && listener != null) {
            StatHelper.requestUdid(context, new UdidForwarder(listener));
        }
    }

    public static String fastGetUDID(Context context) {
        // Synchronous read of the stored identity; null when the context or stored entity is
        // missing.
        String udid = null;
        if (context != null) {
            KdEntity entity = DeviceIdentity.loadKdEntity(context);
            if (entity != null) {
                udid = entity.value;
            }
        }
        return udid;
    }

    /**
     * 上传经纬度
     */
    public static void commitGPS(Context context, final String latitude, final String longitude) {
        // Empty coordinates are rejected before isEnabled runs, so they never throw.
        if (context != null && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && isEnabled()) {
            UtReporter.getInstance().commitEvent(latitude, longitude);
        }
    }

    static final class UdidForwarder implements UdidCallback {
        final MessageListener listener;

        UdidForwarder(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onUdid(KdEntity entity) {
            // A null entity reaches the listener as a null message.
            this.listener.onMessage(entity == null ? null : entity.value);
        }
    }
}
