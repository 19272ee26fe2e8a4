package com.braravik.brand5.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.braravik.brand5.analytics.AnalyticsSetup;
import com.braravik.brand5.config.ConfigManager;
import com.braravik.brand5.core.LocalBroadcast;
import com.braravik.brand5.core.SessionManager;
import com.braravik.brand5.params.HeaderParams;
import com.braravik.brand5.storage.StorageCleaner;
import com.braravik.brand5.storage.StorageManager;
import com.geili.fenvolin.flurry.android.FlurryAgent;
import com.geili.fenvolin.util.SafeConfig;
import com.fenvolin.http.CommonParams;
import com.fenvolin.http.CommonParamsProvider;
import com.fenvolin.lib.component.AppComponent;
import com.fenvolin.lib.component.ComponentManager;
import com.fenvolin.lib.daemon.DaemonManager;
import com.fenvolin.lib.im.IMManager;
import com.fenvolin.lib.process.ProcessUtil;
import com.fenvolin.lib.sdk.SdkConfig;
import com.fenvolin.lib.splash.SplashManager;

import java.util.Map;

/**
 * 应用入口
 */
public class Brand5Application extends Application {
	private static Context appContext = null;
	
	/**
	 * Returns null in any process other than the main one, because appContext is assigned only
	 * inside initSdks.
	 */
	public static Context getAppContext() {
		return appContext;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 只在满足条件的进程中初始化
		if (ProcessUtil.isMainProcess(this)) {
			initSdks();
		}
	}

	private void initSdks() {
		appContext = this;
		SessionManager.init(this);
		SafeConfig.init(1771617044);
		// 初始化StorageManager
		StorageManager.init(Brand5Application.this);
		// 更新ConfigManager的一些信息
		ConfigManager.update(SessionManager.getCurrent());
		// 数据统计
		FlurryAgent.setReportLocation(false);
		// 关闭flurry的崩溃捕获功能
		FlurryAgent.setCaptureUncaughtExceptions(false);
		// 初始化数据统计框架
		AnalyticsSetup.init();
		// The provider calls HeaderParams.getParams() each time it is asked, so params are read on
		// demand rather than captured once here.
		CommonParams.setProvider(new CommonParamsProvider() {
			@Override
			public Map<String, String> getParams() {
				return HeaderParams.getParams();
			}
		});
		ComponentManager.setup(new AppComponent(Brand5Application.this));
		// daemon初始化
		DaemonManager.init(Brand5Application.this);
		SessionManager.update(Brand5Application.this, true);
		SplashManager.setAsyncLoad(false);
		// 开启启动图的相关逻辑
		SplashManager.init(Brand5Application.this);
		IMManager.getInstance().setP2pEnabled(false);
		SessionManager.refresh(this, false);
		SdkConfig.setAppKey("YOUR_APP_KEY");
	}

	/**
	 * The exit broadcast is sent before the session fields are reset and storage is cleared.
	 */
	public static void exitApp(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.braravik.brand5.EXIT_APP");
		intent.addCategory("android.intent.category.DEFAULT");
		LocalBroadcast.getInstance(context).sendBroadcast(intent);

		SessionManager.sessionState = 0;
		SessionManager.userId = null;
		SessionManager.token = null;

		// 清理数据
		StorageCleaner.clear(context);
	}
}
