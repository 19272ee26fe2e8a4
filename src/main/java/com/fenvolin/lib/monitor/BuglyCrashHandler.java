/*
 * Installs itself as the process-wide default uncaught exception handler, keeping the previous
 * one, and sets up CrashReport with a per-package app id when MonitorConfig.isEnabled() is true.
 * When an exception escapes, it reports an app_error custom event through MtaReporter, logs a
 * two-line stack summary and then passes the exception to the previous handler. install must run
 * before a crash for this chain to be in place.
 */
package com.fenvolin.lib.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.NetUtils;
import com.fenvolin.net.HttpConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

class BuglyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final Logger2 logger = MonitorUtils.getLogger();

    /**
     * This is the handler that was the default before install; uncaughtException delegates to it,
     * so it is only set once install has run.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context context;

    public BuglyCrashHandler(Context context) {
        this.context = context;
    }

    public void install() {
        try {
            // The previous handler is captured before being replaced, so crashes still reach it
            // through uncaughtException.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            if(MonitorConfig.isEnabled()) {
                initBugly();
            }
        } catch (Exception e){ }
    }

    /**
     * App ids keyed by package name; a package without an entry makes initBugly log an error and
     * skip crash-report setup.
     */
    private static Map<String, String> buglyAppIds = new HashMap<String,String>();
    static{
        buglyAppIds.put("com.geili.gou", "YOUR_BUGLY_APP_ID");
        buglyAppIds.put("com.fenvolin.haidai", "YOUR_BUGLY_APP_ID");
        buglyAppIds.put("com.geili.fenvolin", "YOUR_BUGLY_APP_ID");
        buglyAppIds.put("com.braravik.brand5", "YOUR_BUGLY_APP_ID");
        buglyAppIds.put("com.fenvolin.qualator.buyer", "YOUR_BUGLY_APP_ID");
        buglyAppIds.put("com.fenvolin.weishop", "YOUR_BUGLY_APP_ID");
    }

    private void initBugly(){
        String buglyAppid = buglyAppIds.get(context.getPackageName());
        if(TextUtils.isEmpty(buglyAppid)){
            logger.error("have not config bugly appkey");
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Tags crash reports with the channel string from NetUtils.getChannel.
        strategy.setAppChannel(NetUtils.getChannel(context));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Keeps any extra data returned by the parent callback, or starts a new map when
                // it returns null, then adds the app version name under userVer.
                Map<String, String> map = super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                if(null == map)
                    map = new HashMap<String,String>();

                map.put("userVer", MonitorUtils.getAppVersion(context));
                return map;
            }
        });
        // The SDK's debug flag follows LogConfig.isEnabled().
        CrashReport.initCrashReport(context, buglyAppid, LogConfig.isEnabled(), strategy);

        Map<String,String> header = null;
        // When a header provider exists and its headers contain a non-empty guid, that value
        // becomes the crash-report user id.
        if(HttpConfig.getHeaderProvider() != null){
            header = HttpConfig.getHeaderProvider().getHeaders();
        }
        if(header != null){
            String userId = header.get("guid");
            if(!TextUtils.isEmpty(userId)){
                CrashReport.setUserId(userId);
            }
        }
        logger.debug("init bugly success, process[" + MonitorUtils.getProcessName(context) + "]-[" +context.getPackageName()+"]");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String stackSumary = MonitorUtils.getStackSummary(ex);
        Map<String,String> kv = new HashMap<String,String>();
        kv.put("error", ex.getClass().getSimpleName());
        // High priority is passed as true only when the crash happens outside the main process.
        MtaReporter.getInstance(context).reportCustomEvent(
                MonitorConstants.ErrorType.ERROR_APP.toString()
                , kv
                , !MonitorUtils.isMainProcess(context));
        logger.debug("report an uncaught exception[" + stackSumary + "]");
        // Delegation comes last, after the event has been reported and logged.
        defaultHandler.uncaughtException(thread, ex);
    }
}
