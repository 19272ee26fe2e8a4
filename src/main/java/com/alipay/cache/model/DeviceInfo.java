/*
 * Holds the device fields that make up one report: callers fill it through setters and the
 * reporter reads it back through getters. Each string getter passes its field through
 * SystemUtil.nullToEmpty before returning it. getDataMap substitutes a new empty map when none was
 * set, so a report can be built from a partly filled object.
 */
package com.alipay.cache.model;

import com.alipay.c.a.a.util.SystemUtil;
import com.android.internal.util.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * report device info vo.
 */
public final class DeviceInfo {

    private String            os;

    private String            apdid;

    private String            pubApdid;

    private String            priApdid;

    private String            token;
    /**
     * umid token.
     */
    private String            umidToken;

    private String            version;

    private String            lastTime;

    /**
     * Extra key/value data sent with the report; it may stay null, and getDataMap handles that
     * case.
     */
    private Map<String, String> dataMap;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public final String getOs() {
        // An unset field is read through nullToEmpty, and every string getter below follows the
        // same pattern.
        return SystemUtil.nullToEmpty(os);
    }

    public final void setOs(String os) {
        this.os = os;
    }

    public final void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public final String getApdid() {
        return SystemUtil.nullToEmpty(apdid);
    }

    public final void setPubApdid(String pubApdid) {
        this.pubApdid = pubApdid;
    }

    public final String getPubApdid() {
        return SystemUtil.nullToEmpty(pubApdid);
    }

    public final void setPriApdid(String priApdid) {
        this.priApdid = priApdid;
    }

    public final String getPriApdid() {
        return SystemUtil.nullToEmpty(priApdid);
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getToken() {
        return SystemUtil.nullToEmpty(token);
    }

    public final void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    public final String getUmidToken() {
        return SystemUtil.nullToEmpty(umidToken);
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return SystemUtil.nullToEmpty(version);
    }

    public final void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public final String getLastTime() {
        return SystemUtil.nullToEmpty(lastTime);
    }

    /**
     * Returns a new empty HashMap on each call while the field is null, so entries put into that
     * map are not kept. Once a map is set, that same map object is returned and is shared with
     * whoever set it.
     */
    public final Map<String, String> getDataMap() {
        return dataMap == null ? new HashMap<String, String>() : dataMap;
    }

}
