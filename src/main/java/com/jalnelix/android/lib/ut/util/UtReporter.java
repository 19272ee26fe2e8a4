/*
 * Builds CommonParams analytics records for exceptions, session timing, events, page events and
 * custom events, each with its own priority code and field layout. Every report method except
 * buildExceptionReport hands its record to submitReport, which queues a ReportTask on a two-thread
 * pool; that task calls fillDeviceInfo and then the callback on a pool thread.
 * buildExceptionReport instead fills device info on the calling thread and returns the record.
 * joinParams and nonNull are shared helpers for the key-value extras and for blanking null
 * strings.
 */
package com.jalnelix.android.lib.ut.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.StatHelper;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.bean.UserInfo2;
import com.jalnelix.android.lib.ut.store.ResultCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UtReporter
{
    /**
     * With two threads, submitted reports can be filled concurrently and their callbacks may run
     * in any order, never on the caller's thread.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static CommonParams buildExceptionReport(Context context, Throwable ex, HashMap<String, String> params)
    {
        CommonParams param = null;

        // A null context or throwable returns null without building anything.
        if ((context != null) && (ex != null))
        {
            CommonParams report = new CommonParams();
            report.priority = 1;
            // The tag is the MD5 hex of the message; a null message fails inside md5Hex, which
            // then returns the empty string.
            report.eventTag = StringEncoder.md5Hex(ex.getMessage());
            report.eventType = ex.getClass().getSimpleName();
            if ((params != null) && (!params.isEmpty())) {
                report.eventValue = joinParams(params);
                // joinParams starts with a comma, so dropping the first character leaves "a=1,b=2"
                // for a two-entry map.
                report.eventValue = report.eventValue.substring(1, report.eventValue.length());
            }

            // Empty when the cause chain holds an UnknownHostException, otherwise the Base64 stack
            // trace.
            report.eventExtra = stackTraceOf(ex);
            report.dataSeq = "Page_UT";
            param = fillDeviceInfo(context, report);
        }
        return param;
    }

    private static void submitReport(Context context, CommonParams params, ResultCallback<CommonParams> callback)
    {
        executor.submit(new ReportTask(context, params, callback));
    }

    /**
     * Changes and returns the same object; sessionStart is always overwritten with the current
     * time in milliseconds as text, the form reportTiming later parses. The account's userId goes
     * into uploadTime and its phone into userNick only when an account is found.
     */
    static CommonParams fillDeviceInfo(Context context, CommonParams params)
    {
        params.networkType = NetworkUtil.getNetworkType(context);
        params.uuid = NetworkUtil.getUuid(context);
        params.sessionId = NetworkUtil.getSessionId();
        params.sessionStart = String.valueOf(System.currentTimeMillis());

        UserInfo2 account = StatHelper.getAccount(context);
        if (account != null) {
            params.uploadTime = account.userId;
            params.userNick = account.phone;
        }
        return params;
    }

    public static String stackTraceOf(Throwable ex) {
        String info = "";
        if (ex != null) {
            // Walks the whole cause chain, so an UnknownHostException wrapped at any depth
            // suppresses the trace.
            for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
                if ((cause instanceof UnknownHostException)) {
                    return "";
                }
            }
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            printWriter.flush();

            info = writer.toString();

            // Base64 turns the multi-line trace into one line without whitespace.
            info = StringEncoder.base64Encode(info);
        }
        return info;
    }

    public static void reportTiming(Context context, long currentTs, CommonParams params, String curPageName, int dep, ResultCallback<CommonParams> callback)
    {
        if ((context == null) || (params == null)) {
            return;
        }

        CommonParams param = new CommonParams();
        param.priority = 1010;
        param.subChannel = params.subChannel;
        if (!TextUtils.isEmpty(params.sessionStart)) {
            // Elapsed milliseconds since the session start: a sessionStart of 1000 and a currentTs
            // of 4500 give "3500". A non-numeric sessionStart throws NumberFormatException to the
            // caller, as nothing here catches it; an empty one leaves eventTag unset.
            param.eventTag = String.valueOf(currentTs - Long.parseLong(params.sessionStart));
        }
        param.dataSeq = curPageName;
        param.eventExtra = ("dep=" + dep);
        submitReport(context, param, callback);
    }

    /**
     * Each entry adds ",key=value", so a non-empty result always begins with a comma that callers
     * either strip or append after "dep=N". Order follows the map's iteration order; null or empty
     * input returns null.
     */
    private static String joinParams(Map<String, String> params) {
        if ((params == null) || (params.isEmpty())) {
            return null;
        }
        Set<Map.Entry<String, String>> eset = params.entrySet();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : eset) {
            builder.append(",").append((String)entry.getKey() + "=" + (String)entry.getValue());
        }
        return builder.toString();
    }

    public static void reportEvent(Context context, String key, String curPageName, String chid, int dep, long duration, Map<String, String> params, String type, ResultCallback<CommonParams> callback)
    {
        if (context == null) {
            return;
        }

        CommonParams report = new CommonParams();
        report.priority = 2001;
        report.subChannel = chid;
        report.dataSeq = curPageName;
        report.eventValue = String.valueOf(duration);
        report.eventTag = key;
        report.eventType = nonNull(type);

        // With dep 2 and params {a=1} the extra becomes "dep=2,a=1"; with no params it stays
        // "dep=2", since isEmpty treats the null from joinParams as empty.
        StringBuilder builder = new StringBuilder("dep=" + dep);
        String extra = joinParams(params);
        if (!TextUtils.isEmpty(extra)) {
            builder.append(extra);
        }
        report.eventExtra = builder.toString();
        submitReport(context, report, callback);
    }

    public static void reportPageEvent(Context context, String curPageName, String notifyName, String chid, int dep, Map<String, String> params, String type, ResultCallback<CommonParams> callback)
    {
        if (context == null) {
            return;
        }

        CommonParams report = new CommonParams();
        report.priority = 2101;
        report.subChannel = chid;
        report.dataSeq = curPageName;

        report.eventTag = notifyName;
        report.eventType = nonNull(type);

        report.eventExtra = ("dep=" + dep);
        if ((params != null) && (!params.isEmpty())) {
            // The params check keeps a null from joinParams from being appended as the text
            // "null".
            report.eventExtra += joinParams(params);
        }

        submitReport(context, report, callback);
    }

    public static void reportCustomEvent(Context context, String chid, int priority, String curPageName, String eventCode, String type, String value, Map<String, String> eventParams, String customExtra, ResultCallback<CommonParams> callback)
    {
        if (context == null) {
            return;
        }

        CommonParams report = new CommonParams();
        report.subChannel = chid;
        report.dataSeq = nonNull(curPageName);
        report.eventTag = nonNull(eventCode);
        report.eventType = nonNull(type);
        report.eventValue = nonNull(value);
        report.priority = priority;

        // customExtra takes precedence over eventParams; with neither, eventExtra is not assigned
        // here.
        if (!TextUtils.isEmpty(customExtra)) {
            report.eventExtra = customExtra;
        } else if ((eventParams != null) && (!eventParams.isEmpty())) {
            report.eventExtra = joinParams(eventParams);
            report.eventExtra = report.eventExtra.substring(1, report.eventExtra.length());
        }
        submitReport(context, report, callback);
    }

    /**
     * Maps both null and "" to "", so the fields it sets are never null.
     */
    private static String nonNull(String cs) {
        return TextUtils.isEmpty(cs) ? "" : cs;
    }
}
