/*
 * Runs the settings screen, wiring each row to an action: update check, cache clearing, rating,
 * about page, feedback, push toggle and sharing, plus logout and a call dialog. Most actions also
 * send analytics through EventLogger and EventReporter. Logout is asynchronous: onBtnLogoutClicked
 * shows a progress dialog and starts ShopApi.logoutVisitor, and the result arrives in onDataLoaded
 * or onError, each of which closes the dialog. The push_enabled preference, which defaults to
 * true, decides which of two flag views is visible. Update checks go through a lazily created
 * UpdateChecker whose results are delivered to UpdateHandler.
 */
package com.braravik.brand5.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.base.UpdateChecker;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.push.PushNotifier;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.share.QqShare;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.CookieUtils;
import com.braravik.brand5.utils.EventLogger;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.feedback.FeedbackManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

public class SettingActivity extends BaseActivity implements View.OnClickListener, OnShareClickListener{

	/**
	 * Created lazily by showProgress and then reused; dismissProgress checks for null so it can
	 * run before any dialog exists.
	 */
	public ProgressDialog progressDialog;
	private Logger2 logger = LoggerFactory.getLogger("setting");
	/**
	 * Stays null until the first update check; UpdateHandler reads this field and drops messages
	 * while it is null.
	 */
	UpdateChecker updateChecker = null;
	/**
	 * Holds this activity so the handler can reach updateChecker and context when results arrive.
	 */
	private Handler checkUpdateHandler = new UpdateHandler(this);
	private Button logoutButton;
	private View pushOnView;
	private View pushOffView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setting);
		findViewById(R.id.brand5_actionbar).setVisibility(View.GONE);
		findViewById(R.id.setting_rows_layout).setVisibility(View.GONE);
		findViewById(R.id.item_setting_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.item_update).setOnClickListener(this);
		findViewById(R.id.item_clearcache).setOnClickListener(this);
		findViewById(R.id.item_rate).setOnClickListener(this);
		findViewById(R.id.item_about).setOnClickListener(this);
		findViewById(R.id.item_share).setOnClickListener(this);
		findViewById(R.id.item_setting_push).setOnClickListener(this);
		findViewById(R.id.item_setting_close_push).setOnClickListener(this);
		findViewById(R.id.item_feedback).setOnClickListener(this);
		
		logoutButton = (Button) findViewById(R.id.btn_logout);
		
		pushOnView = findViewById(R.id.iv_push_on_flag);
		pushOffView = findViewById(R.id.iv_push_off_flag);
		
        // The default of true matches the one togglePush uses, so a fresh install shows push as on
        // in both places.
        boolean pushEnable = StorageUtils.getBoolean(this, "push_enabled", true);
		if(pushEnable) {
			pushOnView.setVisibility(View.VISIBLE);
			pushOffView.setVisibility(View.GONE);
		}else {
			pushOnView.setVisibility(View.GONE);
			pushOffView.setVisibility(View.VISIBLE);
		}
		
		// Logout button visibility depends on the stored login state, so it is set here and set
		// again after logout completes.
		initActionBar();
	}
	
	

	@Override
	public void onClick(View v) {
		// Each row id maps to one action, and an id with no case is ignored.
		switch (v.getId()) {
			case R.id.item_update:
				checkUpdate();
			    break;
			case R.id.item_about:
				openAbout();
				break;
			case R.id.item_feedback:
				openFeedback();
				break;
			case R.id.item_rate:
				rateApp();
			    break;
			case R.id.item_clearcache:
				clearCache();
			    break;
			case R.id.item_setting_close_push:
				togglePush();
				break;
			case R.id.item_share:
				share();
				break;

		}
	}
	
	@Override
	public void onShareSelected(int itemId) {
		// item ids as created in share()
		switch (itemId) {
			// Ids 4 and 5 both go to shareBanner, passing shareType 1 and 2, while 7 and 9 copy
			// the link, with 9 adding the app title in front.
			case 1:
				shareWeibo();
				break;
			case 2:
				shareLink();
				break;
			case 4:
				shareBanner(1);
				break;
			case 5:
				shareBanner(2);
				break;
			case 7:
				copyToClipboard("http://halfprice.example");
				break;
			case 9:
				copyToClipboard("今日半价http://halfprice.example");
				break;
		}
	}

	@Override
	protected void onDataLoaded(int requestType, Object result) {
		// Handles the logout (ShopApi.logoutVisitor) result. The local account is cleared whatever
		// the result is. Clearing happens before the visitor is saved, so a returned visitor is the
		// account left afterwards.
		dismissProgress();
	    UserStore.clearLoginUser(context);
	    
	    // The IM session is ended for every result, including a null visitor.
	    ImSdk.getInstance().logout();
		
		// requestType is not checked; the cast relies on the only request sent from this screen
		// being the logout, whose callback is typed for UserInfo.
		UserInfo user = (UserInfo)result;
		if(user != null) {
			UserStore.saveVisitorUser(context, user, true);
		}else {
			logger.error("visitor info is empty!");
		}
		
		// 清空cookie
		CookieUtils.clearCookies(context);
		
	    // 显示提示
		UiUtil.getLocalBroadcastManager(context).sendBroadcast(new Intent("com.braravik.brand5.action.LOGOUT_SUCCESS"));
		UiUtil.showToast(context, "注销成功");
		initActionBar();
	}

	@Override
	protected void onError(int errRequestType, ErrorInfo error) {
		// Error code 11 gets its own toast, any other code gets the generic logout failure toast,
		// and both branches close the progress dialog first.
		if(error.getErrorCode() == 11)  { // 无网络
			dismissProgress();
			UiUtil.showToast(context, "您的网络不给力，请稍后再试!");
		}else {
			dismissProgress();
			UiUtil.showToast(context, "注销失败，请稍后再试!");
		}
	}
	
	private void initActionBar() {
		if(UserStore.isLoggedIn(context)) {
			logoutButton.setVisibility(View.VISIBLE);
		}else {
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 打开意见反馈界面
	 */
	private void openFeedback() {
		FeedbackManager feedback = new FeedbackManager(this);
		feedback.startFeedbackActivity();
		EventReporter.reportEventWithLabel(context, "open", "setup", "13");
	}

	/**
	 * 检测升级
	 */
	private void checkUpdate() {
		// Created once and reused on later taps. UpdateHandler only shows the no-update toast when
		// updateChecker.isManualCheck() is true.
		if (updateChecker == null) {
			updateChecker = new UpdateChecker(this, checkUpdateHandler);
		}	
		updateChecker.check(true);
		EventLogger.logEvent(R.string.umeng_check_update);
		EventReporter.reportEventWithLabel(context, "open", "setup", "2");
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否清空所有的缓存数据？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs only on confirm and clears just the image loader's disk cache and the
				// cookies.
				ImageLoader.getInstance().clearDiskCache();
				CookieUtils.clearCookies(context);
				UiUtil.showToast(context, "缓存已经清除");
			}
		});
		builder.create().show();
		
		// These events are sent as soon as the dialog opens, whether or not the user confirms.
		EventLogger.logEvent(R.string.umeng_clear_cache);
		EventReporter.reportEventWithLabel(context, "open", "setup", "3");
		
	}
	
	/**
	 * 去给应用评分
	 */
	private void rateApp() {
		try{
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}catch(Exception e) {
			logger.error(e);
		}
		EventLogger.logEvent(R.string.umeng_rate);
		EventReporter.reportEventWithLabel(context, "open", "setup", "4");
	}
	
	private void togglePush() {
		// Reads the current value with the same default as onCreate, flips it and stores it before
		// the views are updated, so the screen and the preference always match.
		boolean pushOn = StorageUtils.getBoolean(SettingActivity.this, "push_enabled", true);
		pushOn = !pushOn;
		StorageUtils.putBoolean(SettingActivity.this, "push_enabled", pushOn);
		if(pushOn) {
			pushOnView.setVisibility(View.VISIBLE);
			pushOffView.setVisibility(View.GONE);
			EventLogger.logEvent(R.string.umeng_open_push);
			EventReporter.reportEventWithLabel(context, "open", "setup", "5");
		}else {
			pushOnView.setVisibility(View.GONE);
			pushOffView.setVisibility(View.VISIBLE);
			EventLogger.logEvent(R.string.umeng_close_push);
			EventReporter.reportEventWithLabel(context, "open", "setup", "6");
		}
		
		if(pushOn) {
			PushNotifier.registerPushProviders();
			logger.info("all push channels have been enabled");
		}else {
			PushNotifier.startPushClient();
			logger.info("all push channels have been closed");
		} 
	}
	
	/**
	 * 打开关于界面
	 */
	private void openAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		EventReporter.reportEvent(this, "view", "about");
		EventLogger.logEvent(R.string.umeng_about);
		EventReporter.reportEventWithLabel(context, "open", "setup", "7");
	}
	
	private void share() {
		// Any exception while building or showing the dialog is only printed, and the share
		// analytics below run either way.
		try {
		// First row offers ids 4, 5, 2 and second row offers 1, 9, 7, each handled in
		// onShareItemSelected.
		ShareDialog shareDialog = new ShareDialog(this, "分享到", 
		new ShareItem[] {ShareDialog.getItem(4), ShareDialog.getItem(5), ShareDialog.getItem(2)},
		new ShareItem[] {ShareDialog.getItem(1), ShareDialog.getItem(9), ShareDialog.getItem(7)}, this, 3);
		shareDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventReporter.reportEvent(this, "recommend", "banjia");
		EventLogger.logEvent(R.string.umeng_share);
		EventReporter.reportEventWithLabel(context, "open", "setup", "8");
	}
	
	/**
	 * 使用微博分享
	 */
	private void shareWeibo() {
		LoginSession content = new LoginSession();
		content.title = "今日半价";
		content.content = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";
		content.iconRes = R.drawable.share_icon;
	    content.type = "weibo_type";
	    content.source = "4";
	    // The content is stored in LoginStateHolder before start() is called, so every field must
	    // be set first.
	    LoginStateHolder.setSession(content);
	    LoginStateHolder.start();
	    EventLogger.logEvent(R.string.umeng_weibo);
	    EventReporter.reportEventWithLabel(context, "open", "setup", "9");
	}

	private void shareBanner(int shareType) {
        // The thumbnail is decoded from share_icon on each call. shareType is 1 or 2 as passed
        // from onShareSelected, and any value other than 1 reports event label 11.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
	    ShareInfo2 share = new ShareInfo2();
		share.title = "今日半价";
		share.description = "每天超多1~5折官方旗舰店正品，你也装一个试试！";
		share.thumbnail = bitmap;
		share.jumpUrl = "http://halfprice.example";
		share.shareType = shareType;
		share.sourceType = 4;
		WeixinShare.shareToWeixin(this, share);
		if(2 == share.shareType) {
			share.title = share.description;
		}
		
		if(1 == shareType) {
			EventLogger.logEvent(R.string.umeng_share_weixin);
			EventReporter.reportEventWithLabel(context, "open", "setup", "10");
		}else {
			EventLogger.logEvent(R.string.umeng_share_wxfrd);
			EventReporter.reportEventWithLabel(context, "open", "setup", "11");
		}
	}
	
	
	private void shareLink() {
		// Every field is set before shareToQq, and both appName and title come from
		// AppUtil.getAppName.
		QqShare shareSdk = new QqShare(this);
		shareSdk.appName = AppUtil.getAppName(this);
		shareSdk.title = AppUtil.getAppName(this);
		shareSdk.summary = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";
		shareSdk.imageUrl = "http://static.example/share/icon.png";
		shareSdk.targetUrl = "http://halfprice.example";
		shareSdk.channel = 4;
		shareSdk.shareToQq();
		EventLogger.logEvent(R.string.umeng_qq_friend);
		EventReporter.reportEventWithLabel(context, "open", "setup", "12");
	}

	/**
	 * 注销登录
	 */
	public void onBtnLogoutClicked(View v) {
		// Confirming shows a progress dialog and sends the logout with message 100. The outcome
		// arrives in onDataLoaded or onError.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否退出账号，退出后将注销所有数据？");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgress();
				// uiHandler is not declared here, and the message it obtains is handed to the
				// MessageCallback.
				Message  msg = uiHandler.obtainMessage(100);
				ShopApi.logoutVisitor(context, new MessageCallback<UserInfo>(msg), null);
				
				EventLogger.logEvent(context.getString(R.string.umeng_logout));
				// Confirm and cancel report labels 3 and 4 under members, so the analytics tell
				// the two choices apart.
				EventReporter.reportEventWithLabel(context, "open", "members", "3");
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EventLogger.logEvent(context.getString(R.string.umeng_cancel_logout));
				EventReporter.reportEventWithLabel(context, "open", "members", "4");
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * The dialog cannot be cancelled, so it stays up until onDataLoaded or onError dismisses it.
	 */
	final void showProgress() {
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在请求，请稍后...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	private void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
	
	public void onBtnComplaintClicked(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only the two buttons close this dialog. Label 14 is reported when it opens, whatever the
        // user picks.
        builder.setCancelable(false);
        builder.setMessage("您是否要拨打此电话？")
			.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// ACTION_CALL dials straight away instead of opening the dialer.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
							startActivity(intent);
							}
					  })
			.setNegativeButton("否", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	dialog.dismiss();
			                }
			          })
			.create().show();
        
        EventReporter.reportEventWithLabel(context, "open", "setup", "14");
	}
}
