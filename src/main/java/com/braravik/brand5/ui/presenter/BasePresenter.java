/*
 * Shared presenter base that adds three helper groups to AbsPresenter: a string parameter map
 * built through chained calls, event reporting, and key-value storage. The map methods return
 * this, so callers can write clearParams().putParam(...).getParams(). The map lives in one field,
 * so every chain on the same presenter reuses and clears the same HashMap instance unless
 * setParams swaps it. The event and storage methods keep no state of their own and only forward to
 * EventReporter, EventLogger and StorageUtils.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.AbsPresenter;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasePresenter<V> extends AbsPresenter<V> {
    /**
     * Created by clearParams or supplied by setParams; putParam and putParamIf write into it
     * without a null check, so one of those two must run first.
     */
    private HashMap<String, String> params;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The referring page and source item id travel as the extras "refer" and "reqid", so the
     * started screen can read both from its intent.
     */
    public Intent newIntent(Context context, Class<?> cla, String pageRefer, String sourceItemId) {
        Intent intent = new Intent(context, cla);
        intent.putExtra("refer", pageRefer);
        intent.putExtra("reqid", sourceItemId);
        return intent;
    }

    /**
     * Reuses the existing map instead of allocating one, so a map obtained earlier from getParams
     * is emptied as well.
     */
    public BasePresenter clearParams() {
        if (this.params == null) {
            this.params = new HashMap();
        } else {
            this.params.clear();
        }
        return this;
    }

    /**
     * Keeps the caller's map itself, so later puts and the empty-value pruning in getParams change
     * the caller's map.
     */
    public BasePresenter setParams(HashMap<String, String> aParams) {
        this.params = aParams;
        return this;
    }

    public BasePresenter putParam(String k, String v) {
        this.params.put(k, v);
        return this;
    }

    public BasePresenter putParamIf(String k, String v, boolean expression) {
        if (expression) {
            this.params.put(k, v);
        }
        return this;
    }

    /**
     * Prunes entries with a null or empty value before returning, so putParam("userID", null)
     * leaves no userID key. The result is the presenter's own field, not a copy.
     */
    public HashMap<String, String> getParams() {
        removeEmptyParams();
        if (this.params == null) {
            return null;
        }
        return this.params;
    }

    private void removeEmptyParams() {
        // Keys are collected first and removed in a second loop, because removing from a HashMap
        // while iterating its keySet throws ConcurrentModificationException.
        List<String> keysToRemove = new ArrayList();
        for (String key : this.params.keySet()) {
            // True when the key is non-null and its value is null or empty. For example,
            // {"a":"1","b":""} keeps only "a".
            if (!(key == null || !TextUtils.isEmpty(this.params.get(key)))) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            this.params.remove(key);
        }
    }

    public void sendEvent(Context context, String category, String action) {
        // Label and both extras are passed as empty strings; sendEventWithLabel below does the
        // same for the extras only.
        sendEventWithExtras(context, category, action, "", "", "");
    }

    public void sendEventWithLabel(Context context, String category, String action, String label) {
        sendEventWithExtras(context, category, action, label, "", "");
    }

    public void sendEventWithExtras(Context context, String category, String action, String label, String extra1, String extra2) {
        EventReporter.sendEvent(context, category, action, label, extra1, extra2);
    }

    public void showToastRes(int resId) {
        EventLogger.logEvent(resId);
    }

    public void showToast(String res) {
        EventLogger.logEvent(res);
    }

    public void saveString(Context context, String key, String val) {
        StorageUtils.putString(context, key, val);
    }

    public void saveInt(Context context, String key, int val) {
        StorageUtils.putInt(context, key, val);
    }

    public void saveLong(Context context, String key, long val) {
        StorageUtils.putLong(context, key, val);
    }

    public void saveBoolean(Context context, String key, boolean val) {
        StorageUtils.putBoolean(context, key, val);
    }

    public String getString(Context context, String key) {
        return StorageUtils.getString3(context, key);
    }

    public boolean getBoolean(Context context, String key, boolean defaultVal) {
        return StorageUtils.getBoolean(context, key, defaultVal);
    }
}
