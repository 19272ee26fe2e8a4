/*
 * Android Application class that, only in the main process, stores the application context in a
 * static field and runs a fixed series of SDK and helper setups. The HTTP layer gets a header
 * provider that rebuilds common parameters on every request. A static exit routine sends a local
 * exit broadcast, then resets AppUtil's cached counters and credentials and clears the caches.
 */
package com.braravik.brand5.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.braravik.brand5.account.UserSession;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.core.CacheManager;
import com.braravik.brand5.net.ApiRequestUtil;
import com.braravik.brand5.stats.StatsStarter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.geili.fenvolin.flurry.android.FlurryAgent;
import com.geili.fenvolin.util.SafeConfig;
import com.fenvolin.lib.config.DeviceInfo2;
import com.fenvolin.lib.daemon.DaemonStarter;
import com.fenvolin.lib.device.ProcessUtils;
import com.fenvolin.lib.im.IMManager;
import com.fenvolin.net.HeaderProvider;
import com.fenvolin.net.HttpConfig;
import com.jalnelix.android.lib.splash.SplashHelper;
import com.qualator.wdimage.imagelib.ImageComponent;

import java.util.Map;

/**
 * 应用入口
 */
public class Brand5Application extends Application {
	/**
	 * Assigned only in initSdks, so it stays null before onCreate and in every process other than
	 * the main one.
	 */
	private static Context appContext = null;
	
	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 只在满足条件的进程中初始化
		if (ProcessUtils.isMainProcess(this)) {
			// Other processes skip all of the setup below, so getAppContext keeps returning null
			// there.
			initSdks();
		}
	}

	private void initSdks() {
		// Set before the other steps, so anything they trigger that reads getAppContext already
		// sees a value.
		appContext = this;
		AppUtil.setAppContext(this);
		SafeConfig.init(1771617044);
		// 初始化存储目录
		StorageUtils.ensureDir(AppUtil.getBrand5CacheDir());
		// 更新ConfigManager的一些信息
		AppUtil.checkConfigUpdate(this, true);
		// 数据统计
		FlurryAgent.setReportLocation(false);
		// 关闭flurry的崩溃捕获功能
		FlurryAgent.setCaptureUncaughtExceptions(false);
		// 初始化数据统计框架
		StatsStarter.start(this);
		// The provider calls ApiRequestUtil.buildCommonParams() each time it is asked, so params are
		// read on demand rather than captured once here.
		HttpConfig.setHeaderProvider(new HeaderProvider() {
			@Override
			public Map<String, String> getHeaders() {
				return ApiRequestUtil.buildCommonParams();
			}
		});
		ImageComponent.getInstance().initWithDefaults(Brand5Application.this);
		// daemon初始化
		DaemonStarter.startServer(Brand5Application.this);
		UserStore.getUserId(Brand5Application.this);
		// 开启启动图的相关逻辑
		SplashHelper.fetchConfig(Brand5Application.this, "banjia_splash");
		IMManager.getInstance().setP2pEnabled(false);
		UserSession.refreshVisitorInfo();
		DeviceInfo2.setAppKey("YOUR_APP_KEY");
	}

	/**
	 * Does not finish activities or end the process itself; it only notifies in-app receivers of
	 * the exit action and resets state.
	 */
	public static void exitApp(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.braravik.brand5.EXIT_APP");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// LocalBroadcastManager delivers only inside this app, and sendBroadcast queues delivery,
		// so receivers run after the fields below are already reset.
		UiUtil.getLocalBroadcastManager(context).sendBroadcast(intent);

		AppUtil.activeCount = 0;
		AppUtil.cachedToken = null;
		AppUtil.cachedSessionKey = null;

		// 清理数据
		CacheManager.clearAll();
	}
}
