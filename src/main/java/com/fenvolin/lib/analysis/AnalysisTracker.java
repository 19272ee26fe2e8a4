/*
 * Static entry point that queues all analytics work onto the shared analysis thread. init stores
 * the app key and, once configuration is ready, sets up the log stores and starts a session. The
 * recordEvent overloads funnel into recordEventImpl and then sendEvent, which stamps the current
 * session id and hands the record to EventManager. recordBasic and recordCustom go to
 * BasicLogStore as log types 1 and 2. Sessions are tracked through session_id and
 * session_save_time in preferences: startSession decides whether to reuse the stored id, and
 * reportSession records the time elapsed since the last save.
 */
package com.fenvolin.lib.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.LogConfig;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.reportbody.EventReportBody;
import com.fenvolin.lib.analysis.reportbody.GenericReportBody;
import com.fenvolin.lib.analysis.reportbody.SessionInfo;
import com.fenvolin.lib.analysis.reportbody.SessionReportBody;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.DeviceInfo2;
import com.fenvolin.lib.config.IdentityListener;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;
import com.fenvolin.lib.config.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalysisTracker {
    static final Logger2 LOG = NetworkUtils.getLogger();

    /**
     * Cleared after the first startSession in the process, so the identity refresh and the initial
     * flush happen once.
     */
    private static boolean firstRun = true;

    /**
     * Read by sendEvent on the analysis thread; it stays null until startSession has run.
     */
    private static String sessionId = null;

    private static boolean sessionFlag = false;


    private static EventManager mainStore;

    private static CrashHandler userStore;

    private static ApmLogStore cacheStore;
    
    static BasicLogStore basicLogs;

    private static AnalysisThread analysisThread;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Store setup happens on the caller's thread, so mainStore exists before the queued
     * startSession reaches onFirstRun.
     */
    static void startAnalysis(final Context context) {
        if (context == null) {
            return;
        }
        initComponents(context);

        analysisThread.post(new Runnable() {
            @Override
            public void run() {
                startSession(context.getApplicationContext());
            }
        });
    }

    public static void init(final Context context, String appKey) {
        if (IdentityUtil.appContext == null) {
            IdentityUtil.init(context);
        }
        DeviceInfo2.setAppKey(appKey);

        ConfigManager.requestConfig(context, new ConfigCallback() {

            @Override
            public void onReady() {
                startAnalysis(context);
            }
        });
    }

    /**
     * Nothing is recorded while the SDK switch is off; newPage is passed through as the session's
     * pageId.
     */
    public static void endSession(final Context context, final String newPage) {
        if (context == null){
            return;
        }

        if (ConfigManager.isSdkEnabled()) {
            initComponents(context);

            analysisThread.post(new Runnable() {
                @Override
                public void run() {
                    reportSession(context, newPage);
                }
            });
        }
    }

    public static void recordEvent(final Context context, final String event, int action, String eventId) {
        // eventId travels as the id parameter, while the record's own id is the default id from
        // DeviceInfo2.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", eventId);

        recordEvent(context, event, action, params);
    }

    public static void recordEvent(final Context context, final String event, int action, Map<String, String> params) {
        String id = DeviceInfo2.getDefaultId();

        recordEventImpl(context, event, action, id, params);
    }

    public static void recordEvent(Context context, String pageId, String id, Map<String, String> params){
        // This overload always records action 1 with the caller's id.
        int action = 1;

        recordEventImpl(context, pageId, action, id, params);
    }

    public static void recordEventImpl(final Context context, final String event, final int action, final String id, final Map<String, String> params) {
        if (context == null || !ConfigManager.isSdkEnabled()) {
            LOG.error("return: context == null " + (context == null) + "StatisticsConfigManager." + "isReportSwitchOpen() = "
                    + ConfigManager.isSdkEnabled());
            return;
        }

        if (mainStore == null) {
            mainStore = EventManager.getInstance(context.getApplicationContext());
        }
        // A thread that quit after idling reports isReleased, so a fresh one is obtained before
        // posting.
        if (analysisThread == null || analysisThread.isReleased()) {
            analysisThread = AnalysisThread.getInstance();
        }

        analysisThread.post(new Runnable() {
            @Override
            public void run() {
                sendEvent(event, action, id, params);
            }
        });
    }

    static void sendEvent(String event, int action, String id, Map<String, String> params) {
        // Relies on mainStore having been set by recordEventImpl or initComponents before this
        // task was queued.
        EventReportBody reportBody = new EventReportBody(event, sessionId, id, params);

        ReportRecord data = new ReportRecord(reportBody, action);
        mainStore.reportLog(data);
    }

    public static void recordBasic(final Context context, final int policy, final Map<String, String> basicMap) {

        recordLog(context, 1, policy, basicMap);
    }

    public static void recordCustom(final Context context, final int policy, final Map<String, String> customMap) {

        recordLog(context, 2, policy, customMap);
    }

    /**
     * logType 1 is basic and 2 is custom. policy becomes the stored report policy, and a value of
     * 0 makes BasicLogStore try to report at once.
     */
    private static void recordLog(final Context context, final int logType, final int policy, final Map<String, String> logMap) {
        if (null == context) {
            return;
        }
        
        if (ConfigManager.isSdkEnabled()) {
            if (basicLogs == null) {
                basicLogs = BasicLogStore.getInstance(context.getApplicationContext());
            }
            if (analysisThread == null || analysisThread.isReleased()) {
                analysisThread = AnalysisThread.getInstance();
            }

            analysisThread.post(new Runnable() {
                @Override
                public void run() {
                    GenericReportBody reportBody = new GenericReportBody(logType, logMap);
                    ReportRecord data = new ReportRecord(reportBody, policy);
                    data.logType = logType;
                    basicLogs.reportLog(data);
                }
            });

        }
    }

    static void startSession(Context context) {
        fetchSuid(context);

        // A new session gets a fresh id saved under session_id. Otherwise the in-memory id is
        // kept, falling back to the saved one after a process restart.
        if (IdentityUtil.isNewSession(context)) {
            sessionId = IdentityUtil.createSessionId(context);
            LOG.debug("create new session, session id:" + sessionId);
            PrefsUtil.putString(context, "session_id", sessionId);
        } else {
            if (sessionId == null) {
                sessionId = PrefsUtil.getString(context, "session_id");
            }
        }

        onFirstRun(context);

        // The save time is restamped on every start, so the session length counts from the latest
        // start or end.
        PrefsUtil.putLong(context, "session_save_time", System.currentTimeMillis());
    }

    private static void fetchSuid(final Context context) {
        IdentityListener listener = new IdentityListener() {

            @Override
            public void onSuccess(KdEntity kdEntity, JSONObject jsonData) {
                EventManager.getInstance(context).reportPending();
                LOG.debug("request suid " + jsonData.optString("suid"));
                String cuid = jsonData.optString("cuid");
                // A non-empty cuid from the server that differs from the local one is recorded as
                // event 0 with a type parameter; an empty cuid skips the check.
                if (!TextUtils.isEmpty(cuid) && !kdEntity.cuid.equals(cuid)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", "cuid and suid not match");
                    recordEvent(context, "0", 1, params);
                }
            }

            @Override
            public void onError(Map<String, String> map) {
                LOG.debug("get suid onFailure");
            }
        };

        DeviceIdentity.requestGuid(context, listener);
    }

    static void reportSession(Context context, String newPage) {
        Context ctx = context.getApplicationContext();
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.activity = IdentityUtil.getActivityName(context);
        sessionInfo.sessionId = sessionId;
        sessionInfo.startMillis = PrefsUtil.getLong(ctx, "session_save_time");
        sessionInfo.endMillis = System.currentTimeMillis();
        // Duration is measured from the last stamp: saved at 1000 ms and ended at 61000 ms gives
        // 60000 ms.
        sessionInfo.duration = sessionInfo.endMillis - sessionInfo.startMillis;
        sessionInfo.pageId = newPage;

        SessionReportBody reportBody = new SessionReportBody(sessionInfo);
        ReportRecord data = new ReportRecord(reportBody, 0);
        EventManager.getInstance(ctx).reportLog(data);

        NetworkUtils.networkType = newPage;

        // Restamping here makes the next session's duration start from this end.
        PrefsUtil.putLong(ctx, "session_save_time", System.currentTimeMillis());
    }

    private static void onFirstRun(Context context) {
        if (firstRun) {
            DeviceIdentity.refreshIdentity(context);
            mainStore.addAndFlush();
        }
        firstRun = false;
    }

    private static void initComponents(Context context) {
        Context ctx = context.getApplicationContext();

        // CrashHandler is created only while crash reporting is enabled; the other stores are
        // created once and kept.
        if (userStore == null && ConfigManager.isCrashEnabled()) {
            userStore = CrashHandler.getInstance(ctx);
        }
        if (mainStore == null) {
            mainStore = EventManager.getInstance(ctx);
        }        
        if (cacheStore == null) {
            cacheStore = ApmLogStore.getInstance(ctx);
        }
        if (basicLogs == null) {
            basicLogs = BasicLogStore.getInstance(ctx);
        }
                        
        if (analysisThread == null || analysisThread.isReleased()) {
            analysisThread = AnalysisThread.getInstance();
        }
    }

    public static void setDebugMode(boolean debug) {
        // UrlConfig reads this flag when that class is first loaded, so setting it afterwards does
        // not change its addresses.
        IdentityUtil.debug = debug;
        LogConfig.setEnabled(debug);
    }
}
