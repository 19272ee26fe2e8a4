/*
 * A chainable builder: every setter stores its value as a String parameter and returns this, and
 * the type, url, http code and duration setters also fill the matching record field. For example,
 * setHttpCode(404) sets arg2 to "404" and the parameter httpCode to "404".
 */
package com.jalnelix.vap.android.report;

import com.jalnelix.vap.android.monitor.MonitorRecord;

/**
 * Monitor record of one http exchange: its type is the page, its duration the event name (a
 * record without a duration is not sent), its url and http code the two arguments, and every
 * field is a parameter.
 */
public class Report extends MonitorRecord {

    public static Report create() {
        return new Report();
    }

    private Report put(String key, Object value) {
        // A null value stays null instead of becoming the text "null"; booleans and ints are
        // stored as "true" or "404".
        params.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public Report setSdkVersion(String sdkVersion) {
        return put("sdkVersion", sdkVersion);
    }

    public Report setDuration(String duration) {
        eventName = duration;
        return put("duration", duration);
    }

    public Report setRequestInfo(String requestInfo) {
        return put("requestInfo", requestInfo);
    }

    public Report setContentLength(String contentLength) {
        return put("contentLength", contentLength);
    }

    public Report setSuccess(boolean success) {
        return put("success", success);
    }

    public Report setDowngraded(boolean downgraded) {
        return put("downgraded", downgraded);
    }

    public Report setDowngradeUrl(String downgradeUrl) {
        return put("downgradeUrl", downgradeUrl);
    }

    public Report setProtocol(String protocol) {
        return put("protocol", protocol);
    }

    public Report setHttpCode(int httpCode) {
        arg2 = String.valueOf(httpCode);
        return put("httpCode", httpCode);
    }

    public Report setErrorCode(int errorCode) {
        return put("errorCode", errorCode);
    }

    public Report setErrorMessage(String errorMessage) {
        return put("errorMessage", errorMessage);
    }

    public Report setUrl(String url) {
        arg1 = url;
        return put("url", url);
    }

    public Report setType(String type) {
        pageName = type;
        return put("type", type);
    }

    public Report setExtraCode(String extraCode) {
        return put("extraCode", extraCode);
    }

    public Report setFailed(boolean failed) {
        return put("failed", failed);
    }
}
