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

import com.b.a.b.f_2;
import com.braravik.brand5.R;
import com.braravik.brand5.base.AccountHelper;
import com.braravik.brand5.base.UpdateChecker;
import com.braravik.brand5.model.UserInfo;
import com.braravik.brand5.push.PushManager;
import com.braravik.brand5.request.LogoutRequest;
import com.braravik.brand5.share.OnShareItemSelectedListener;
import com.braravik.brand5.share.QQShare;
import com.braravik.brand5.share.ShareDialog;
import com.braravik.brand5.share.ShareItem;
import com.braravik.brand5.share.WechatShare;
import com.braravik.brand5.share.WechatShareContent;
import com.braravik.brand5.share.WeiboShare;
import com.braravik.brand5.share.WeiboShareContent;
import com.braravik.brand5.stat.Tracker;
import com.braravik.brand5.util.AppInfoUtil;
import com.braravik.brand5.util.AppUtil;
import com.braravik.brand5.util.CookieUtil;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.util.UmengUtil;
import com.fenvolin.feedback.FeedbackHelper;
import com.fenvolin.lib.im.ImManager;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.error.RequestError;

/**
 * Settings screen. Row clicks go to onClick, share dialog picks go to onShareItemSelected, and the
 * logout request's result arrives in onDataLoaded or onError.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, OnShareItemSelectedListener{

	public ProgressDialog progressDialog;
	private Logger2 logger = Logger2.getLogger("setting");
	UpdateChecker updateChecker = null;
	private Handler updateHandler2 = new UpdateHandler(this);
	private Button logoutButton;
	private View pushOnView;
	private View pushOffView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setting);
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
		
        // Defaults to true, so push shows as on until the user turns it off. togglePush must read
        // the same key with the same default.
        boolean pushEnable = StorageUtils.getBoolean2(this, "push_enabled", true);
		if(pushEnable) {
			pushOnView.setVisibility(View.VISIBLE);
			pushOffView.setVisibility(View.GONE);
		}else {
			pushOnView.setVisibility(View.GONE);
			pushOffView.setVisibility(View.VISIBLE);
		}
		
		initActionBar();
	}
	
	

	@Override
	public void onClick(View v) {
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
	public void onShareItemSelected(int itemId) {
		// item ids as created in share()
		switch (itemId) {
			// These ids must match the ShareDialog.createItem ids in share(). Ids 4 and 5 become
			// WeChat share types 1 and 2, and ids 3 and 6 are never offered.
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
			case 8:
				copyToClipboard("今日半价http://halfprice.example");
				break;
		}
	}

	@Override
	protected void onDataLoaded(int requestType, Object result) {
		// Handles the LogoutRequest result. The local account is cleared whatever the result is.
		// Clearing happens before the visitor is saved, so a returned visitor is the account left
		// afterwards.
		dismissProgress();
	    AccountHelper.clearAccount(context);
	    
	    ImManager.getInstance().logout();
		
		UserInfo user = (UserInfo)result;
		if(user != null) {
			AccountHelper.saveVisitor(context, user);
		}else {
			logger.error("visitor info is empty!");
		}
		
		// 清空cookie
		CookieUtil.clearCookie(context);
		
	    // 显示提示
		AppUtil.getBroadcastManager(context).sendBroadcast(new Intent("com.braravik.brand5.action.LOGOUT_SUCCESS"));
		AppUtil.showToast(context, "注销成功");
		// Runs again so the logout button hides now that the account is gone.
		initActionBar();
	}

	@Override
	protected void onError(int errRequestType, RequestError error) {
		// Only code 11 gets the network message; every other code gets the generic failure text.
		// Both branches dismiss the progress dialog.
		if(error.getCode() == 11)  { // 无网络
			dismissProgress();
			AppUtil.showToast(context, "您的网络不给力，请稍后再试!");
		}else {
			dismissProgress();
			AppUtil.showToast(context, "注销失败，请稍后再试!");
		}
	}
	
	/**
	 * The logout button is visible only while logged in. This is called from onCreate and after a
	 * successful logout.
	 */
	private void initActionBar() {
		if(AccountHelper.isLoggedIn(context)) {
			logoutButton.setVisibility(View.VISIBLE);
		}else {
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 打开意见反馈界面
	 */
	private void openFeedback() {
		FeedbackHelper feedback = new FeedbackHelper(this);
		feedback.open();
		Tracker.trackEvent(context, "open", "setup", "13");
	}

	/**
	 * 检测升级
	 */
	private void checkUpdate() {
		// Created once and reused. UpdateHandler ignores messages until this field is set.
		if (updateChecker == null) {
			updateChecker = new UpdateChecker(this, updateHandler2);
		}	
		// UpdateHandler shows the "already latest" toast only when isManualCheck() is true.
		updateChecker.check(true);
		UmengUtil.onEvent(R.string.umeng_check_update);
		Tracker.trackEvent(context, "open", "setup", "2");
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// Clearing runs only on confirm. The stats below are recorded when the dialog opens, even
		// if the user cancels.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否清空所有的缓存数据？");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				f_2.a().d();
				CookieUtil.clearCookie(context);
				AppUtil.showToast(context, "缓存已经清除");
			}
		});
		builder.create().show();
		
		UmengUtil.onEvent(R.string.umeng_clear_cache);
		Tracker.trackEvent(context, "open", "setup", "3");
		
	}
	
	/**
	 * 去给应用评分
	 */
	private void rateApp() {
		// A device with no app for market: URIs throws here. The error is logged, and the stats
		// are still recorded.
		try{
			Uri localUri = Uri.parse("market://details?id=" + getPackageName());
			Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(localIntent);
		}catch(Exception e) {
			logger.error(e);
		}
		UmengUtil.onEvent(R.string.umeng_rate);
		Tracker.trackEvent(context, "open", "setup", "4");
	}
	
	private void togglePush() {
		// The new state is saved before the views and PushManager change, so reopening the screen
		// shows what was last chosen.
		boolean pushOn = StorageUtils.getBoolean2(SettingActivity.this, "push_enabled", true);
		pushOn = !pushOn;
		StorageUtils.putBoolean(SettingActivity.this, "push_enabled", pushOn);
		if(pushOn) {
			pushOnView.setVisibility(View.VISIBLE);
			pushOffView.setVisibility(View.GONE);
			UmengUtil.onEvent(R.string.umeng_open_push);
			Tracker.trackEvent(context, "open", "setup", "5");
		}else {
			pushOnView.setVisibility(View.GONE);
			pushOffView.setVisibility(View.VISIBLE);
			UmengUtil.onEvent(R.string.umeng_close_push);
			Tracker.trackEvent(context, "open", "setup", "6");
		}
		
		if(pushOn) {
			PushManager.enableAll();
			logger.info("all push channels have been enabled");
		}else {
			PushManager.disableAll();
			logger.info("all push channels have been closed");
		} 
	}
	
	/**
	 * 打开关于界面
	 */
	private void openAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		Tracker.track(this, "view", "about");
		UmengUtil.onEvent(R.string.umeng_about);
		Tracker.trackEvent(context, "open", "setup", "7");
	}
	
	private void share() {
		// Any failure while building the dialog is printed and ignored, and the tracking below
		// still runs.
		try {
		// First row offers ids 4, 5, 2 and second row offers 1, 8, 7, each handled in
		// onShareItemSelected.
		ShareDialog shareDialog = new ShareDialog(this, "分享到", 
		new ShareItem[] {ShareDialog.createItem(4), ShareDialog.createItem(5), ShareDialog.createItem(2)},
		new ShareItem[] {ShareDialog.createItem(1), ShareDialog.createItem(8), ShareDialog.createItem(7)}, this);
		shareDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Tracker.track(this, "recommend", "banjia");
		UmengUtil.onEvent(R.string.umeng_share);
		Tracker.trackEvent(context, "open", "setup", "8");
	}
	
	/**
	 * 使用微博分享
	 */
	private void shareWeibo() {
		WeiboShareContent content = new WeiboShareContent();
		content.title = "今日半价";
		content.text = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";
		content.imageResId = 2130837736;
	    content.type = "weibo_type";
	    content.category = "2";
	    content.source = 4;
	    WeiboShare.setContent(content);
	    WeiboShare.share();
	    UmengUtil.onEvent(R.string.umeng_weibo);
	    Tracker.trackEvent(context, "open", "setup", "9");
	}

	/**
	 * shareType is 1 or 2, coming from share items 4 and 5.
	 */
	private void shareBanner(int shareType) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
	    WechatShareContent share = new WechatShareContent();
		share.title = "今日半价";
		share.description = "每天超多1~5折官方旗舰店正品，你也装一个试试！";
		share.thumb = bitmap;
		share.url = "http://halfprice.example";
		share.shareType = shareType;
		share.source = 4;
		WechatShare.share(this, share);
		if(2 == share.shareType) {
			share.title = share.description;
		}
		
		// Any type other than 1 is counted as the friends event.
		if(1 == shareType) {
			UmengUtil.onEvent(R.string.umeng_share_weixin);
			Tracker.trackEvent(context, "open", "setup", "10");
		}else {
			UmengUtil.onEvent(R.string.umeng_share_wxfrd);
			Tracker.trackEvent(context, "open", "setup", "11");
		}
	}
	
	
	private void shareLink() {
		QQShare shareSdk = new QQShare(this);
		shareSdk.appName = AppInfoUtil.getAppName(this);
		shareSdk.title = AppInfoUtil.getAppName(this);
		shareSdk.summary = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";
		shareSdk.imageUrl = "http://static.example/share/icon.png";
		shareSdk.targetUrl = "http://halfprice.example";
		shareSdk.source = 4;
		shareSdk.share();
		UmengUtil.onEvent(R.string.umeng_qq_friend);
		Tracker.trackEvent(context, "open", "setup", "12");
	}

	/**
	 * 注销登录
	 */
	public void onBtnLogoutClicked(View v) {
		// Confirming shows a progress dialog and sends LogoutRequest with message 100. The outcome
		// arrives in onDataLoaded or onError.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("是否退出账号，退出后将注销所有数据？");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgress();
				Message  msg = uiHandler.obtainMessage(100);
				new LogoutRequest(context, msg).execute();
				
				UmengUtil.onEvent(context.getString(R.string.umeng_logout));
				Tracker.trackEvent(context, "open", "members", "3");
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UmengUtil.onEvent(context.getString(R.string.umeng_cancel_logout));
				Tracker.trackEvent(context, "open", "members", "4");
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Built once and reused. It cannot be cancelled, so it stays up until onDataLoaded or onError
	 * dismisses it.
	 */
	final void showProgress() {
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在请求，请稍后...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	/**
	 * Does nothing if showProgress was never called.
	 */
	private void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so the user must pick yes or no. ACTION_CALL needs the
	 * CALL_PHONE permission. The tracking event fires when the dialog opens, not on the call.
	 */
	public void onBtnComplaintClicked(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage("您是否要拨打此电话？")
			.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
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
        
        Tracker.trackEvent(context, "open", "setup", "14");
	}
}
