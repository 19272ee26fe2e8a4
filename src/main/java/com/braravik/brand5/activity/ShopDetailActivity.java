package com.braravik.brand5.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.R;
import com.braravik.brand5.base.UserSession;
import com.braravik.brand5.fragment.ShopProductListTabFragment;
import com.braravik.brand5.model.ShareInfo;
import com.braravik.brand5.model.ShopInfo;
import com.braravik.brand5.request.CollectShopRequest;
import com.braravik.brand5.request.ShopProductRequest;
import com.braravik.brand5.request.ShopProductResponse;
import com.braravik.brand5.request.UncollectShopRequest;
import com.braravik.brand5.share.ImageShare;
import com.braravik.brand5.share.ImageShareParams;
import com.braravik.brand5.share.OnShareOptionListener;
import com.braravik.brand5.share.ShareChannel;
import com.braravik.brand5.share.ShareContent;
import com.braravik.brand5.share.ShareDialog;
import com.braravik.brand5.share.ShareManager;
import com.braravik.brand5.share.ShareParams;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.util.ViewHitUtils;
import com.braravik.brand5.view.BackHandler;
import com.braravik.brand5.view.FixedScrollView;
import com.braravik.brand5.view.LoadListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.ShopHeaderView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one shop: a header, a product list fragment, a collect toggle, sharing and a report menu.
 * Request ids are 100 (load shop), 101 (collect) and 102 (uncollect).
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, OnShareOptionListener,BackHandler,LoadListener {

	public static Logger2 logger = LoggerFactory.getLogger("brand5-shop");
	private PopupWindow menuPopup;
	private boolean productsLoaded;
	private ViewGroup productContainer;
	private ViewGroup headerContainer;
	private ShopHeaderView headerView;
	private ShopProductListTabFragment productListFragment;
	private int collectCount;
	private ShareInfo shareInfo;
	private FixedScrollView scrollView; 
	private TextView collectText;
	private boolean collected;
	
	private String shopId;
	private ShopInfo shopInfo;

	private LoadingInfoView loadingView;
	private LinearLayout microStoreRow;
	private LinearLayout buttonBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand5_detail);
		
		loadingView = (LoadingInfoView) findViewById(R.id.loading_view);
		loadingView.setLoadListener(this);
		
		scrollView = (FixedScrollView)findViewById(R.id.scrollview);
		headerContainer = (ViewGroup)findViewById(R.id.container);
		productContainer = (ViewGroup)findViewById(R.id.products_container);
		collectText = (TextView)findViewById(R.id.detail_collect_text);
		microStoreRow = (LinearLayout)findViewById(R.id.shop_micro_store_row);
		buttonBar = (LinearLayout)findViewById(R.id.bottom_button_layout);
		
		scrollView.setHeaderView(headerContainer);
		scrollView.setBodyView(productContainer);
		scrollView.setGestureListener(this);

		// 设置收藏按钮的响应
		findViewById(R.id.detail_collect_layout).setOnClickListener(this);
		
		initActionBar();
	}

	/**
	 * Despite the name, this sends the shop product request (id 100). It also runs again on
	 * refresh(). If the intent or the shop id extra is missing, it returns without starting the
	 * spinner or the request.
	 */
	public void initActionBar() {
		Intent data = getIntent();
		if(data == null) {
			logger.warn("the intent must not be null");
			return;
		}
		String theShopId = data.getStringExtra("jump_key_shop_id");
		if(TextUtils.isEmpty(theShopId)) {
			logger.warn("the shopId must not be null");
			return;
		}
		
		productsLoaded = false;		
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", theShopId);
		params.put("minTime", "0");
		// The time window is 0 to Long.MAX_VALUE, so the first page has no upper time bound, at 20
		// items.
		params.put("maxTime", "9223372036854775807");
		params.put("limit", "20");
		if(!TextUtils.isEmpty(referUrl)){
			params.put("refer", referUrl);
		}
		
		Message msg = uiHandler.obtainMessage(100);
		ShopProductRequest request = new ShopProductRequest(context, params, msg);
		request.execute();
		// Read after execute(); the value is later handed to the product fragment as "refer".
		pageReferUrl = request.getReferUrl();

		loadingView.showLoadingDefault();
	}

	@Override
	protected void onDataLoaded(int requestId, Object data) {
		if (100 == requestId) { // 加载门店数据
			showShopData((ShopProductResponse) data);
		}
	}

	@Override
	protected void onError(int requestId, ErrorInfo error) {
		// Stops the spinner first; each branch below then hides the scroll view again to show its
		// own state.
		showLoading();
		if (100 == requestId) { // 加载门店数据
			// Code 11 means the shop has no data. Codes above 10000 carry a message meant for the
			// user. Anything else gets the generic error view.
			if (11 == error.getCode()) {
				showEmpty();
			} else if (error.getCode() > 10000) {
				showLoadError(error.getMessage());
			} else {
				showError();
			}
		} else if (101 == requestId) { // 收藏门店
			if (error.getCode() > 10000) {
				UiUtil.showToast(context, error.getMessage());
			} else {
				handleCollectError(error);
			}
		} else if (102 == requestId) { // 取消收藏门店
			if (error.getCode() > 10000) {
				UiUtil.showToast(context, error.getMessage());
			} else {
				UiUtil.showToast(this, "取消收藏失败，请重试");

				// toggleCollect already set the state to uncollected and lowered the count, so
				// undo both.
				collected = !collected;
				updateCollectState(collected);

				// 更新收藏数字
				if (headerView != null) {
					headerView.setCollectCount(++collectCount);
				}
			}
		}
	}

	private void handleCollectError(ErrorInfo error) {
		int errorCode = error.getCode();
		logger.debug("errorCode=" + errorCode + ", msg=" + error.getMessage());

		// The dialog only appears when the session says the user is logged out.
		if (errorCode == -18) { // 用户未登录
			if (!UserSession.isLoggedIn(context)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				builder.setTitle("友情提示").setMessage("建议您在登陆状态下进行收藏,永不丢失~")
						.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AppConfig.startLogin(context, createIntent(WebViewActivity.class));
							}
						}).setNegativeButton("稍后登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		} else if (errorCode == -17) {
			// Only the count is put back here; the collected flag and its icon stay as
			// toggleCollect left them.
			UiUtil.showToast(context, error.getMessage());

			// 更新收藏数字
			headerView.setCollectCount(--collectCount);
		} else {
			// Undo the optimistic toggle from toggleCollect: flip the flag back and restore the
			// count.
			UiUtil.showToast(this, "收藏失败，请重试");

			collected = !collected;
			updateCollectState(collected);

			// 更新收藏数字
			if (headerView != null) {
				headerView.setCollectCount(--collectCount);
			}
		}
	}

	private void showShopData(ShopProductResponse data) {
		// Null data or a null shopInfo ends on the error view.
		showLoading();
		if (data == null) {
			showError();
		} else if (data.shopInfo == null) {
			showError();
		} else {
			// header view
			headerView = new ShopHeaderView(context, data.shopInfo);
			headerContainer.addView(headerView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			shopInfo = data.shopInfo;
			collectCount = data.shopInfo.collectCount;
			shopId = data.shopInfo.id;
			
			// Micro store shops get the extra row and the "more" menu. menuPopup is created only
			// here, and toggleMenu and reportOnClick dereference it.
			if(shopInfo.shopType.contains("微店")) {
				setMicroStoreLayout(true);
			} else {
				setMicroStoreLayout(false);
			}
			
			if (shopInfo.shopType.contains("微店")) {
				findViewById(R.id.img_more).setVisibility(View.VISIBLE);
				initMenuPopup();
			} else {
				findViewById(R.id.img_more).setVisibility(View.INVISIBLE);
			}

			// product list
			collected = data.shopInfo.collected;
			updateCollectState(collected);
			
			// The fragment, productsLoaded and shareInfo are set only when products exist.
			// showShareDialog checks productsLoaded, so the share handlers can rely on shareInfo.
			if (!ListUtils.isEmpty(data.products)) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("products", data.products);
				bundle.putSerializable("shopInfo", data.shopInfo);
				bundle.putSerializable("refer", pageReferUrl);

				FragmentManager fManager = getSupportFragmentManager();
				FragmentTransaction fTransaction = fManager.beginTransaction();
				productListFragment = new ShopProductListTabFragment();
				productListFragment.setArguments(bundle);
				// handleBackPressed looks the fragment up by this tag.
				fTransaction.add(R.id.products_container, productListFragment,
						"fragment_tag");
				fTransaction.commit();

				productsLoaded = true;
				
				shareInfo = data.shareInfo;
			}
		}
	}

	public void updateCollectState(boolean collected) {
		if (collected) {
			collectText.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.bg_shop_detail_collected),	
					null, null);
			collectText.setText("已收藏");
		} else {
			collectText.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.bg_shop_detail_collect), null, null);
			collectText.setText("收藏店铺");
		}
	}
	
	@Override
	public boolean handleBackPressed() {
		// Back goes to the product fragment, which must implement BackHandler. With no fragment,
		// the activity does not consume it.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if(fragment != null) {
			return ((BackHandler)fragment).handleBackPressed();
		}
		return false;
	}
	
	@Override
	public void refresh() {
		initActionBar();
	}

	@Override
	public boolean isGestureBackEnabled() {
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_collect_layout: {
			toggleCollect();
			break;
		}
		}
	}

	/**
	 * Optimistic update: the flag, icon, count, broadcast and success toast all happen before the
	 * server answers. onError for 101/102 rolls them back.
	 */
	public void toggleCollect() {
		collected = !collected;
		updateCollectState(collected);

		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(referUrl)) {
			params.put("refer", referUrl);
		}
		
		if (collected) {
			if (headerView != null) {
				headerView.setCollectCount(++collectCount);
			}

			params.put("shopId", shopId);
			
			Message msg = uiHandler.obtainMessage(101);
			CollectShopRequest requestCollect = new CollectShopRequest(this, params, msg);
			requestCollect.execute();
			
			// 发送广播
			Intent intent = new Intent("com.braravik.brand5.action.SHOP_COLLECT");
			intent.putExtra("shopId", shopId);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this.context).sendBroadcast(intent);
			UiUtil.showToast(this.context, "收藏成功！");
		} else {
			if (headerView != null) {
				headerView.setCollectCount(--collectCount);
			}

			params.put("shopId", shopId);
			
			Message msg = uiHandler.obtainMessage(102);
			UncollectShopRequest requestUncollect = new UncollectShopRequest(this, params, msg);
			requestUncollect.execute();
			
			// 发送广播
			Intent intent = new Intent("com.braravik.brand5.action.SHOP_UNCOLLECT");
			intent.putExtra("shopId", shopId);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this.context).sendBroadcast(intent);
			UiUtil.showToast(this.context, "取消收藏成功！");
		}
	}

	public void showShareDialog() {
		// Without loaded products, tapping share does nothing.
		if (productsLoaded) {
			try {
				new ShareDialog(this, "分享到", new ShareChannel[] {
					ShareDialog.createChannel(4),
					ShareDialog.createChannel(5),
					ShareDialog.createChannel(2)},
						new ShareChannel[] {
					ShareDialog.createChannel(1),
					ShareDialog.createChannel(8) ,
					ShareDialog.createChannel(7)}, this)
						.show();
			} catch (Exception e) {
				logger.error("failed to share shop detail info", e);
			}
		}
	}

	@Override
	public void onShareTargetSelected(int shareTarget) {
		switch (shareTarget) {
		case 8:
			loadShareImage(shopInfo.name + shareInfo.url);
			break;
		case 7:
			loadShareImage(shareInfo.url);
			break;
		case 1:
			shareWeibo();
			break;
		// Channels 4 and 5 share an image to targets 1 and 2. Target 2 uses the circle title in
		// shareBitmap.
		case 4:
			loadShareImage(1);
			break;
		case 5:
			loadShareImage(2);
			break;
		case 2:
			shareText();
			break;
		}
	}
	
	/**
	 * If the image fails to load, the app logo is shared instead, so the share still goes out. A
	 * cancelled load shares nothing.
	 */
	private void loadShareImage(final int shareTarget) {
		ImageLoader.getInstance().loadImage(shareInfo.imageUrl,
			new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// 加载图片失败，就把默认的分享图片加进去
					logger.warn("failed to share shop to WeiXin, " + failReason);
					BitmapDrawable logoDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_logo);
					shareBitmap(logoDrawable.getBitmap(), shareTarget);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					shareBitmap(loadedImage, shareTarget);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
	}
	
	private void shareBitmap(final Bitmap bitmap, final int shareTarget) {
		ImageShareParams imageParams = new ImageShareParams();
		imageParams.title = shareInfo.title;
		imageParams.bitmap = bitmap;
		imageParams.url = shareInfo.url;
		imageParams.description = shareInfo.description;
		imageParams.target = shareTarget;
		imageParams.shareId = shareInfo.shareId;
		imageParams.imageMode = true;
		imageParams.shareType = 3;
		imageParams.requestId = requestId;
		
		// Target 2 takes circleTitle in place of the normal title.
		if(2 == imageParams.target) {
			imageParams.title = shareInfo.circleTitle;
		}
		ImageShare.share(this.context, imageParams);
	}
	
	private void shareText() {
		ShareParams shareParams = new ShareParams(this);
		shareParams.url = shareInfo.url;
		shareParams.title = shareInfo.title;
		shareParams.description = shareInfo.description;
		shareParams.imageUrl = shareInfo.imageUrl;
		shareParams.label = "今日半价";
		shareParams.shareId = shareInfo.shareId;
		shareParams.shareType = 3;
		shareParams.requestId = requestId;
		shareParams.share();
	}
	
	private void shareWeibo() {
		ShareContent shareData = new ShareContent();
		shareData.title = shareInfo.title;
		shareData.text = shareInfo.weiboText;
		shareData.shareId = shareInfo.shareId;
		shareData.contentType = "weibo_type";
		shareData.shareType = 3;
		shareData.imageUrl = shareInfo.imageUrl;
		shareData.url = shareInfo.url;
		shareData.platform = "4";
		ShareManager.setContent(shareData);
		ShareManager.share();
	}

	/**
	 * Ends loading: it shows the content and stops the spinner.
	 */
	private void showLoading() {
		scrollView.setVisibility(View.VISIBLE);
		loadingView.hide();
	}
	
	private void showEmpty() {
		scrollView.setVisibility(View.GONE);
		loadingView.showEmptyDefault();
	}
	
	private void showError() {
		scrollView.setVisibility(View.GONE);
		loadingView.showError();
	}
	
	private void showLoadError(String desc) {
		scrollView.setVisibility(View.GONE);
		loadingView.showMessage(desc);
	}

	@Override
	protected int getLayoutResId() {
		  return R.layout.activity_brand5_shop_detail;
	}
	
	public void onMenuItemShopShare(View view) {
		showShareDialog();
	}
	
	public void onImToShopClick(View v) {
		// An imUserId of 0 means the shop has no chat contact.
		if(shopInfo != null && shopInfo.imUserId != 0) {
			EventReporter.sendEvent(context, "click", "wap", "", "", shopId);
			
			Intent intent = createIntent(ImChatActivity.class);
			intent.putExtra("key_to_userid", shopInfo.imUserId);
			intent.putExtra("key_to_username", shopInfo.name);
			startActivity(intent);
		} else {
			Toast.makeText(this, "暂时仅支持联系微店卖家", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setMicroStoreLayout(boolean microType) {
		if(microType) {
			microStoreRow.setVisibility(View.VISIBLE);
			// The weight sum follows the row's visibility: 3 when the micro store row is shown, 2
			// when it is gone.
			buttonBar.setWeightSum(3);
		} else {
			microStoreRow.setVisibility(View.GONE);
			buttonBar.setWeightSum(2);
		}
	}
	
	public void openMenu(View v) {
		toggleMenu(v);
	}	
	
	private void initMenuPopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.menu_popup_shop_detail, null);
	    this.menuPopup = new PopupWindow(
	    		popupView,
	    		LinearLayout.LayoutParams.WRAP_CONTENT,
	    		LinearLayout.LayoutParams.WRAP_CONTENT);
	    this.menuPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_popup));
	    // This replaces the background set just above. PopupWindow needs a non-null background so
	    // outside touches and back can dismiss it.
	    this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void toggleMenu(View anchor) {
    	if (menuPopup.isShowing()) {
    		menuPopup.dismiss();
    	} else {
    		menuPopup.showAsDropDown(anchor);
    		// These flags are set after showing, so update() is needed for them to take effect.
    		menuPopup.setOutsideTouchable(true);
    	    menuPopup.setFocusable(true);
    	    menuPopup.update();
    	}
	}
	
	public void reportOnClick(View v) {
		if (menuPopup.isShowing()) { // 隐藏popup
    		menuPopup.dismiss();
    	}
		Intent intent = createIntent(WebViewActivity.class);
		// The report page URL comes from preferences. The shop id is posted under the key
		// "shopID".
		intent.putExtra("webview_url", StorageUtils.getString3(this, "reportShop"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopID", shopId);
		intent.putExtra("webview_post_params", params);
		intent.putExtra("webview_title", "举报");
		startActivity(intent);
		
		EventReporter.sendEvent(this, "click", 
				"report", "", "", "3");
	}

	@Override
	public boolean onGestureTouchDown(MotionEvent ev) {
		try {
			float x = ev.getX();
			float y = ev.getY();
			// 点在头部区域，可以左右滑动
			if (ViewHitUtils.isPointInView(headerContainer, x, y)) {
				return true;
			}

			// 点在产品列表区域，如果是第一页，可以向右滑动
			if (ViewHitUtils.isPointInView(productListFragment.getPagerView(), x, y)) {
				if (productListFragment.getPagerView() != null
						&& productListFragment.getPagerView().getCurrentItem() == 0) {
					return true;
				} else {
					return false; // 可以上下滑动
				}
			}
		} catch (Exception e) {
		}

		return false;
	}
	
}
