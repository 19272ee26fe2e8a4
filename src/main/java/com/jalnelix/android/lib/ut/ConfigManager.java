/*
 * Holds the remote tracking configuration as a lazily created singleton and answers settings
 * queries from it, using built-in defaults while no config is loaded. init issues an async request
 * with an x-origin header, fetches the "utConfig" key once and subscribes to its changes. Both
 * paths parse the JSON into config through updateConfig, which also shuts tracking down through
 * WDUT.close when utEnabled is false. dispose unregisters the change listener, and the getters
 * read config without taking any lock.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.bean.SizeSelector;
import com.jalnelix.android.lib.ut.bean.config.Config;
import com.jalnelix.android.lib.ut.bean.config.Priority;
import com.jalnelix.android.lib.ut.bean.config.Sampling;
import com.jalnelix.android.lib.ut.bean.config.Tactics;
import com.jalnelix.android.lib.ut.registry.ListenerRegistry;
import com.jalnelix.android.lib.ut.util.JsonUtils;
import com.jalnelix.android.lib.ut.util.NetworkUtil;
import com.jalnelix.vap.android.handler.RequestHandler;
import com.qualator.configcenter.ConfigListener;
import com.qualator.configcenter.ResultCallback;
import com.qualator.network.vap.core.VapCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置中心：接入动态化配置。
 */
final class ConfigManager {
	/**
	 * Null until the first value is parsed; every getter treats null as "use the defaults".
	 */
	private Config config;
	
	/**
	 * Tri-state cache of WDUT.debug(): null means it has not been read yet.
	 */
	private Boolean debugMode;
	
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built object.
	 */
	private static volatile ConfigManager instance = null;

    private final ListenerRegistry eventCache = new ListenerRegistry();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private ConfigManager(){
		
	}
	
	static ConfigManager getInstance(){
		if(instance == null)
		{
			synchronized(ConfigManager.class) {
				if(instance == null)
				{
					instance = new ConfigManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Kept so dispose can unregister the same listener object that init added.
	 */
	private ConfigListener configListener;
	
	void init() {
        VapCore.getInstance().requestAsync("vdash", "vdash.utCollector", "0.2", new RequestHandler() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>(1);

                map.put("x-origin", "WindTrack");

                return map;
            }
        });
		com.qualator.configcenter.ConfigManager configManager = com.qualator.configcenter.ConfigManager.getInstance();
		// The one-time fetch passes online=false, so it only fills config when none is set yet; a
		// pushed change that arrived first is not overwritten by a later fetch result.
		configManager.fetchAsync("utConfig", String.class, new ResultCallback<String>() {
			@Override
			public void onResult(String value) {
				updateConfig(value, false);
			}
		});
		
		configListener = new ConfigListener() {
			@Override
			public void onConfigChanged(String key, Object value) {
				// Pushed changes pass online=true and always replace the current config.
				updateConfig(value, true);
			}
		};
		
		configManager.addListener("utConfig", configListener);
	}
	
	private void updateConfig(Object value, boolean online){
        WDUT.log.info("[ONLIEN :"+online+"]"+value);
        if(value == null) {
            return;
        } else {
            String json = value.toString();

            if (config == null || online) {
                // Locks on the singleton itself; the getters below do not take this lock.
                synchronized (instance) {
                    config = JsonUtils.fromJson(json, Config.class);
                }
            }

            // Checked on every non-null value, even one that was not applied, so a disabled config
            // closes tracking each time it is delivered.
            if (config != null && !config.utEnabled) {
                WDUT.close();
            }
        }
	}
	
	/**
	 * 清理资源
	 */
	void dispose(){
		if(configListener != null){
			com.qualator.configcenter.ConfigManager.getInstance().removeListener(configListener);
		}
		
		configListener = null;
	}
	
	/**
	 * 根据事件ID,查询当前配置的事件优先级。
     */
	public int getPriority(int eventId) {
		// Linear search where the first entry with a matching event id wins; no config, no list or
		// no match all give 0.
		if(config == null || config.utEventPriorityList == null) {
			return 0;
		}
		
		ArrayList<Priority> list = config.utEventPriorityList;
		
		for(int i = 0, len = list.size(); i < len; i++) {
			Priority priority = list.get(i);
			if(priority.eventid == eventId) {
				return priority.priority;
			}
		}
		
		return 0;
	}
	
	/**
	 * 是否开启CRASH上报
     */
	public boolean isCrashEnabled (){
		// 用户配置了，则优先使用用户配置
		if(config != null){
			// A loaded config takes precedence over the local setup, and crash reporting also
			// requires utEnabled.
			return config.utCrashEnabled && config.utEnabled;
		}else{
			StatConfiguration conf = WDUT.getStatConfiguration();
			// With neither a loaded config nor a local configuration, crash reporting defaults to
			// on.
			return conf == null ? true : conf.traceCrash;
		}
		
	}

	/**
	 * 根据配置，每次请求数据的数量。
	 */
	public int getUploadBatchNum(Context context) {
		// Without a context the batch size is 1, the same as in debug mode.
		if(context == null) {
			return 1;
		}
		
		if(debugMode != null && debugMode) {
			return 1;
		}
		
		// Read once and cached; after a true result, later calls return 1 before any network
		// check.
		if(debugMode == null) {
			debugMode = WDUT.debug();
		}

		boolean isWIFI = NetworkUtil.isWifi(context);
		
		if(config == null) {
			return SizeSelector.pickSize(isWIFI);
		}
		
		final int data_strategy = config.utUploadStrategy;

		int real_msg_size = 1;

		// utUploadStrategy holds an ordinal of Tactics, and INSTANT forces a batch of 1.
		if (Tactics.INSTANT.ordinal() == data_strategy) {
			return 1;
		} else {
			// 根据配置的大小，选择款网或者流量情况 确定 real_msg_size
			if (config.utBatchNumOfUpload == null || config.utBatchNumOfUpload.isEmpty()) {
				real_msg_size = SizeSelector.pickSize(isWIFI);
			} else {
				// 见配置
				HashMap<String, Integer> utBatchNumOfUpload = config.utBatchNumOfUpload;

				// Example: on Wi-Fi with the map {mobile: 5} there is no "wifi" key, so the
				// fallback gives 16; on mobile the same map gives 5.
				if (isWIFI && utBatchNumOfUpload.containsKey("wifi")) {

					real_msg_size = utBatchNumOfUpload.get("wifi");

				} else if (!isWIFI && utBatchNumOfUpload.containsKey("mobile")) {

					real_msg_size =
							utBatchNumOfUpload.get("mobile");

				} else {
					if (isWIFI) {
						real_msg_size = 4 * 4;

					} else {
						real_msg_size = 4 * 2;
					}
				}
			}
		}
		
		return real_msg_size;
	}

	/**
	 * session 重置时间
	 */
	public int getSessionResetDuration() {
		// Configured seconds become milliseconds, so 60 gives 60000; zero or no config gives
		// 30000.
		return config != null && config.utDurationOfResetSession != 0 ? (config.utDurationOfResetSession * 1000)
				: 30 * 1000;
	}

	/**
	 * 获取事件的采样率，未配置时为100
	 */
	public int getSampleRate(int eventId, boolean isFailed) {
		int R_event = 100; // 基础event的采样率
		// An empty or missing list means a rate of 100 for every event.
		if(config == null || config.utSampleRateList == null || config.utSampleRateList.size() == 0) {
			return 100;
		}
		
		ArrayList<Sampling> list = config.utSampleRateList;
		for(int i = 0, len = list.size(); i < len; i++) {
			Sampling sampling = list.get(i);
			if(sampling.eventid == eventId) {
				// The first matching id decides; an id not in the list keeps the base rate of 100.
				R_event = isFailed ? sampling.rateOfFailed : sampling.rateOfSuccess;
				break;
			}
		}
		
		return R_event;
	}

	/**
	 * 默认 10%
	 */
	public int getSelfSampleRate() {
		if(config == null) {
			return 10;
		}
		
		// Once a config is loaded, its value is used as is, even if it is 0.
		return config.utSelfSampleRate;
	}
	
}
