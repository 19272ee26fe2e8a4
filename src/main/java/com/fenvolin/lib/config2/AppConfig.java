/*
 * Reads configuration strings by name from the config-center ConfigManager, either on the calling
 * thread or on a shared background thread that also posts the result to the main looper.
 * getConfigAsync queues work on a single-thread executor, so requests run one at a time in
 * submission order, and the Future and the callback receive the same value. getConfigValue parses
 * a named config as a JSON object and reads one field. loadAppConfig works separately: it reads
 * the stored app config from ConfigPrefs and fills it from the config.json asset when it is empty.
 */
package com.fenvolin.lib.config2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.log.Logger2;
import com.qualator.configcenter.ConfigManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 配置信息获取类
 */
public class AppConfig {

    private static final Logger2 LOG = LogHolder.getLogger();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 同步获取配置信息
     */
    public static String getConfig(Context context, String configName) {
        return ConfigManager.getInstance().fetch(configName, String.class);
    }

    /**
     * 异步获取配置信息
     */
    public static Future<String> getConfigAsync(Context context, final String configName,
                                                final ConfigCallback<String> callback) {
        // The queued task holds the application context rather than the caller's context.
        final Context applicationContext = context.getApplicationContext();
        return submitTask(new Callable<String>() {
            @Override
            public String call() {
                return loadAndCache();
            }

            // Fetches the config, posts the value to the callback and returns the same value as
            // the Future's result.
            public String loadAndCache() {
                final String config = getConfig(applicationContext, configName);
                deliverResult(config, callback);
                return config;
            }
        });
    }


    /**
     * 获取子配置信息
     */
    public static String getConfigValue(String configName, String name) {
        JSONObject object;
        // Stays "" when the config is not valid JSON; optString also returns "" for a missing
        // field.
        String value = "";
        try {
            String config = getConfig(null, configName);
            object = new JSONObject(config);
            value = object.optString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 提供给APP获取配置
     */
    public static String loadAppConfig(Context context) {
        // The first call with an empty stored value copies the config.json asset into preferences;
        // after that the stored copy is returned, so a changed asset does not replace a stored
        // value that is not empty.
        String config = ConfigPrefs.getString(context, "appconfig");
        if (TextUtils.isEmpty(config)) {
            config = UiUtil.readAssetString(context, "config.json");
            ConfigPrefs.putString(context, "appconfig", config);
        }
        return config;
    }

    private static <T> Future<T> submitTask(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }


    /**
     * With a null callback nothing is posted; otherwise onResult runs later on the main thread,
     * not on the executor thread.
     */
    static <T> void deliverResult(final T result, final ConfigCallback<T> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

}
