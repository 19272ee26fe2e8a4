/*
 * Shows a full-screen splash while doing start-up work: stats, the startup timestamp, log and
 * debug flags, a deferred visitor refresh and the stored action bar height. After a delay it opens
 * the newcomer tips or the main screen. Tapping the splash image, when its tag holds a jump URL,
 * runs that jump instead and sets adClicked, so the delayed navigation then does nothing.
 */
package com.braravik.brand5.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.braravik.brand5.R;
import com.braravik.brand5.ui.activity.MainActivity;
import com.braravik.brand5.ui.activity.NewerTipActivity;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.account.UserSession;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.AppContext;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.log.LogConfig;
import com.jalnelix.android.lib.splash.SplashImageView;

public class SplashActivity extends Activity{
	Context context;
	/**
	 * Shared by the tap handler and the delayed task; once it is true, the timed navigation is
	 * skipped.
	 */
	boolean adClicked = false;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Must follow requestWindowFeature, which Android allows only before the content view is
		// set.
		setContentView(R.layout.activity_splash);
		adClicked = false;
		
		//延时跳转到主界面
		initStartup();
		
		TypedValue typedValue = new TypedValue();
	    // Calculate ActionBar height
	    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
	    	int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
	    	//将actionBar高度存入配置中
	    	AppConfig.setActionBarHeight(this, actionBarHeight);
	    }
	    
	    SplashImageView splashImage = (SplashImageView) findViewById(R.id.sI_view);
	    splashImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The image carries its jump target as a String tag; a missing or empty tag makes
			    // the tap do nothing.
			    String splashData = (String)v.getTag();
			    if (!TextUtils.isEmpty(splashData)) {
				    EventReporter.sendEvent(context, 
				    		"click", "screen", 
				    		null, null, splashData);
					
				    JumpInfo jumpInfo = JumpExecutorFactory.parseUrl(splashData);
				    jumpInfo.fromType = JumpInfo.JUMP_FROM_SPLASH;
					JumpExecutorFactory.createExecutor(AppUtil.getAppContext(), jumpInfo).execute();
					finish();
					
					adClicked = true;
			    }
			}
		});
	}
	
	@Override
	public void onBackPressed() {
	}
	
	private void initStartup() {
		AppConfig.currentTab = 1;
		
		// 统计：启动
		EventReporter.reportEvent(this, "open", "app");
		
		// 记录启动时间
		StorageUtils.putLong(context, "startup_timestamp", System.currentTimeMillis());

		LogConfig.setEnabled(AppContext.isDebuggable());
		
		// Posting defers the visitor refresh until after onCreate returns.
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				UserSession.refreshVisitorInfo();
			}
		});
		
		// 初始化debug模式
		DeviceInfo.setDebug(AppContext.isDebuggable());	
		EventReporter.startStats(this);
		AppConfig.setStartupFlag(this, true);
		
		// Runs after 3000 ms. While the stored flag is missing or true it opens NewerTipActivity,
		// otherwise MainActivity, and then closes the splash.
		UiUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!adClicked) {
					Intent intent = null;
					if(StorageUtils.getBoolean(context, "should_show_newertip", true)) {
						intent = new Intent(context, NewerTipActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(context, MainActivity.class);
						startActivity(intent);
					}
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); 
					finish();
				}
			}
		}, 3000);
	}
}
