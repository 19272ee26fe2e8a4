/*
 * Shows an order and shopping screen whose labels and two optional links come from a UserConfig.
 * That config is either read from UserManager in onResume or delivered through onRequestSuccess.
 * Three buttons open fixed web pages under ApiConfig.baseUrl, and two others need a login and open
 * links from the config. When the user is not logged in, a login screen is launched with a marker
 * in login_params. loginReceiver, registered in onViewCreated and removed in onDestroyView, opens
 * the matching link when LOGIN_SUCCESS brings that marker back.
 */
package com.braravik.brand5.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.activity.WebViewActivity;
import com.braravik.brand5.b.UserConfig;
import com.braravik.brand5.base.UserManager;
import com.braravik.brand5.d.ApiConfig;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.k.RequestError;
import com.braravik.brand5.n.AppContextHolder;
import com.braravik.brand5.n.NetworkUtil;
import com.braravik.brand5.n.ToastUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

public class MyOrderFragment extends BaseFragment implements View.OnClickListener {
	
	private Logger2 logger = LoggerFactory.getLogger("myorder");
	private LoadingInfoView loadingInfoView;
	private  View contentView;
	private UserConfig userConfig;
	private View leftRow;
	private View rightRow;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myorder, null);
	}
	
	/**
	 * Swaps the loading view for the content. A row whose URL is empty is hidden, and nothing here
	 * makes it visible again. Each label keeps its layout text unless the config supplies a
	 * non-empty title.
	 */
	public void showUserInfo(){
		contentView.setVisibility(View.VISIBLE);
		loadingInfoView.hide();
		
		if(TextUtils.isEmpty(userConfig.quickBuyUrl)){
			leftRow.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(userConfig.jalnelixUrl)){
			rightRow.setVisibility(View.GONE);
		}
		
		if(userConfig != null){
			if(!TextUtils.isEmpty(userConfig.historyTitle)){
				TextView label = (TextView) contentView.findViewById(R.id.label_jibucunbuy);
				label.setText(userConfig.historyTitle);
			}
			
			if(!TextUtils.isEmpty(userConfig.emsTitle)){
				TextView label = (TextView) contentView.findViewById(R.id.label_paibuy);
				label.setText(userConfig.emsTitle);
			}
			
			if(!TextUtils.isEmpty(userConfig.cartTitle)){
				TextView label = (TextView) contentView.findViewById(R.id.label_cartbuy);
				label.setText(userConfig.cartTitle);
			}
			

			if(!TextUtils.isEmpty(userConfig.quickBuyTitle)){
				TextView label = (TextView) contentView.findViewById(R.id.label_quickbuy);
				label.setText(userConfig.quickBuyTitle);
			}

			if(!TextUtils.isEmpty(userConfig.jalnelixTitle)){
				TextView label = (TextView) contentView.findViewById(R.id.label_jalnelix);
				label.setText(userConfig.jalnelixTitle);
			}
		}
	}
	
	@Override
	protected void onRequestError(int requestId, RequestError error){
		super.onRequestError(requestId, error);
		loadingInfoView.showError();
	}
	
	@Override
	protected void onRequestSuccess(int requestId,Object data){
		
		super.onRequestSuccess(requestId, data);

		// A null config is treated as an error and keeps the content hidden; otherwise it becomes
		// the current config and is shown.
		UserConfig config = (UserConfig) data;
		
		if ( config == null){
			loadingInfoView.showError();
			contentView.setVisibility(View.GONE);;
		}else{
			userConfig = config;
			showUserInfo();
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ToastUtil.onEvent(R.string.track_myorder);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		view.findViewById(R.id.btn_jibucunbuy).setOnClickListener(this);
		view.findViewById(R.id.btn_paibuy).setOnClickListener(this);
		view.findViewById(R.id.btn_cartbuy).setOnClickListener(this);
		view.findViewById(R.id.btn_quickbuy).setOnClickListener(this);
		view.findViewById(R.id.btn_jalnelix).setOnClickListener(this);
		
		leftRow = view.findViewById(R.id.leftRow);
		rightRow = view.findViewById(R.id.rightRow);
		loadingInfoView = (LoadingInfoView) view.findViewById(R.id.loadingInfoView);
		contentView = view.findViewById(R.id.contentView);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braravik.brand5.action.LOGIN_SUCCESS");
		filter.addAction("com.braravik.brand5.action.LOGOUT_SUCCESS");
		NetworkUtil.getBroadcastManager(context).registerReceiver(loginReceiver, filter);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The cached config is reread on every resume, so changes made elsewhere appear when the
		// user returns. Without one, the content is hidden and the loading view shows when online,
		// or the error view when offline.
		userConfig = UserManager.getUserConfig(context);
		if( userConfig == null){
			logger.info("userconfig is null, try to fetch from the server");
			if(NetworkUtil.isNetworkAvailable(context)){
				contentView.setVisibility(View.GONE);
				loadingInfoView.showLoading();
			}else{
				loadingInfoView.showError();
				contentView.setVisibility(View.GONE);
			}
		}else{
			showUserInfo();
		}
	}

	@Override
	public void onClick(View view) {
		// Each fixed page is picked by its type query parameter (1, 2 or 0) and titled with the
		// matching config title. Those cases break out to the shared openWebPage call at the end,
		// and they read userConfig directly.
		String key = "";
		String url = "";
		switch (view.getId()) {
		case R.id.btn_jibucunbuy:
			key = userConfig.historyTitle;
			url = ApiConfig.baseUrl + "/taobao.jsp?type=1";
			new EventTracker().track("view", "shoppingHistory", "", "", true, false);
			ToastUtil.onEvent(R.string.track_jibucunbuy);
			break;
		case R.id.btn_paibuy:
			key = userConfig.emsTitle;
			url = ApiConfig.baseUrl + "/taobao.jsp?type=2";
			new EventTracker().track("view", "shoppingEMS", "", "", true, false);
			ToastUtil.onEvent(R.string.track_paibuy);
			break;
		case R.id.btn_cartbuy:
			key = userConfig.cartTitle;
			url = ApiConfig.baseUrl + "/taobao.jsp?type=0";
			new EventTracker().track("view", "shoppingCart", "", "", true, false);
			ToastUtil.onEvent(R.string.track_cartbuy);
			break;
		case R.id.btn_quickbuy:
			// When not logged in, this launches the login screen marked login4quickBuy, and
			// loginReceiver finishes the action. Both login-gated cases return so the shared
			// openWebPage call below is skipped.
			if(!UserManager.isLoggedIn(context)){
				Intent intent = createIntent(WebViewActivity.class);
				intent.putExtra("login_params", "login4quickBuy");
				AppContextHolder.launch(context, intent);
				return;
			}
			reportQuickBuy();
			return;
		case R.id.btn_jalnelix:
			if(!UserManager.isLoggedIn(context)){
				Intent intent = createIntent(WebViewActivity.class);
				intent.putExtra("login_params", "login4vdian");
				AppContextHolder.launch(context, intent);
			}else{
				reportJalnelix();
			}
			
			return;
		default:
			break;
		}

		AppContextHolder.openWebPage(context, key, url, requestTag);
		
	}
	
	/**
	 * Opens the configured quick-buy link under its configured title and logs the tracking event.
	 * It is called directly when logged in, or from loginReceiver after a login.
	 */
	final void reportQuickBuy(){
		AppContextHolder.openWebPage(context, userConfig.quickBuyTitle, userConfig.quickBuyUrl, requestTag);
		ToastUtil.onEvent(R.string.track_quickbuy);
	}

	final void reportJalnelix(){
		AppContextHolder.openWebPage(context, userConfig.jalnelixTitle, userConfig.jalnelixUrl, requestTag);
		ToastUtil.onEvent(R.string.track_jalnelix);
	}
	
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			 // Only LOGIN_SUCCESS is acted on; LOGOUT_SUCCESS is received but ignored. The
			 // login_params marker decides which link opens, so a login broadcast without a marker
			 // opens nothing.
			 if (intent != null && "com.braravik.brand5.action.LOGIN_SUCCESS".equals(intent.getAction())) {
				 String param = intent.getStringExtra("login_params");
				 if(!TextUtils.isEmpty(param)){
					 if(param.equals("login4quickBuy")){
						 reportQuickBuy();
					 }else if(param.equals("login4vdian")){
						 reportJalnelix();
					 }
				 }
			 }
		}
	};
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here matches the registration in onViewCreated, tying the receiver to the
		// view's lifetime.
		NetworkUtil.getBroadcastManager(context).unregisterReceiver(loginReceiver);
	}
}
