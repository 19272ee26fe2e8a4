/*
 * Each value is stored as a string in params, and getters turn a missing or empty entry into a
 * default: "-1" for patch and app version, "success" for the fail reason, "tinker" for the app id.
 * commit takes effect once per instance and schedules run on a lazily created two-thread executor
 * shared by all reporters. run then calls the subclass's commitInBackground, catching and logging
 * anything it throws.
 */
package com.qualator.tinker.report;

import com.qualator.tinker.TinkerLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Collects patch outcome values as strings and reports them once, five seconds after commit, on a
 * shared background executor.
 */
public abstract class PatchReporter implements Runnable {
    /**
     * Shared fallback that ReporterFactory hands out when the WDUT class cannot be loaded.
     */
    public static PatchReporter defaultInstance = new DefaultPatchReporter();

    protected Map<String, String> params;
    /**
     * Set by the first commit so later commit calls on the same instance are ignored.
     */
    private boolean committed;
    /**
     * Created on the first scheduled report with two core threads and reused by every reporter
     * after that.
     */
    private static ScheduledThreadPoolExecutor executor = null;

    protected PatchReporter() {
        committed = false;
        params = new HashMap<String, String>();
    }

    private static void ensureExecutor() {
        if (PatchReporter.executor == null) {
            PatchReporter.executor = new ScheduledThreadPoolExecutor(2);
        }
    }

    private static void scheduleDelayed(long delayMs, Runnable runnable) {
        PatchReporter.ensureExecutor();
        PatchReporter.executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public void setPatchResult(boolean patchResult) {
        TinkerLog.log("[addPatchResult]" + patchResult);
        params.put("result", String.valueOf(patchResult));
    }

    /**
     * Boolean.valueOf yields true only for "true" in any case, so a missing entry or "1" gives
     * false.
     */
    public boolean getPatchResult() {
        String value = params.get("result");
        boolean result = false;
        try {
            result = Boolean.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TinkerLog.log("[getPatchResult]" + result);
        }
        return result;
    }

    /**
     * Stored as decimal text, e.g. 7 becomes "7", which getPatchVersion returns unchanged.
     */
    public void setPatchVersion(int patchVersion) {
        String value = String.valueOf(patchVersion);
        TinkerLog.log("[addPatchVersion]" + value);
        params.put("patchVersion", value);
    }

    public String getPatchVersion() {
        String value = params.get("patchVersion");
        if (value == null || value.equals(""))
            value = "-1";
        TinkerLog.log("[getPatchVersion]" + value);
        return value;
    }

    public void setFailReason(String failReason) {
        TinkerLog.log("[addFailReason]" + failReason);
        params.put("failReason", failReason);
    }

    public String getFailReason() {
        String value = params.get("failReason");
        if (value == null || value.equals(""))
            value = "success";
        TinkerLog.log("[getFailReason]" + value);
        return value;
    }

    public void setAppId(String appId) {
        TinkerLog.log("[addAppId]" + appId);
        params.put("appId", appId);
    }

    public String getAppId() {
        String value = params.get("appId");
        if (value == null || value.equals(""))
            value = "tinker";
        TinkerLog.log("[getAppId]" + value);
        return value;
    }

    public void setAppVersion(String version) {
        TinkerLog.log("[addAppVersion]" + version);
        params.put("appVersion", version);
    }

    public String getAppVersion() {
        String value = params.get("appVersion");
        if (value == null || value.equals(""))
            value = "-1";
        TinkerLog.log("[getAppVersion]" + value);
        return value;
    }

    /**
     * Synchronized so two racing commits on one instance cannot both schedule the report.
     */
    public synchronized void commit() {
        if (committed) {
            TinkerLog.log("[commit][is already commit,no need to commit again]");
            return;
        }
        if (params == null) {
            TinkerLog.log("[commit][you need call begin() before commit()]");
            return;
        }
        TinkerLog.log("[commit]");
        // The report runs 5000 ms after the first commit, on an executor thread rather than the
        // caller's.
        PatchReporter.scheduleDelayed(5 * 1000, this);
        committed = true;
    }

    @Override
    public final void run() {
        TinkerLog.log("[run] after 5s with params:" + params);
        try {
            commitInBackground();
        } catch (Exception e) {
            TinkerLog.logThrowable("[run][error]", e);
        }
    }

    public abstract void commitInBackground();

}
