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
import com.braravik.brand5.base.AppInitializer;
import com.braravik.brand5.jump.AlarmInfo;
import com.braravik.brand5.jump.JumpFactory;
import com.braravik.brand5.stats.EventTracker;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.util.AppUtils;
import com.braravik.brand5.util.PrefUtils;
import com.fenvolin.lib.config.LibConfig;
import com.fenvolin.lib.push.PushManager;
import com.fenvolin.lib.splash.SplashImageView;

public class SplashActivity extends Activity{
	Context context;
	/**
	 * Set when the splash ad is tapped, so the delayed jump to the main screen is skipped.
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
		
		setContentView(R.layout.activity_splash);
		adClicked = false;
		
		//延时跳转到主界面
		initStartup();
		
		TypedValue typedValue = new TypedValue();
	    // Calculate ActionBar height
	    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
	    	// Stored in pixels, converted from the theme's action bar size.
	    	int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
	    	//将actionBar高度存入配置中
	    	AppConfig.setActionBarHeight(this, actionBarHeight);
	    }
	    
	    SplashImageView splashImage = (SplashImageView) findViewById(R.id.splash_img);
	    splashImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The tag holds the ad's jump data. An empty tag makes the tap do nothing.
			    String splashData = (String)v.getTag();
			    if (!TextUtils.isEmpty(splashData)) {
				    EventTracker.onEvent(context, 
				    		"click", "screen", 
				    		null, null, splashData);
					
				    AlarmInfo alarmInfo = JumpFactory.parse(splashData);
				    alarmInfo.source = 7;
					JumpFactory.create(AppConfig.getAppContext(), alarmInfo).jump();
					finish();
					
					// This runs on the main thread before the delayed runnable can, so the
					// runnable always sees it.
					adClicked = true;
			    }
			}
		});
	}
	
	/**
	 * Back is ignored while the splash is showing.
	 */
	@Override
	public void onBackPressed() {
	}
	
	private void initStartup() {
		AppConfig.currentTab = 1;
		
		// 统计：启动
		EventTracker.onSimpleEvent(this, "open", "app");
		
		// 记录启动时间
		PrefUtils.putLong(context, "startup_timestamp", System.currentTimeMillis());

		PushManager.setDebug(DebugActivity.isDebugMode());
		
		// Posting defers AppInitializer.init until after onCreate returns.
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				AppInitializer.init();
			}
		});
		
		// 初始化debug模式
		LibConfig.getInstance().setDebug(DebugActivity.isDebugMode());	
		EventTracker.init(this);
		AppConfig.setStartupFlag(this, true);
		
		// After 3000 ms, open the newcomer tips until the pref is set to false, otherwise the main
		// screen.
		AppUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!adClicked) {
					Intent intent = null;
					if(PrefUtils.getBoolean(context, "should_show_newertip", true)) {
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
