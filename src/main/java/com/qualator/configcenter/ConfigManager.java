/*
 * Process-wide config center: fetches key/value config through the VAP getConfig call, saves each
 * value through ConfigStore and pushes it to per-key listeners. init, or at least attachContext,
 * must run first, because every store access builds the preferences file name from the context. A
 * fetch is started by an explicit requestConfig, by the first "com.qualator.network.vap" broadcast
 * after init, or by ConfVersionInterceptor reporting a server version newer than cacheVersion. All
 * fetches share one 500 ms rate limit on lastRequestTime. The client_key_cache_version entry is
 * kept in memory as cacheVersion as well as being saved.
 */
package com.qualator.configcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController;
import com.fenvolin.env.EnvController.Env;
import com.jalnelix.vap.android.Status;
import com.qualator.network.vap.core.ResponseCallback;
import com.qualator.network.vap.core.VapCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * 配置管理器
 */
public class ConfigManager {
    /**
     * Guards only the one-time setup in init; the listener and request methods take no lock.
     */
    private static final Object LOCK = new Object();

    /**
     * Maps a config key to the listeners called whenever a fetch returns that key; a key is
     * dropped once its last listener is removed.
     */
    private ArrayMap<String, ArrayList<ConfigListener>> listeners = new ArrayMap();

    private boolean initialized = false;

    Context context;

    private ConfigStore store = new ConfigStore();

    private int count = 0;

    /**
     * Wall-clock time of the last fetch that passed the rate limit; starting at 0 lets the first
     * call through.
     */
    private long lastRequestTime = 0;

    /**
     * Starts as OnLine; stored values are encrypted and decrypted only while getEnv returns
     * OnLine.
     */
    private Env env = EnvController.Env.OnLine;

    /**
     * Server config version last seen. It is loaded from the store in init and sent with every
     * getConfig request; null, empty or "null" means no version is known yet.
     */
    private String cacheVersion;

    private int apiVersion =1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Appends to the key's list, creating the list on first use; adding the same listener twice
     * means it is called twice.
     */
    public void addListener(String key, ConfigListener listener) {
        ArrayList<ConfigListener> l = listeners.get(key);
        if (null == l) {
            l = new ArrayList<>();
        }
        l.add(listener);
        listeners.put(key, l);
    }


    /**
     * Removes one occurrence of the listener from every key's list and drops any key left with no
     * listeners.
     */
    public void removeListener(ConfigListener listener) {
        Set<String> keys = listeners.keySet();
        if (null != keys) {
            for (String key : keys) {
                ArrayList<ConfigListener> l = listeners.get(key);
                if (null != l && l.size() > 0) {
                    l.remove(listener);
                    l.trimToSize();
                    if (l.size() == 0) {
                        listeners.remove(key);
                    }
                }
            }
        }
    }


    /**
     * A null key fetches everything with no one-off listener; registered listeners are still
     * called for every returned entry.
     */
    public void requestConfig(final String key, final ConfigListener listener) {
        requestRemote(key, listener, null);
    }


    @Deprecated
    public void requestRemote(final String key, final ConfigListener listener,final ErrorCallback errorCallback) {
        // Example: a call at 1,000 ms after one at 600 ms gives a diff of 400, which is at most
        // 500, so it is rejected and only errorCallback hears of it; a call at 1,101 ms would
        // proceed.
        if(isRateLimited()){
            if(errorCallback!=null){
                errorCallback.onError("cann't call frequently");
            }
            return;
        }
        // Stamped before the request is sent, so even a failed call blocks further fetches for 500
        // ms.
        lastRequestTime =System.currentTimeMillis();
        final VapService service = VapCore.getInstance().createService(VapService.class);
        VapService.GetConfigRequest r = new VapService.GetConfigRequest();
        r.setProxy_timestamp(System.currentTimeMillis());
        r.put("apiv",apiVersion);
        // Sends the last known version so the server can compare it with its own.
        r.setClient_key_cache_version(ConfigManager.getInstance().getCacheVersion());
        service.getConfig(r, new ResponseCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                if (null != map && map.size() > 0) {
                    Set<String> s = map.keySet();

                    // For each entry, the one-off listener matched by key fires first, then the
                    // value is queued for saving, then that key's registered listeners are called.
                    for (String entryKey : s) {
                        String value = map.get(entryKey).toString();
                        if (TextUtils.equals(entryKey, key) && listener != null) {
                            listener.onConfigChanged(key, value);
                        }
                        saveValue(entryKey, value);
                        notifyListeners(entryKey, value);
                    }
                }
            }

            @Override
            public void onError(Status status) {
                if(errorCallback!=null){
                    if(status!=null){
                        errorCallback.onError(status.getMessage());
                    }else{
                        errorCallback.onError("fail but no message");
                    }
                }
                Log.e("vap", "error:" + status);
            }
        });
    }

    private void notifyListeners(String entryKey, String value) {
        if (listeners.size() > 0) {
            List<ConfigListener> ls = listeners.get(entryKey);
            if (ls != null) {
                for (int i = 0; i < ls.size(); i++) {
                    ConfigListener l = ls.get(i);
                    if (l != null) {
                        l.onConfigChanged(entryKey, value);
                    }
                }
            }
        }
    }

    /**
     * Every other entry is written on the store's worker thread, so this returns before the value
     * is saved.
     */
    private void saveValue(String entryKey, String value) {
        //cache version 比较特殊先保存写内存
        if (TextUtils.equals(entryKey, "client_key_cache_version")) {
            setCacheVersion(value);
            return;
        }
        store.writeAsync(context, getStoreName(), entryKey, value);
    }

    /**
     * Runs once under LOCK; later calls are ignored, even with a different context.
     */
    public void init(Context context) {
        synchronized (LOCK) {
            if (!initialized) {
                // An Activity is swapped for its application context so the singleton does not
                // keep the Activity alive.
                if (context instanceof Activity) {
                    this.context = context.getApplicationContext();
                } else {
                    this.context = context;
                }
                // Needs the context set first, since the store name is derived from it.
                loadCacheVersion();
                VapCore.getInstance().addInterceptor(new ConfVersionInterceptor());
                // One-shot receiver: the first broadcast of this action starts a full fetch and
                // then unregisters itself, so later broadcasts do nothing.
                BroadcastReceiver r = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        ConfigManager.this.requestConfig(null, null);
                        ConfigManager.this.context.unregisterReceiver(this);
                    }
                };
                IntentFilter intentFilter = new IntentFilter("com.qualator.network.vap");
                this.context.registerReceiver(r, intentFilter);
                initialized = true;
            }
        }
    }

    /**
     * Sets the context only if none is set. It does not load cacheVersion or add the interceptor
     * or receiver, so fetch and fetchAsync work without a full init.
     */
    public void attachContext(Context context) {
        if (this.context == null) {
            if (context instanceof Activity) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void loadCacheVersion() {
        cacheVersion = fetch("client_key_cache_version",String.class);
    }

    /**
     * Reads on the calling thread; with no context, getAppVersion throws NullPointerException
     * before the store's own check.
     */
    public <T> T fetch(String key, Class<T> clazz) {
        return store.read(context, getStoreName(), key, clazz);
    }

    /**
     * Queued on ConfigStore's single worker thread behind pending writes; a non-null result
     * reaches the callback on the main thread.
     */
    public <T> Future<T> fetchAsync(String key, Class<T> clazz, ResultCallback<T> callback) {
        return store.readAsync(context, getStoreName(), key, clazz, callback);
    }

    /**
     * Called by the interceptor for every response that carries the version header.
     */
    public void onVersionChanged(String ver) {
        if (TextUtils.isEmpty(cacheVersion) || TextUtils.equals(cacheVersion, "null")) {
            //本次内存周期首次请求
            if(isRateLimited()){
                return;
            }
            requestConfig(null,null);
        } else {
            //和上次version不同后再比较大小
            if (!TextUtils.equals(cacheVersion, ver)) {
                try {
                    if(isRateLimited()){
                        return;
                    }
                    // Example: a cacheVersion of "12" and a header of "15" parse to 12 and 15, and
                    // 15 > 12 starts a full fetch. A header of "9" does nothing. A non-numeric
                    // value throws NumberFormatException, which is printed and ignored.
                    long verValue = Long.parseLong(cacheVersion);
                    long curVerValue = Long.parseLong(ver);
                    if (curVerValue > verValue) {
                        requestConfig((String)null, (ConfigListener)null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Limited when 500 ms or less has passed since lastRequestTime; a clock set back makes diff
     * negative, which also counts as limited.
     */
    private boolean isRateLimited(){
        long now = System.currentTimeMillis();
        long diff = now - lastRequestTime;
        if(diff<=500){
            return true;
        }
        return false;
    }

    /**
     * Asks EnvController only while the field is null; otherwise the cached value is returned.
     */
    Env getEnv() {
        if(env ==null){
            env = EnvController.getInstance().getEnv();
        }
        return env;
    }

    public String getCacheVersion() {
        return cacheVersion;
    }

    /**
     * Ignores an unchanged value and the literal string "null". Otherwise it updates memory at
     * once and saves asynchronously under the key loadCacheVersion reads.
     */
    void setCacheVersion(String cacheVersion) {
        if(TextUtils.equals(this.cacheVersion,cacheVersion)||TextUtils.equals(cacheVersion,"null")){
            return;
        }
        this.cacheVersion = cacheVersion;
        store.writeAsync(context,getStoreName(),"client_key_cache_version",cacheVersion);
    }

    /**
     * Example: a config_name of "conf" and versionName "2.3" give "conf_2.3", so each app version
     * has its own preferences file and starts with no stored config or cacheVersion.
     */
    private String getStoreName() {
        String version = getAppVersion(context);
        if(TextUtils.isEmpty(version)){
            version = "";
        }
        return context.getString(R.string.config_name)+"_"+version;
    }

    /**
     * Returns the string "null" when the package is not found, and getStoreName then uses it as
     * the suffix.
     */
    public static String getAppVersion(Context context) {
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = null;
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "null";
        }
    }
}
