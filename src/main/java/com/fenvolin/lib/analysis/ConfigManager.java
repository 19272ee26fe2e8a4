/*
 * Holds the process-wide analysis switch config in static state and decides when to fetch it.
 * requestConfig either reuses the held config or calls loadConfig. When the network is up,
 * loadConfig asks the server through ConfigRequest on a TaskExecutor task. When it is not, or
 * after a request error, loadLocalConfig reads the JSON that ConfigRequest saved under
 * "key_config". The other static methods read the held config and give false or null while none is
 * held. The callback's onReady fires only when the resulting config has sdkSwitch equal to 1.
 */
package com.fenvolin.lib.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.request.ErrorHolder;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.analysis.parser.ConfigParser;
import com.fenvolin.lib.analysis.request.ConfigRequest;
import com.fenvolin.lib.analysis.request.ResponseListener;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.PrefsUtil;
import com.fenvolin.lib.config.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    static final Logger2 logger = NetworkUtils.getLogger();
    /**
     * Shared by all callers and null until a server response, the stored copy or defaultConfig
     * sets it; it is never reset to null here.
     */
    static SwitchModel config;

    // set when the config came from local storage, so the next request asks the server again
    static boolean configLoaded = false;

    private static void loadConfig(final Context context, final ConfigCallback callback) {
        // Without network the stored copy is used right away, on the caller's thread.
        if(!IdentityUtil.isNetworkAvailable(context)){
            loadLocalConfig(context, callback);
        }else{
        // The request is started from a TaskExecutor task, and its results arrive through the
        // listener below.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                logger.error("doRequestConfig(): request config message");
                new ConfigRequest(null, new ResponseListener<SwitchModel>() {
                    @Override
                    public void onSuccess(SwitchModel model) {
                        ConfigManager.config = model;
                        // A server result clears the flag, so later requestConfig calls reuse it
                        // instead of fetching again.
                        configLoaded = false;
                        logger.error("mSwitchModel.sdkSwitch " + ConfigManager.config.sdkSwitch);
                        if (isSdkEnabled()) {
                            callback.onReady();
                        }
                    }
                    @Override
                    public void onError(ErrorHolder errorHolder) {
                        // Any request error falls back to the stored copy or the defaults.
                        loadLocalConfig(context,callback);
                        logger.error("doRequestConfig(): get config onFailure: " + errorHolder.error.getErrorMessage());
                    }
                }).execute();
            }
        });
        }
    }

    /**
     * Parses the saved server body. If it is absent or fails to parse, the held config stays as it
     * was, and defaultConfig fills in only when none is held. Example: a first start offline with
     * nothing saved gives defaultConfig, whose sdkSwitch of 1 makes onReady fire.
     */
    static void loadLocalConfig(Context context, ConfigCallback callback) {
        logger.debug((Object) "getConfigFromLocal(): get local config message");
        String value = PrefsUtil.getString(context, "key_config");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                config = new ConfigParser().parse(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (config == null) {
            config = defaultConfig();
        }

        configLoaded = true;
        if (isSdkEnabled()) {
            callback.onReady();
        }
    }

    /**
     * Builds the fallback config: SDK on, crash and autoreport off, report level 4, and two
     * enabled rules keyed "4100" and "4101", each with rate 1 and level 1.
     */
    public static SwitchModel defaultConfig() {
        SwitchModel ret = new SwitchModel();

        ret.crashSwitch = 0;
        ret.autoreportSwitch = 0;
        ret.sdkSwitch = 1;
        ret.reportLevel = 4;

        ret.rules = new HashMap<String, SampleRule>();
        SampleRule rule100 = new SampleRule();
        rule100.rate = 1;
        rule100.enabled = true;
        rule100.level = 1;
        rule100.key = "4100";
        SampleRule rule101 = new SampleRule();
        rule101.level = 1;
        rule101.enabled = true;
        rule101.rate = 1;
        rule101.key = "4101";

        ret.rules.put(rule100.key, rule100);
        ret.rules.put(rule101.key, rule101);

        return ret;
    }

    public static void requestConfig(Context context, ConfigCallback callback) {
        logger.error("requestConfig ");
        if (context == null) {
            return;
        }
        // A fetch is made when nothing is held or when the held config came from storage. A server
        // config that is already held is reused and no request is sent.
        if (config == null || configLoaded) {
            loadConfig(context, callback);
        } else {
            if (isSdkEnabled()) {
                callback.onReady();
            }
        }
    }

    public static boolean isSdkEnabled() {
        return config != null && config.sdkSwitch == 1;
    }

    public static SampleRule getRule(String apmType) {
        return config != null ? config.rules.get(apmType) : null;
    }

    public static Map<String, SampleRule> getRules() {
        return config != null ? config.rules : null;
    }

    public static boolean isCrashEnabled() {
        return config != null && config.crashSwitch == 1;
    }

    /**
     * True for any held config, including one from storage or from defaults.
     */
    public static boolean isConfigLoaded() {
        return config != null;
    }
}
