/*
 * Base for the app's screens: on creation it runs one-time startup work, records how the app was
 * opened, hides the title bar and listens for the app-wide exit broadcast, which it answers by
 * finishing. Startup in initApp sends the config, init, ad and category requests and queues two
 * config fetches on the task scheduler. A shared options menu is built once, then each item is
 * shown or hidden by subclass type, and selections dispatch on item id. finish() can reopen
 * MainActivity when a screen reached from a push or outside link would otherwise leave the app.
 * The static bFristStart and lastPauseTime and the AppState launched flag are shared by all
 * screens, and Brand5App.exitApp resets two of them.
 */
package com.braravik.brand5;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.braravik.brand5.api.AdRequest;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.api.CategoryRequest;
import com.braravik.brand5.api.ConfigUpdateRequest;
import com.braravik.brand5.api.InitRequest;
import com.braravik.brand5.api.RequestCallback;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.core.CacheManager;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.core.ProcessHelper;
import com.braravik.brand5.core.TaskScheduler;
import com.braravik.brand5.jump.JumpHandler;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.view.PromotionContentView;
import com.braravik.brand5.utils.EventLogger;
import com.geili.fenvolin.flurry.android.FlurryAgent;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * These index items by their place in the menu for menu.getItem, but BASE_MENU, REFRESH_MENU,
	 * DRAWER_MENU and QUIT_APP_MENU (plus offsets 1 and 2) are also given to menu.add as item ids,
	 * so one constant can mean a position in one place and an id in another.
	 */
	private static final int BACK_MAIN = 0;
	private static final int DEL_OFFLINE_MENU = 1;
	private static final int BASE_MENU = 2;
	private static final int REFRESH_MENU = 3;
	private static final int CLOSE_MENU = 2;
	private static final int DRAWER_MENU = 4;
	private static final int QUIT_APP_MENU = 5;

	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	protected static final Logger2 logger = LoggerFactory.getLogger("brand5");
	
	protected LayoutInflater mInflater = null;
	protected Resources mResources = null;
	
	public static boolean mHaveUpdateUMengOnlineConfig = false;
	
	/**
	 * Taken from the comeFromKEY extra when non-empty; the push and outside-link values drive the
	 * open tracking in onCreate and the return-to-main check in finish.
	 */
	protected String mComeFrom = "comeFromNormal";
	protected boolean isResume = false;
	protected boolean isVoluntaryBack = false;
	
	/**
	 * Starts at Long.MAX_VALUE so resumeTime - lastPauseTime is negative and no background event
	 * is tracked until onCreate or onPause stores a real time.
	 */
	public static long lastPauseTime = Long.MAX_VALUE;
	/**
	 * True until the first screen in the process runs initApp; Brand5App.exitApp sets it back so
	 * the next screen repeats startup.
	 */
	public static boolean bFristStart = true;
	
	protected String mUpdateHostRequestRefer = "";
	public String mGetCategoryRequest = "";
	public String mGetAdRequest = "";

	/**
	 * Calls the overridden finish(), so back buttons also go through the return-to-main check.
	 */
	protected View.OnClickListener mBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_KEY);
	}
	
	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	/**
	 * Hooks reached through mRequestHandler; subclasses override them to handle request results by
	 * API id.
	 */
	protected void onSuccess(int whichApi, Object obj) {}

	protected void onFail(int whichApi, RequestError error) {}

	protected LocalBroadcastManager getLoacalBroadcastManager() {
		// Same manager Brand5App.exitApp sends the exit broadcast on, so registering with it is
		// what lets that broadcast reach this screen.
		return Brand5App.getBroadcastManager();
	}
	
	public void doLocalJS() {
		// The task reads mUpdateHostRequestRefer when it runs on the scheduler, not when it is
		// submitted.
		TaskScheduler.getInstance().submit(new LocalJsTask(this));
	}
	
	public static void doGetProcessor() {
		TaskScheduler.getInstance().submit(new ProcessorTask());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initApp and the request constructors, which read AppUtil.getAppContext().
		AppUtil.setAppContext(getApplicationContext());

		// 初始化界面接口
		if (bFristStart || this instanceof SplashActivity) {
			// Startup runs for the first screen in the process and again for every SplashActivity,
			// even after bFristStart is cleared.
			PrefUtils.put("theLastUseApp",
					System.currentTimeMillis());
			initApp();
			//push initial
			if (PrefUtils.getBoolean("push_enabled", true)) {
				// pushStarted is cleared before the push SDK is initialized, and only when the
				// push_enabled preference, which defaults to true, allows it.
				AppContext.pushStarted = false;
				com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext());
			}
			bFristStart = false;
			ChannelSelection.setCurrentCategory((Category) null);
		} else {
			// On later screens the channel selection is reset only when AppConfig.channelChanged
			// is set.
			if (AppConfig.channelChanged) {
				ChannelSelection.reset();
			}
		}

		Intent intent = getIntent();
		String comeFrom = intent
				.getStringExtra("comeFromKEY");
		if (!TextUtils.isEmpty(comeFrom)) {
			mComeFrom = comeFrom;
		}

		// On the first screen since launch, an open event with source outerLink or push is tracked
		// only for non-splash screens reached that way; lastPauseTime is set to now so the first
		// onResume finds under 3000 ms elapsed and tracks no background return.
		if (!AppState.isLaunched()) {
			String come;
			if (!(this instanceof SplashActivity)) {
				if (mComeFrom.equals("comeFromOutLinker")) {
					come = "outerLink";
					new EventTracker().track(
							"open", come, "", "",
							true, true);
				} else if (mComeFrom.equals("comeFromPush")) {
					come = "push";
					new EventTracker().track(
							"open", come, "", "",
							true, true);
				}
			}
			AppState.setLaunched(true);
			BaseActivity.lastPauseTime = System.currentTimeMillis();
		}

		// 去掉系统Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title request above must come before any content is set, so subclasses set their
		// layout only after super.onCreate returns.
		mInflater = LayoutInflater.from(this);
		mResources = getResources();
		IntentFilter baseIntentFilter = new IntentFilter();
		baseIntentFilter.addAction("com.brand5.exit_app");
		baseIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registered here and unregistered in onDestroy; while registered, the screen finishes
		// when com.brand5.exit_app is broadcast.
		getLoacalBroadcastManager().registerReceiver(mBaseReceiver, baseIntentFilter);
	}

	/**
	 * Requests go out in a fixed order: config update and init with the six key entries, then ad,
	 * then category; the same map instance is passed to every request and gains entries after the
	 * first two are constructed.
	 */
	protected void initApp() {
		// statistics initial
		PromotionContentView.scrollOffset = 0;
		
		ChannelSelection.reset();

		// IdentityHashMap keeps every "key" entry, since each key is a distinct String instance
		Map<String, Object> paramsMap = new IdentityHashMap<String, Object>();
		paramsMap.put(new String("key"), "filter_url");
		paramsMap.put(new String("key"), "cookieOrder");
		paramsMap.put(new String("key"), "pName");
		paramsMap.put(new String("key"), "white_p");
		paramsMap.put(new String("key"), "alertKiller");
		paramsMap.put(new String("key"), "recall");
		
		ConfigUpdateRequest configUpdateRequest = new ConfigUpdateRequest(AppUtil.getAppContext(), paramsMap);
		configUpdateRequest.send();
		
		InitRequest initRequest = new InitRequest(AppUtil.getAppContext(), paramsMap);
		initRequest.send();
		
		// The literal "refer" is interned, so this key and the later "refer" key are one instance
		// and the later put replaces this value instead of adding a second entry.
		paramsMap.put("refer", mUpdateHostRequestRefer);
		paramsMap.put("appType", "banjia");

		ApiRequest adRequest = new AdRequest(AppUtil.getAppContext(), paramsMap);
		adRequest.send();
		
		// The category request gets the ad request's referValue as its refer.
		paramsMap.put("refer", adRequest.referValue);

		ApiRequest categoryRequest = new CategoryRequest(AppUtil.getAppContext(), paramsMap);
		categoryRequest.send();
		mGetCategoryRequest = categoryRequest.referValue;

		doLocalJS();
		doGetProcessor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getLoacalBroadcastManager().unregisterReceiver(mBaseReceiver);
		// Runs when any screen is destroyed, not only the last one.
		ProcessHelper.killProcess(this, 3);
		ImageLoader.release(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// SplashActivity gets an empty menu; other screens get six items in a fixed order that the
		// onPrepare helpers depend on, since they fetch items by position.
		if (!(this instanceof SplashActivity)) {
			menu.add(BACK_MAIN, BASE_MENU, 1, "返回首页");
			// Ids and positions differ from here on: this position-1 item has id REFRESH_MENU, the
			// close item at position 2 has id DRAWER_MENU, and refresh at position 3 has id
			// QUIT_APP_MENU.
			menu.add(0, REFRESH_MENU, 2, "删除卖光的商品");
			menu.add(0, DRAWER_MENU, 3, "关闭");
			menu.add(0, QUIT_APP_MENU, 4, "刷新");
			menu.add(0, QUIT_APP_MENU + 1, 5, "抽屉");
			menu.add(0, QUIT_APP_MENU + 2, 6, "退出");
			
			menu.getItem(0).setIcon(com.braravik.brand5.R.drawable.ic_menu_base);
			menu.getItem(1).setIcon(com.braravik.brand5.R.drawable.ic_menu_del_klu);
			menu.getItem(2).setIcon(com.braravik.brand5.R.drawable.ic_menu_close);
			menu.getItem(3).setIcon(com.braravik.brand5.R.drawable.ic_menu_refresh);
			menu.getItem(4).setIcon(com.braravik.brand5.R.drawable.ic_menu_drawer);
			menu.getItem(5).setIcon(com.braravik.brand5.R.drawable.ic_menu_quit);
		}

		return true;
	}

	private void onPrepareDelOffineItemMenu(Menu menu) {
		MenuItem delItem = menu.getItem(DEL_OFFLINE_MENU);
		// The delete sold-out item shows only in MainActivity while it is selecting favorites.
		if ((this instanceof MainActivity) && ((MainActivity) this).isFavoriteSelecting()) {
			delItem.setVisible(true);
		} else {
			delItem.setVisible(false);
		}
	}

	private void onPrepareCloseMenu(Menu menu) {
		MenuItem closeItem = menu.getItem(CLOSE_MENU);
		if (this instanceof WebViewNewActivity) {
			closeItem.setVisible(true);
		} else {
			closeItem.setVisible(false);
		}
	}

	private void onPrepareRefreshMenu(Menu menu) {
		MenuItem refreshItem = menu.getItem(REFRESH_MENU);
		boolean b = (this instanceof WebViewNewActivity) || (this instanceof BabyDetailActivity);

		if (b)
			refreshItem.setVisible(true);
		else
			refreshItem.setVisible(false);
	}

	private void onPrepareBackMainMenu(Menu menu) {
		MenuItem itemBaseMainActivity = menu.getItem(BACK_MAIN);
		boolean b;
		if (this instanceof MainActivity) {
			// In MainActivity back-to-home shows only when its menu is closeable; every other
			// screen shows it.
			b = ((MainActivity) this).isMenuCloseable();
		} else {
			b = true;
		}
		if (b) {
			itemBaseMainActivity.setVisible(true);
		} else {
			itemBaseMainActivity.setVisible(false);
		}
	}

	private void onPrepareDrawerMenu(Menu menu) {
		MenuItem itemDrawer = menu.getItem(DRAWER_MENU);
		boolean touchAllowed = false;
		if (this instanceof MainActivity) {
			MainActivity activity = (MainActivity) (this);
			touchAllowed = activity.isTouchAllowed();
		}
		if (touchAllowed) {
			itemDrawer.setVisible(true);
		} else {
			itemDrawer.setVisible(false);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// A failure in any helper is caught and printed, and true is still returned so the menu is
		// shown.
		try {
			EventLogger.logEvent("onclick_menuKey");
			onPrepareBackMainMenu(menu);
			onPrepareDelOffineItemMenu(menu);
			onPrepareCloseMenu(menu);
			onPrepareRefreshMenu(menu);
			onPrepareDrawerMenu(menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		new EventTracker().track("open",
				"menuBtn", "", "", true, false);
		String httpUrl;
		// Cases match item ids, not positions: QUIT_APP_MENU is refresh, +1 is drawer, +2 is quit,
		// REFRESH_MENU is delete sold-out, DRAWER_MENU is close and BASE_MENU is back to home.
		switch (item.getItemId()) {
		case QUIT_APP_MENU:
			if (this instanceof WebViewNewActivity) {
				((WebViewNewActivity) this).reloadPage();
			} else if (this instanceof BabyDetailActivity) {
				((BabyDetailActivity) this).loadDetail();
			}
			break;

		case QUIT_APP_MENU + 1: {
			if (this instanceof MainActivity) {
				((MainActivity) this).showMenu();
			}
			break;
		}

		case QUIT_APP_MENU + 2:
			EventLogger.logEvent("exitApp_1");
			AppUtil.exitApp(this);
			break;

		case REFRESH_MENU:
			EventLogger.logEvent("action_delete_0");
			if (this instanceof MainActivity) {
				((MainActivity) this).refreshFavorites();
			}
			break;

		case DRAWER_MENU:
			if (this instanceof WebViewNewActivity) {
				finish();
			}
			break;
		case BASE_MENU:
			//返回首页
			httpUrl = AppState.buildUrl("kdssgtb=quicbuy&channel=1000a&type=100&id=0&title=全部&categorytype=CATEGORY", false);
			JumpHandler.jump(httpUrl, this);
			break;
		}
		// Returning false lets the platform continue its normal handling of the item.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			EventLogger.logEvent("onclick_backKey");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True only when the screen came from a push or outside link (or mComeFrom is null), the
	 * task's base activity name contains neither MainActivity nor SplashActivity, and the task
	 * holds one activity; e.g. a WebViewNewActivity opened alone from a push gives true, one
	 * opened over MainActivity gives false.
	 */
	protected boolean shouleReturnMainActivity() {
		ComponentName topActivity;
		int numActivities;
		int class_index;
		boolean ret = false;
		if ((mComeFrom == null)
				|| mComeFrom
						.equalsIgnoreCase("comeFromPush")
				|| mComeFrom
						.equalsIgnoreCase("comeFromOutLinker")) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			topActivity = am.getRunningTasks(
					1).get(0).baseActivity;
			numActivities = am
					.getRunningTasks(1).get(0).numActivities;
			String class_name = topActivity.getClassName();
			class_index = class_name.indexOf(MainActivity.class
					.getSimpleName());
			if (class_index < 0) {
				class_index = class_name.indexOf(SplashActivity.class
						.getSimpleName());
				if (class_index < 0 && numActivities == 1) {
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public void finish() {
		boolean return_main = false;
		// When isVoluntaryBack is true the check is skipped and the screen just finishes.
		if (!isVoluntaryBack) {
			return_main = shouleReturnMainActivity();
		}
		if (return_main) {
			// Started before super.finish so the user lands on MainActivity instead of leaving the
			// app; CLEAR_TOP with SINGLE_TOP reuses an existing instance and clears screens above
			// it.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			logger.info("start from push，back to main activity");
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		isResume = false;
		// onResume measures time in background from this value.
		BaseActivity.lastPauseTime = System.currentTimeMillis();
		super.onPause();
		
		CacheManager.flush();
		CacheManager.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;

		long resumeTime = System.currentTimeMillis();
		// More than 3000 ms between the last pause and this resume counts as a return from
		// background; e.g. pause at 10000 and resume at 14000 gives 4000, which is tracked.
		if (resumeTime - BaseActivity.lastPauseTime > 3000L
				&& AppState.isLaunched()) {
			// 统计应用进入到后台的时间
			new EventTracker().track("open",
					"backProcess", "", "", true,
					false);
		}
	}

	/**
	 * Null requests are ignored.
	 */
	public void sendRequest(ApiRequest request) {
		if (request != null) {
			request.send();
		}
	}

	private BroadcastReceiver mBaseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if ("com.brand5.exit_app".equals(action)) {
				finish();
			}
		}
	};

	/**
	 * Callback given to requests so their results reach this screen's overridable onSuccess and
	 * onFail.
	 */
	protected RequestCallback mRequestHandler = new RequestCallback() {
		@Override
		public void onSuccess(int whichApi, Object obj) {
			BaseActivity.this.onSuccess(whichApi, obj);
		}

		@Override
		public void onFail(int whichApi, RequestError error) {
			BaseActivity.this.onFail(whichApi, error);
		}
	};

	/** Fetches the buy page's local JS (config "local_js", kept for WebViewNewActivity to inject). */
	static class LocalJsTask implements Runnable {
		private final BaseActivity activity;

		LocalJsTask(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			Map<String, Object> params = new IdentityHashMap<String, Object>();
			params.put(new String("key"), "local_js");
			params.put("refer", activity.mUpdateHostRequestRefer);
			new ConfigUpdateRequest(AppUtil.getAppContext(), params).send();
		}
	}

	/** Fetches the buy page's proxy settings (configs "proxy_config", "proxy_fallback"). */
	static class ProcessorTask implements Runnable {

		@Override
		public void run() {
			// Unlike LocalJsTask, no refer entry is added.
			Map<String, Object> params = new IdentityHashMap<String, Object>();
			params.put(new String("key"), "proxy_config");
			params.put(new String("key"), "proxy_fallback");
			new ConfigUpdateRequest(AppUtil.getAppContext(), params).send();
		}
	}
}
