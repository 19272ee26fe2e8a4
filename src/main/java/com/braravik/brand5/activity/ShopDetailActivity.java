/*
 * Shows one shop's detail page. initActionBar reads the shop id from the launching intent and
 * sends a detail request; ShopDetailCallback reshapes the flat answer into a Shop and a ShareInfo,
 * and the result is then delivered under request id 100 to onDataLoaded or onError. showShopData
 * builds the header, picks the micro-store layout and menu, and adds the product-list fragment,
 * which also makes sharing possible. Collect taps change the button and count at once and send
 * request 101 or 102, and onError rolls those changes back on failure. Every share path reads the
 * stored shareInfo.
 */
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
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.ShareInfo;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.fragment.ShopProductListTabFragment;
import com.braravik.brand5.share.QqShare;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.view.TopChecker;
import com.braravik.brand5.view.FixedScrollView;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.ShopHeaderView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, OnShareClickListener,TopChecker,RefreshListener {

	public static Logger2 logger = LoggerFactory.getLogger("brand5-shop");
	private PopupWindow menuPopup;
	/**
	 * True only after the product fragment was added with a non-empty list; shareInfo is set in
	 * that same step, so showShareDialog checks this flag before any share path can read
	 * shareInfo.
	 */
	private boolean productsLoaded;
	private ViewGroup productContainer;
	private ViewGroup headerContainer;
	private ShopHeaderView headerView;
	private ShopProductListTabFragment productListFragment;
	/**
	 * Local favourite count, seeded from the server in showShopData and moved by one each time a
	 * collect request is sent or rolled back; the header shows this value.
	 */
	private int collectCount;
	private ShareInfo shareInfo;
	private FixedScrollView scrollView; 
	private TextView collectText;
	/**
	 * The collect state as shown on the button; it flips before the request is sent, so each
	 * failure path must flip it back.
	 */
	private boolean collected;
	
	private String shopId;
	/**
	 * Null until the detail request succeeds; onImToShopClick checks for that, and the share paths
	 * read the name from it.
	 */
	private Shop shopInfo;

	private LoadingInfoView loadingView;
	private LinearLayout microStoreRow;
	private LinearLayout buttonBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand5_detail);
		
		loadingView = (LoadingInfoView) findViewById(R.id.loading_view);
		loadingView.setRefreshListener(this);
		
		scrollView = (FixedScrollView)findViewById(R.id.scrollview);
		headerContainer = (ViewGroup)findViewById(R.id.container);
		productContainer = (ViewGroup)findViewById(R.id.products_container);
		collectText = (TextView)findViewById(R.id.detail_collect_text);
		microStoreRow = (LinearLayout)findViewById(R.id.shop_micro_store_row);
		buttonBar = (LinearLayout)findViewById(R.id.bottom_button_layout);
		
		// The scroll view coordinates the header and the product container, and asks this
		// activity, as its TopChecker, whether the product list is at its top.
		scrollView.setHeaderView(headerContainer);
		scrollView.setContentView(productContainer);
		scrollView.setScrollState(this);

		// 设置收藏按钮的响应
		findViewById(R.id.detail_collect_layout).setOnClickListener(this);
		
		// Starts the shop load; onRefresh calls the same method again.
		initActionBar();
	}

	/**
	 * Sends the shop detail request. With no intent or an empty shop id it only logs and returns,
	 * so the loading view is not shown. Otherwise it resets productsLoaded, builds the query and
	 * shows the loading view until the answer arrives.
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
		// minTime 0 and maxTime equal to Long.MAX_VALUE leave the time range open; limit caps the
		// first page at 20 products.
		params.put("minTime", "0");
		params.put("maxTime", "9223372036854775807");
		params.put("limit", "20");
		if(!TextUtils.isEmpty(referUrl)){
			params.put("refer", referUrl);
		}
		
		// Id 100 is the request id that onDataLoaded and onError match for the shop load.
		Message msg = uiHandler.obtainMessage(100);
		// The request's path; it is later handed to the product fragment as "refer".
		pageReferUrl = ShopApi.getShopDetail(context, new ShopDetailCallback(msg), params);

		loadingView.showLoadingDefault();
	}

	@Override
	protected void onDataLoaded(int requestId, Object data) {
		if (100 == requestId) { // 加载门店数据
			showShopData((GetShopDetailResult) data);
		}
	}

	@Override
	protected void onError(int requestId, ErrorInfo error) {
		// Each failure first shows the content and hides the loading view; the branch below may
		// then replace that with an empty, message or error state.
		showLoading();
		if (100 == requestId) { // 加载门店数据
			// For the shop load, code 11 shows the empty view, codes above 10000 show the server's
			// own message text, and any other code shows the generic error view.
			if (11 == error.getErrorCode()) {
				showEmpty();
			} else if (error.getErrorCode() > 10000) {
				showLoadError(error.getErrorMessage());
			} else {
				showError();
			}
		} else if (101 == requestId) { // 收藏门店
			// For collect, codes above 10000 only show the server text and keep the optimistic
			// change; every other code goes to handleCollectError.
			if (error.getErrorCode() > 10000) {
				UiUtil.showToast(context, error.getErrorMessage());
			} else {
				handleCollectError(error);
			}
		} else if (102 == requestId) { // 取消收藏门店
			// For uncollect, codes above 10000 only show the server text; other codes flip the
			// state back and re-add the one that toggleCollect subtracted, e.g. a count of 4
			// returns to 5.
			if (error.getErrorCode() > 10000) {
				UiUtil.showToast(context, error.getErrorMessage());
			} else {
				UiUtil.showToast(this, "取消收藏失败，请重试");

				collected = !collected;
				updateCollectState(collected);

				// 更新收藏数字
				if (headerView != null) {
					headerView.setFavoriteAmount(++collectCount);
				}
			}
		}
	}

	/**
	 * Handles a failed collect request whose code is 10000 or less. Code -18 only offers a login
	 * dialog, and only when the user is logged out, leaving the button and count unchanged; -17
	 * shows the server text and removes the added count but keeps the collected state; any other
	 * code reverts both. Example: a tap moves the count from 5 to 6, and an unlisted failure
	 * brings it back to 5 and the button to uncollected.
	 */
	private void handleCollectError(ErrorInfo error) {
		int errorCode = error.getErrorCode();
		logger.debug("errorCode=" + errorCode + ", msg=" + error.getErrorMessage());

		if (errorCode == -18) { // 用户未登录
			if (!UserStore.isLoggedIn(context)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Not cancelable, so the dialog closes only through one of its two buttons.
				builder.setCancelable(false);
				builder.setTitle("友情提示").setMessage("建议您在登陆状态下进行收藏,永不丢失~")
						.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The login button opens WebViewActivity.
								AppUtil.launchIntent(context, createIntent(WebViewActivity.class));
							}
						}).setNegativeButton("稍后登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		} else if (errorCode == -17) {
			UiUtil.showToast(context, error.getErrorMessage());

			// 更新收藏数字
			headerView.setFavoriteAmount(--collectCount);
		} else {
			UiUtil.showToast(this, "收藏失败，请重试");

			collected = !collected;
			updateCollectState(collected);

			// 更新收藏数字
			if (headerView != null) {
				headerView.setFavoriteAmount(--collectCount);
			}
		}
	}

	/**
	 * Fills the page from the detail result; a null result or a missing shopInfo shows the error
	 * view. The product fragment and shareInfo are set only when the product list is non-empty, so
	 * a shop without products keeps sharing disabled.
	 */
	private void showShopData(GetShopDetailResult data) {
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
			collectCount = data.shopInfo.favoriteAmount;
			shopId = data.shopInfo.shopId;
			
			// The shop type text decides the layout: a type containing "微店" shows the micro-store
			// row and the more button and builds the menu popup; any other type hides both.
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
			collected = data.shopInfo.isCollected;
			updateCollectState(collected);
			
			if (!ListUtils.isEmpty(data.productList)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("products", data.productList);
				bundle.putParcelable("shopInfo", data.shopInfo);
				// pageReferUrl is the path that initActionBar stored when the request was sent.
				bundle.putSerializable("refer", pageReferUrl);

				FragmentManager fManager = getSupportFragmentManager();
				FragmentTransaction fTransaction = fManager.beginTransaction();
				productListFragment = new ShopProductListTabFragment();
				productListFragment.setArguments(bundle);
				// isTop finds this fragment again by the tag "fragment_tag".
				fTransaction.add(R.id.products_container, productListFragment,
						"fragment_tag");
				fTransaction.commit();

				productsLoaded = true;
				
				shareInfo = data.shareInfo;
			}
		}
	}

	/**
	 * Swaps only the icon above the collect label and its text; it does not touch the collected
	 * field, so callers keep field and display in step.
	 */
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
	public boolean isTop() {
		// The scroll view asks whether the product list is at its top: the product fragment
		// answers, and it must implement TopChecker. With no fragment, it is not.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if(fragment != null) {
			return ((TopChecker)fragment).isTop();
		}
		return false;
	}
	
	@Override
	public void onRefresh() {
		// The loading view's refresh repeats the whole load with the same intent.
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
	 * Optimistic toggle: flips the state and the count before sending the request, then broadcasts
	 * the change locally and shows a success toast at once. onError and handleCollectError undo
	 * the change if the request fails. shopId comes from the loaded shop, so it is null if the
	 * page never loaded.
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
				headerView.setFavoriteAmount(++collectCount);
			}

			params.put("shopId", shopId);
			
			// Ids 101 and 102 let onError tell collect failures from uncollect failures.
			Message msg = uiHandler.obtainMessage(101);
			ShopApi.addShopFavorite(this, new MessageCallback<String>(msg), params);
			
			// 发送广播
			Intent intent = new Intent("com.braravik.brand5.action.SHOP_COLLECT");
			intent.putExtra("shopId", shopId);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this.context).sendBroadcast(intent);
			UiUtil.showToast(this.context, "收藏成功！");
		} else {
			if (headerView != null) {
				headerView.setFavoriteAmount(--collectCount);
			}

			params.put("shopId", shopId);
			
			Message msg = uiHandler.obtainMessage(102);
			ShopApi.removeShopFavorite(this, new MessageCallback<String>(msg), params);
			
			// 发送广播
			Intent intent = new Intent("com.braravik.brand5.action.SHOP_UNCOLLECT");
			intent.putExtra("shopId", shopId);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this.context).sendBroadcast(intent);
			UiUtil.showToast(this.context, "取消收藏成功！");
		}
	}

	/**
	 * Opens the share dialog with two rows of items only once products, and with them shareInfo,
	 * are loaded; the chosen item comes back through onShareSelected. Any exception while building
	 * or showing the dialog is logged and dropped.
	 */
	public void showShareDialog() {
		if (productsLoaded) {
			try {
				new ShareDialog(this, "分享到", new ShareItem[] {
					ShareDialog.getItem(4),
					ShareDialog.getItem(5),
					ShareDialog.getItem(2)},
						new ShareItem[] {
					ShareDialog.getItem(1),
					ShareDialog.getItem(9) ,
					ShareDialog.getItem(7)}, this, 3)
						.show();
			} catch (Exception e) {
				logger.error("failed to share shop detail info", e);
			}
		}
	}

	@Override
	public void onShareSelected(int shareTarget) {
		// Routes the chosen item: 9 copies the shop name followed by the share URL, 7 copies only
		// the URL, 1 goes to Weibo, 4 and 5 load the share image for Weixin with type 1 or 2, and
		// 2 shares by QQ. Any other value does nothing.
		switch (shareTarget) {
		case 9:
			copyToClipboard(shopInfo.name + shareInfo.url);
			break;
		case 7:
			copyToClipboard(shareInfo.url);
			break;
		case 1:
			shareWeibo();
			break;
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
	 * Loads shareInfo.imageUrl asynchronously. On success the loaded bitmap is shared and on
	 * failure the app logo is shared instead, so a broken image still lets the share go ahead; a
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
	
	/**
	 * Builds the Weixin share from shareInfo and the given bitmap; the shareTarget from
	 * loadShareImage becomes its shareType.
	 */
	private void shareBitmap(final Bitmap bitmap, final int shareTarget) {
		ShareInfo2 imageParams = new ShareInfo2();
		imageParams.title = shareInfo.title;
		imageParams.thumbnail = bitmap;
		imageParams.jumpUrl = shareInfo.url;
		imageParams.description = shareInfo.desc;
		imageParams.shareType = shareTarget;
		imageParams.shareId = shareInfo.shopId;
		imageParams.scaleBitmap = true;
		imageParams.sourceType = 3;
		imageParams.statsPage = requestId;
		
		// Target 2 takes the circle title in place of the normal title.
		if(2 == imageParams.shareType) {
			imageParams.title = shareInfo.wxFriendGroupTitle;
		}
		WeixinShare.shareToWeixin(this.context, imageParams);
	}
	
	/**
	 * The QQ share passes the image URL rather than a bitmap, so no image load runs first.
	 */
	private void shareText() {
		QqShare shareParams = new QqShare(this);
		shareParams.targetUrl = shareInfo.url;
		shareParams.title = shareInfo.title;
		shareParams.summary = shareInfo.desc;
		shareParams.imageUrl = shareInfo.imageUrl;
		shareParams.appName = "今日半价";
		shareParams.id = shareInfo.shopId;
		shareParams.channel = 3;
		shareParams.statsTag = requestId;
		shareParams.shareToQq();
	}
	
	/**
	 * Uses the share package's ShareInfo, not the bean of the same name, and hands it to the
	 * static ShareAuth; setParams has to come before share.
	 */
	private void shareWeibo() {
		com.braravik.brand5.share.ShareInfo shareData = new com.braravik.brand5.share.ShareInfo();
		shareData.content = shareInfo.wbTitle;
		shareData.id = shareInfo.shopId;
		shareData.shareType = "weibo_type";
		shareData.type = "3";
		shareData.imageStr = shareInfo.imageUrl;
		shareData.url = shareInfo.url;
		shareData.channel = "4";
		ShareAuth.setParams(shareData);
		ShareAuth.share();
	}

	/**
	 * Shows the content and hides the loading view; onError and showShopData call it first, and
	 * their later branches may switch back to a state view.
	 */
	private void showLoading() {
		scrollView.setVisibility(View.VISIBLE);
		loadingView.hide();
	}
	
	/**
	 * This and the two methods below hide the content and let the loading view show an empty,
	 * error or message state.
	 */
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
	
	/**
	 * Chat opens only for a loaded shop with a non-zero IM user id; any other case shows a toast.
	 */
	public void onImToShopClick(View v) {
		if(shopInfo != null && shopInfo.imUid != 0) {
			EventReporter.sendEvent(context, "click", "wap", "", "", shopId);
			
			Intent intent = createIntent(ImChatActivity.class);
			intent.putExtra("key_to_userid", shopInfo.imUid);
			intent.putExtra("key_to_username", shopInfo.name);
			startActivity(intent);
		} else {
			Toast.makeText(this, "暂时仅支持联系微店卖家", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The bottom bar's weight sum matches the number of visible buttons: 3 with the micro-store
	 * row and 2 without.
	 */
	private void setMicroStoreLayout(boolean microType) {
		if(microType) {
			microStoreRow.setVisibility(View.VISIBLE);
			buttonBar.setWeightSum(3);
		} else {
			microStoreRow.setVisibility(View.GONE);
			buttonBar.setWeightSum(2);
		}
	}
	
	/**
	 * menuPopup exists only after showShopData found a micro-store type, the same case that makes
	 * the more button visible.
	 */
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
	    // The second call replaces this background with an empty BitmapDrawable.
	    this.menuPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_popup));
	    this.menuPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Outside-touch and focus are set after the popup is shown, and update applies them to the
	 * open window.
	 */
	private void toggleMenu(View anchor) {
    	if (menuPopup.isShowing()) {
    		menuPopup.dismiss();
    	} else {
    		menuPopup.showAsDropDown(anchor);
    		menuPopup.setOutsideTouchable(true);
    	    menuPopup.setFocusable(true);
    	    menuPopup.update();
    	}
	}
	
	/**
	 * Closes the menu if it is open, then opens a web view on the stored report address and passes
	 * the shop id as a POST parameter.
	 */
	public void reportOnClick(View v) {
		if (menuPopup.isShowing()) { // 隐藏popup
    		menuPopup.dismiss();
    	}
		Intent intent = createIntent(WebViewActivity.class);
		intent.putExtra("webview_url", StorageUtils.getString3(this, "reportShop"));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("shopID", shopId);
		intent.putExtra("webview_post_params", params);
		intent.putExtra("webview_title", "举报");
		startActivity(intent);
		
		EventReporter.sendEvent(this, "click", 
				"report", "", "", "3");
	}

	/**
	 * Decides whether the back-swipe gesture may start. A touch inside the header always allows
	 * it. A touch inside the product pager allows it only while the first page shows, so later
	 * pages keep their own horizontal swipe. Any exception, such as one from a missing product
	 * fragment, ends in false.
	 */
	@Override
	public boolean onGestureTouchDown(MotionEvent ev) {
		try {
			float x = ev.getX();
			float y = ev.getY();
			// 点在头部区域，可以左右滑动
			if (ViewTouchUtils.isTouchInside(headerContainer, x, y)) {
				return true;
			}

			// 点在产品列表区域，如果是第一页，可以向右滑动
			if (ViewTouchUtils.isTouchInside(productListFragment.getViewPager(), x, y)) {
				if (productListFragment.getViewPager() != null
						&& productListFragment.getViewPager().getCurrentItem() == 0) {
					return true;
				} else {
					return false; // 可以上下滑动
				}
			}
		} catch (Exception e) {
		}

		return false;
	}
	

	/**
	 * The shop request's answer carries the shop and its share texts as flat fields: they are
	 * gathered into its shopInfo and shareInfo before the page gets it.
	 */
	static class ShopDetailCallback extends MessageCallback<GetShopDetailResult> {
		ShopDetailCallback(Message message) {
			super(message);
		}

		@Override
		public void onSuccess(GetShopDetailResult result) {
			// Without a shopId the result passes through unchanged with a null shopInfo, which
			// showShopData shows as an error.
			if (result != null && result.shopId != null) {
				Shop shop = new Shop();
				shop.shopId = result.shopId;
				shop.shopAppId = result.shopAppId;
				shop.name = result.shopName;
				shop.productAmount = ValueParser.parse(result.productAmount);
				shop.favoriteAmount = ValueParser.parse(result.favoriteAmount);
				shop.notice = result.notice;
				shop.shopLogo = result.shopLogo;
				shop.shopType = result.shopType;
				shop.jalnelixShopTags = result.shopTags;
				shop.shopPlatform = result.shopPlatform;
				shop.platformLogo = result.platformLogo;
				shop.platformSmallLogo = result.platformSmallLogo;
				shop.shopGrade = ValueParser.parse(result.shopGrade);
				shop.rate = result.rate;
				// Only the string "1" counts as collected; any other value, null included, gives
				// false.
				shop.isCollected = "1".equals(result.favor);
				shop.location = result.shopLoc;
				shop.imUid = ValueParser.parseLong(result.imUserID);
				shop.taobaoShopServiceList = result.shopServices;
				shop.jalnelixServiceList = result.wdServices;
				result.shopInfo = shop;

				result.shareInfo = new ShareInfo();
				result.shareInfo.title = result.shareTitle;
				result.shareInfo.desc = result.shareDesc;
				result.shareInfo.imageUrl = result.shareImg;
				result.shareInfo.url = result.shareUrl;
				result.shareInfo.shopId = result.shopId;
				result.shareInfo.wxFriendGroupTitle = result.shareWXFriendGroupTitle;
				result.shareInfo.wbTitle = result.shareWBTitle;
			}
			// Forwarded in every case, null included, so the page always learns of the response.
			super.onSuccess(result);
		}
	}
}
