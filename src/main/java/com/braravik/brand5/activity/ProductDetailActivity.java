/*
 * Shows one product's detail page, whose id comes from the launching intent. onCreate wires the
 * scroll view, back-to-top button, loading footer, login receiver and cart settings, then
 * initActionBar requests the item; replies come back as uiHandler messages whose codes (100
 * collect, 101 uncollect, 102 detail, 103 recommendations, 104 cart count, 106 add to cart)
 * onDataLoaded and onError switch on. showProductDetail builds the header, shop and comment views
 * on the first load; once needRefresh is set, later loads only refresh the collect and buy
 * buttons. Scrolling near the bottom sends the recommendation request, whose result fills
 * recommendFragment. Buying, cart, chat, report and share actions start other screens or share
 * calls built from the loaded product.
 */
package com.braravik.brand5.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.bean.GetCartItemsResult;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.bean.SkuInfo;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.dialog.ProductSKUDialog;
import com.braravik.brand5.dialog.TipListener;
import com.braravik.brand5.share.QqShare;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.ui.fragment.ProductListTabFragment;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.view.ActionCallback;
import com.braravik.brand5.view.TopChecker;
import com.braravik.brand5.view.FixedScrollView;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.OnScrollChangedListener;
import com.braravik.brand5.view.ProductCommentListView;
import com.braravik.brand5.view.ProductDetailHeaderView;
import com.braravik.brand5.view.ShopInfoView;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.NetUtils;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.pulltorefresh.DefaultPullViewFactory;
import com.fenvolin.widget.pulltorefresh.PullHeader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Detail screen that also serves as the scroll view's TopChecker (isTop, onGestureTouchDown), the
 * SKU dialog's TipListener (showTip) and the share dialog's click listener (onShareSelected).
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, TopChecker, TipListener, OnShareClickListener {
	Logger2 log = LoggerFactory.getLogger("ProductDetailActivity");
	/**
	 * Set for every detail reply: the first item of the list, or null when the list is empty;
	 * onAddToCartClick, openShop and onBuyClick read it.
	 */
	private ProductInfo detailData;
	/**
	 * Set only in showProductDetail and only for a non-null reply, so it keeps the last good
	 * product after a failed refresh.
	 */
	ProductInfo product;
	private String productDesc;
	FixedScrollView scrollView;
	private ViewGroup headerContainer;
	private ProductDetailHeaderView headerView;
	private ViewGroup recommendContainer;
	/**
	 * Collect state shown on the button; onCollectClick flips it before the server answers, and
	 * onError flips it back on a generic failure.
	 */
	private boolean collected;
	private boolean soldOut;
	private TextView collectButton;
	private TextView cartBadge;
	private LoadingInfoView loadingView;
	/**
	 * False while a detail request is in flight and true once a product is shown; showShareDialog
	 * does nothing while it is false.
	 */
	private boolean dataLoaded;
	ImageView backToTopButton;
	View promotionView;
	View anchorView;
	/**
	 * Scroll offset saved in onPause and reapplied in onResume; it starts at (0,0), so the first
	 * resume scrolls to the top.
	 */
	Point scrollPosition = new Point();
	@Override
	protected void onResume() {
		if (!TextUtils.isEmpty(productId)) {
			EventReporter.reportEventWithLabel(this,"view", "productInfo", productId);
		}
		
		// Posted to uiHandler rather than run directly, so the scroll is applied on a later turn
		// of the UI message loop, after the resume work already queued.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(scrollPosition.x, scrollPosition.y);
			}
		});

		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (!TextUtils.isEmpty(productId)) {
			EventReporter.reportEventWithLabel(this,"cancel_view", "productInfo", productId);
		}
		// Saved here so the post in onResume can put the page back where the user left it.
		scrollPosition.x = scrollView.getScrollX();
		scrollPosition.y = scrollView.getScrollY();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_detail);

		Intent intent = getIntent();
		// Without an intent, or with an empty productId, there is nothing to load, so the activity
		// logs and finishes before any view is wired.
		if (intent == null) {
			log.error("intent is required for show product details!");
			finish();
			return;
		}

		productId = intent.getStringExtra("productId");
		if (TextUtils.isEmpty(productId)) {
			log.error("product id is required for show product details!");
			finish();
			return;
		}

		soldOut = intent.getBooleanExtra("isSoldOut", false);
		cartBadge = (TextView) findViewById(R.id.cart_num);
		
		scrollView = (FixedScrollView) findViewById(R.id.scroll_view);
		headerContainer = (ViewGroup) findViewById(R.id.header_container);
		recommendContainer = (ViewGroup) findViewById(R.id.recommend_container);
		// The scroll view gets the header area, the recommendation area, and this activity as its
		// TopChecker, which it can query through isTop and onGestureTouchDown.
		scrollView.setHeaderView(headerContainer);
		scrollView.setContentView(recommendContainer);
		scrollView.setScrollState(this);
		collectButton = (TextView) findViewById(R.id.btn_collect);
		promotionView = findViewById(R.id.promotion_tip);
		sameShopLayout = (LinearLayout) findViewById(R.id.same_shop_layout);
		loadingView = (LoadingInfoView) findViewById(R.id.refresh_view);
		loadingView.setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				reload();
			}
		});
		backToTopButton =  (ImageView) findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A synthetic DOWN at (1,1), then the same event switched to CANCEL, goes
					// through the scroll view's own touch handling before the jump to the top. Any
					// exception is only logged, so scrollTo(0,0) still runs. The event is recycled
					// last because it must not be used after recycle.
					MotionEvent e = MotionEvent.obtain(System.currentTimeMillis(),System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
					scrollView.onTouchEvent(e);
					e.setAction(MotionEvent.ACTION_CANCEL);
					scrollView.onTouchEvent(e) ;
					e.recycle();
				} catch (Exception e) {
					log.error(Log.getStackTraceString(e));
				}
				scrollView.scrollTo(0, 0);
				backToTopButton.setVisibility(View.GONE);
			}
		});
		
		scrollView.setScrollListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// The anchor is looked up lazily on the first scroll and cached. The button
				// appears once scrollY reaches the anchor's height; with a height of 600 it shows
				// at scrollY 650 and hides again at 500.
				if(anchorView==null){
					anchorView = findViewById(R.id.product_detail_top);
				}
				
				if(anchorView!=null && scrollView.getScrollY()>=anchorView.getHeight()){
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backToTopButton.getLayoutParams();
					// When the promotion bar is showing, the button is lifted to a 100 pixel
					// bottom margin, presumably to sit above it; otherwise the margin is 5.
					if(promotionView.getVisibility()==View.VISIBLE){
						params.bottomMargin = 100;
					}else{
						params.bottomMargin = 5;
					}
					backToTopButton.setLayoutParams(params);
					backToTopButton.setVisibility(View.VISIBLE);
				}else{
					backToTopButton.setVisibility(View.GONE);
				}

				// Fires when the viewport's bottom comes within 100 pixels of the content's end:
				// with content 3000 high and a viewport 1800 high, scrollY 1150 gives 2950 >=
				// 2900. loadingMore is set first and never cleared here, so only one
				// recommendation request (page 1, 20 items) is sent per activity; its reply
				// arrives as message 103.
				int height = scrollView.getChildAt(0).getHeight();
				if ((scrollView.getScrollY() + scrollView.getHeight()) >= (height - 100) && !loadingMore) {
					loadingMore = true;
					Message message = uiHandler.obtainMessage(103);
						Map<String, String> params = new HashMap<String, String>();
						params.put("page", "1");
						params.put("limit", "20");
						params.put("productId", productId);
						if(!TextUtils.isEmpty(referUrl)) params.put("refer", referUrl);
						ShopApi.getRecommendItems(context, new MessageCallback<SameShopProductResult>(message), params);
				}	
			}
		});
		findViewById(R.id.btn_product_collect).setOnClickListener(this);
		findViewById(R.id.btn_product_buy).setOnClickListener(this);
		findViewById(R.id.btn_add_to_cart).setOnClickListener(this);

		// One receiver handles login, register and password-change success; onDestroy unregisters
		// it from the same local broadcast manager.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.braravik.brand5.action.LOGIN_SUCCESS");
		filter.addAction("com.braravik.brand5.action.REGISTER_SUCCESS");
		filter.addAction("com.braravik.brand5.action.CHANGE_PWD_SUCCESS");
		UiUtil.getLocalBroadcastManager(this).registerReceiver(loginSuccessReceiver, filter);
		
		// A pull header, put in state 2, is reused as a loading footer and appended to the scroll
		// view's single child so that it sits below the recommendation area. removeFooterLoading
		// takes it out again after the 103 reply or error.
		PullHeader footer = new DefaultPullViewFactory().createHeaderView(this);
		footer.setState(2);
		footerLoadingView = footer.getView();
		ViewGroup parent = (ViewGroup) scrollView.getChildAt(0);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parent.addView(footerLoadingView, params);
		
		String uri = AppConfig.getConfig(this, "qualatorShopCart");
		try {
			// Expects a JSON object holding "qualatorShopCart" and "openNativeShopCart"; optString
			// yields "" for a missing key. If parsing fails, the cart URL is empty and the native
			// cart is off ("0"), so openNativeCart is non-null past this point.
			JSONObject obj = new JSONObject(uri);
			shopCartUrl = obj.optString("qualatorShopCart");
			openNativeCart = obj.optString("openNativeShopCart");
		} catch (Exception e1) {
			e1.printStackTrace();
			shopCartUrl = "";
			openNativeCart="0";
		}

		// Despite its name, initActionBar starts the detail request.
		this.initActionBar();
	}

	String productId;
	/**
	 * Set by the header's callback and by the login receiver, and never cleared here; after that,
	 * every detail reply takes the short refresh path in showProductDetail.
	 */
	boolean needRefresh;
	boolean loadingMore;
	@Override
	protected int getLayoutResId() {
		return R.layout.view_product_detail_actionbar;
	}

	/**
	 * With no network, only the network error view is shown and no request is sent; the loading
	 * view's refresh listener calls reload to try again.
	 */
	public void initActionBar() {
		if (!UiUtil.isNetworkAvailable(this)) {
			showNetworkError();
			return;
		}

		showLoading();

		// Cleared before sending, so sharing stays blocked until this reply has been shown.
		dataLoaded = false;
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", productId);
		if(!TextUtils.isEmpty(referUrl)) params.put("refer", referUrl);
		
		Message msg = uiHandler.obtainMessage(102);
		// requestRefer is the value returned by getItemInfo, with "&reqid=" and the request id
		// appended when one exists; if the call returned "r" and requestId were "7", it would
		// become "r&reqid=7". It is passed on as "refer" to the recommendation fragment and the
		// shop screen.
		requestRefer = ShopApi.getItemInfo(this, new MessageCallback<List<ProductInfo>>(msg), params);
		if(!TextUtils.isEmpty(requestId)) requestRefer += ("&reqid="+requestId);
	}

	/**
	 * Asks for the cart item count, adding wduss only when a user is logged in; the reply (104)
	 * sets or hides cartBadge. It is called when the native cart is shown, after login, and on a
	 * 105 result.
	 */
	final void loadCartCount(){
		Map<String, String> params = new HashMap<String, String>();
        UserInfo userInfo = UserStore.loadLoginUser(context);
        if(userInfo != null){
        	params.put("wduss", userInfo.wduss);
        }
		Message msg = uiHandler.obtainMessage(104);
		ShopApi.getCartItemsAmount(this, new MessageCallback<GetCartItemsResult>(msg), params);
	}
	
	/**
	 * The scroll view is hidden while loading; showContent, called for any successful reply,
	 * brings it back.
	 */
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);

		loadingView.showLoadingDefault();
	}

	public void reload() {
		this.initActionBar();
	}

	View footerLoadingView;
	private String requestRefer;
	private String shopCartUrl;
	private String openNativeCart;
	private void showProductDetail(ProductInfo data) {
		// A null product, from an empty reply list, shows the empty view instead.
		if(data == null){
			showEmptyError();
			return;
		}
	
		product = data;
		productDesc = product.desc;
		collected = product.favoerd;
		updateCollectButton(collected);

		dataLoaded = true;
		// After a login- or countdown-triggered reload, needRefresh is set, so only the product
		// fields, the collect button and the buy button are refreshed. Returning here keeps a
		// second header, shop view and comment list from being added to headerContainer.
		if(needRefresh) {
			updateBuyButton(data);
			return;
		}
		
		// First load only: the header view's callback sets needRefresh and reloads, so that reload
		// takes the short path above. The header's own bottom buy button is hidden because the
		// bar's btn_product_buy is used instead.
		headerView = new ProductDetailHeaderView(this, data, null);
		headerView.setListener(new ActionCallback() {
			@Override
			public void onAction() {
				needRefresh = true;
				reload();
			}
		});
		headerContainer.addView(headerView);
		// updateBuyButton runs before the shop section because that section reads the canBuy flag
		// it sets.
		updateBuyButton(data);
		headerView.getBottomBuyButton().setVisibility(View.GONE);
		findViewById(R.id.call_shop).setVisibility(View.VISIBLE);

		ShopInfoView shopInfoView = null;
		boolean hasComment = false;
		// The shop section is built only when the reply has a shop; the shop card is clickable
		// only when hasshop is exactly "1".
		if (data.shop != null) {
			boolean shopClickable = "1".equals(data.hasshop);
			shopInfoView = new ShopInfoView(this, data.shop, shopClickable);
			headerContainer.addView(shopInfoView);
			View cartLayout = findViewById(R.id.rl_shopping_cart);
			View addToCartButton = findViewById(R.id.btn_add_to_cart);
			String shopType = data.shop.shopType;
			// The shopType literal "微店" decides several things at once: the report icon and
			// options popup, the same-shop layout, the comment list's mode, and, together with
			// openNativeCart, the native cart controls.
			hasComment = "微店".equals(shopType);
			shopId = data.shop.shopId;
			if(hasComment){
				findViewById(R.id.img_report_shop).setVisibility(View.VISIBLE);
				initOptionsMenu();
			}else{
				findViewById(R.id.img_report_shop).setVisibility(View.GONE);
			}
			if("微店".equals(data.shop.shopType)&&openNativeCart.equals("1")){
			   // Stock that cannot be parsed stays 0, which disables the button. With stock "5"
			   // and a buy status that set canBuy, it is enabled; with stock "0" or "x" it is not.
			   // It stays visible either way.
			   int leftOversNumber=0;	
			   try {
				 leftOversNumber = Integer.parseInt(data.stock);
			   } catch (Exception e) {
				 e.printStackTrace();
			   }  
			   addToCartButton.setVisibility(View.VISIBLE);
			   if(leftOversNumber>0&&this.canBuy){//当库存大于0且是抢购状态时 可以添加
					addToCartButton.setEnabled(true);
				}else{
					addToCartButton.setEnabled(false); 
				}
			   cartLayout.setVisibility(View.VISIBLE);
			   loadCartCount();
			}else{
				addToCartButton.setVisibility(View.GONE);
				// INVISIBLE, not GONE, keeps the cart area's space in the bar when the native cart
				// is off.
				cartLayout.setVisibility(View.INVISIBLE);
			}
			
			if(shopClickable){
				shopInfoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openShop();
					}
				});
			}
			setSameShopVisible(hasComment);
		}

		// Comments are added after the header and the shop card, so headerContainer shows them in
		// that order. hasComment stays false when there is no shop.
		if (ListUtils.isNotEmpty(data.comments)) {
			headerContainer.addView(new ProductCommentListView(this, data, hasComment));
		}

		// Kept so showRecommendFragment can pass the images on as "imgs".
		productImages = data.imgs;
		// takeprice is parsed as a double; any value above 0 shows the promotion bar with the
		// formatted amount put into the product_promotion_tip string, and its close icon only
		// hides the bar.
		if (ValueParser.parseDouble(product.takeprice) > 0) {// 满减
			promotionView.setVisibility(View.VISIBLE);
			String cash = TextFormatUtils.formatNumber(ValueParser.parseDouble(product.takeprice));
			String tip = String.format(getString(R.string.product_promotion_tip),
					cash);
			TextView tipView = (TextView) promotionView.findViewById(R.id.txt_promotion_tip);
			tipView.setText(tip);
			promotionView.findViewById(R.id.img_close_promotion).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					promotionView.setVisibility(View.GONE);
				}
			});
		} else {
			promotionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Stays "" until a shop is shown; reportOnClick sends it as shopID.
	 */
	private String shopId="";
	/**
	 * Set true by updateBuyButton for status 1 and for unlisted statuses, and never set back to
	 * false in this class.
	 */
	private boolean canBuy = false;//标记是否可以购买
	/**
	 * Maps salestatus to the bar's buy button: 3 shows "立即购买" but disabled; 2 and -1 show "已抢光",
	 * disabled and in the grey-out colour; 1 and any other value show "立即购买", enabled, and set
	 * canBuy. onBuyClick checks the same status values again when the button is pressed.
	 */
	private void updateBuyButton(ProductInfo product) {
		int status = ValueParser.parseInt(product.salestatus);
		TextView buyButton = (TextView) findViewById(R.id.txt_buy_product);
		buyButton.setVisibility(View.VISIBLE);
		View buyLayout = findViewById(R.id.btn_product_buy);
		if (3 == status) {
			buyButton.setText("立即购买");
			buyLayout.setEnabled(false);
			buyButton.setTextColor(getResources().getColor(R.color.bj_white));
		} else if (1 == status) {
			buyButton.setText("立即购买");
			buyLayout.setEnabled(true);
			buyButton.setTextColor(getResources().getColor(R.color.bj_white));
			this.canBuy=true;
		} else if (2 == status) {
			buyButton.setText("已抢光");
			buyLayout.setEnabled(false);
			buyButton.setTextColor(getResources().getColor(R.color.bj_add_cart_unenable));
		} else if (-1 == status) {
			buyButton.setText("已抢光");
			buyLayout.setEnabled(false);
			buyButton.setTextColor(getResources().getColor(R.color.bj_add_cart_unenable));
		} else {
			buyButton.setText("立即购买");
			buyLayout.setEnabled(true);
			buyButton.setTextColor(getResources().getColor(R.color.bj_white));
			this.canBuy=true;
		}
	}

	/**
	 * Each call replaces the fragment under the same tag in recommend_container, so a repeat reply
	 * would not stack two lists.
	 */
	private void showRecommendFragment(SameShopProductResult result) {
		recommendContainer.setVisibility(View.VISIBLE);
		
		Bundle args = new Bundle();
		args.putParcelableArrayList("products",result.items);
		if (!TextUtils.isEmpty(productId))
			args.putString("productId", productId);
		args.putString("refer",requestRefer);
		args.putString("productDes", productDesc);
		if(ListUtils.isNotEmpty(productImages)){
			// The cast requires data.imgs to be an ArrayList at runtime; any other List type would
			// throw ClassCastException here.
			args.putStringArrayList("imgs", (ArrayList<String>) productImages);
		}
		
		FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
		recommendFragment = new ProductListTabFragment();
		recommendFragment.setArguments(args);
		t.replace(R.id.recommend_container, recommendFragment, "fragment_product_recommend");
		t.commit();
	}
	
	private ProductListTabFragment recommendFragment;
	/**
	 * showContent runs for every request code, so even a cart-count or add-to-cart reply makes the
	 * scroll view visible and hides the loading view.
	 */
	@Override
	protected void onDataLoaded(int requestCode, Object data) {
		super.onDataLoaded(requestCode, data);

		showContent();
		if (requestCode == 102) {
			List<ProductInfo> items = (List<ProductInfo>) data;
			detailData = ListUtils.isEmpty(items) ? null : items.get(0);
			showProductDetail(detailData);
		} else if (requestCode == 100 || requestCode == 101) {
			// collect and uncollect results need no handling here
		} else if (requestCode == 103) {
			showRecommendFragment((SameShopProductResult)data);
			removeFooterLoading();	
		} else if (requestCode == 104) {
			// The badge shows only a non-empty count other than "0"; for example "3" shows 3,
			// while "" or "0" hides it.
			String count = ((GetCartItemsResult) data).total;
			if (!TextUtils.isEmpty(count)&&!count.equals("0")) {
				cartBadge.setText(count);
				cartBadge.setVisibility(View.VISIBLE);
			}else{
				cartBadge.setVisibility(View.GONE);	
			}
		}else if (requestCode == 106) {
			// isFull must be non-null, because equals is called on it; the toast text depends on
			// whether it is "1", and the returned total updates the badge through showTip.
			AddCartResult result = (AddCartResult) data;
			String msg = "";
			if(result.isFull.equals("1")) {
				msg = "添加成功,购物车已满";
			}else {
				msg = "添加成功";
			}
			
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			showTip(result.total);
		}
	}

	@Override
	protected void onError(int requestCode, ErrorInfo error) {
		log.debug("request failed, code=" + error.getErrorCode() + ", msg="
				+ error.getErrorMessage());

		if(requestCode == 102 
				|| requestCode == 2){
			// For the detail request (102, or 2), values of error.getErrorCode() above 10000 go to
			// showErrorMessage; everything else shows the empty view.
			if(error.getErrorCode() > 10000) {
				showErrorMessage(error.getErrorMessage());
			}else{
				showEmptyError();
			}
		} else if (requestCode == 100) {
			// Only the final else branch reverts the button. For codes above 10000, -16 and -15
			// the optimistic state from onCollectClick stays as it is.
			int errorCode = error.getErrorCode();
			if (error.getErrorCode() > 10000) {
				UiUtil.showToast(context, error.getErrorMessage());
			} else if (errorCode == -16) {//未登录异常
				if (!UserStore.isLoggedIn(context)) {
					// When the user is not logged in, a non-cancelable dialog offers to open
					// WebViewActivity or to dismiss. Either way, the PRODUCT_COLLECT broadcast
					// below is still sent with this product id.
					AlertDialog.Builder buidler = new AlertDialog.Builder(context);
					buidler.setCancelable(false);
					buidler.setTitle("友情提示")
							.setMessage("建议您在登陆状态下进行收藏,永不丢失~")
							.setPositiveButton("立即登录",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										AppUtil.launchIntent(context,createIntent(WebViewActivity.class));
									}
								})
							.setNegativeButton("稍后登录",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
				}
				try {
					Intent intent = new Intent("com.braravik.brand5.action.PRODUCT_COLLECT");
					intent.putExtra("id",productId);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				} catch (Exception e) {
					log.error(Log.getStackTraceString(e));
				}
			} else if (errorCode == -15) {
				UiUtil.showToast(context, error.getErrorMessage());
			}else {
				UiUtil.showToast(this, "收藏失败，请重试");
				collected = !collected;
				updateCollectButton(collected);
			}
		} else if (requestCode == 101) {
			if (error.getErrorCode() > 10000) {
				UiUtil.showToast(context, error.getErrorMessage());
			} else{
				UiUtil.showToast(this, "取消收藏失败，请重试");
				collected = !collected;
				updateCollectButton(collected);
			}
		} else if (requestCode == 103) {
			log.error("failed to fetch same shop products! msg=" + error);
			removeFooterLoading();
			if (error.getErrorCode() > 10000) {
				UiUtil.showToast(context, error.getErrorMessage());
			}
		} else if (requestCode == 104) {
			cartBadge.setVisibility(View.GONE);			
		} else if (requestCode == 106) {
			// Only values in [20000, 21000) pass error.getErrorMessage() to the toast; anything else gets the
			// generic "添加失败".
			if(error.getErrorCode() >= 20000 && error.getErrorCode() < 21000){
				Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches the three buttons registered in onCreate; other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_product_collect:
			onCollectClick();
			break;
		case R.id.btn_add_to_cart:
			onAddToCartClick();
			break;
		case R.id.btn_product_buy:
			onBuyClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing happens before the detail has loaded. With more than one SKU, ProductSKUDialog lets
	 * the user choose and gets this activity as its listener; with zero or one SKU, addToCart is
	 * called at once.
	 */
	private void onAddToCartClick() {
		if (detailData == null) {
			return;
		}
		List<SkuInfo> skus = detailData.sku;
		if (ListUtils.isNotEmpty(skus) && skus.size() > 1) {
			Bundle args = new Bundle();
			ProductSKUDialog dialog = new ProductSKUDialog();
			args.putParcelableArrayList("product_skus", detailData.sku);
			args.putString("product_name", product.name);
			args.putString("product_img", product.img);
			args.putString("product_id", product.itemid);
			dialog.setAddCartListener(this);
			dialog.setArguments(args);
			dialog.show(getSupportFragmentManager(), "product_sku_dialog");
		} else {
			addToCart(skus);
		}
	}

	/**
	 * With no SKUs the skuId is sent as ""; otherwise it is the first SKU's id. The count is
	 * always 1, and the reply comes back as message 106.
	 */
	private void addToCart(List<SkuInfo> skus) {
		if (UserStore.isLoggedIn(this)) {
            String skuId = "";
            if (ListUtils.isNotEmpty(skus)) {
                skuId = skus.get(0).skuId;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("itemId", product.itemid);
            params.put("count", "1");
            params.put("skuId", skuId);

            UserInfo userInfo = UserStore.loadLoginUser(this.context);
            if (userInfo != null) {
                params.put("wduss", userInfo.wduss);
            }
            Message msg = uiHandler.obtainMessage(106);
            ShopApi.addItemsToCart(this.context, new MessageCallback<AddCartResult>(msg), params);
            EventReporter.sendEvent(this.context, "click", "addshopping", product.itemid, "", "1");
        } else {
            Intent intent = new Intent();
            AppUtil.launchIntent(this.context, intent);
        }
	}

	private List<String> productImages;
	private PopupWindow optionsPopup;
	/**
	 * The View argument is not used; sharing is still blocked until the detail has loaded.
	 */
	public void jumpToShare(View v) {
		showShareDialog();
	}
	
	/**
	 * Logged-out users are sent to WebViewActivity with login_params set to login_param_to_cart;
	 * the receiver below opens the cart when a success broadcast carries that same value.
	 */
	public void jumpToShoppingCart(View v) {
		 if (!UserStore.isLoggedIn(context)) {
	        Intent intent = createIntent(WebViewActivity.class);
	        intent.putExtra("login_params", "login_param_to_cart");
	        AppUtil.launchIntent(context, intent);
	        return;
	     }
		
		jumpToShoppingCart();
	}
	
	/**
	 * Opens shopCartUrl, which is "" when the config could not be parsed. product must already be
	 * set, since its itemid is reported.
	 */
	final void jumpToShoppingCart() {
		Intent intent = createIntent(WebViewActivity.class);
		intent.putExtra("webview_url", shopCartUrl);
		intent.putExtra("webview_title","购物车");
		startActivity(intent);
		EventReporter.sendEvent(this, "click", "shoppingcart", product.itemid, "", "item");

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 105 refreshes the cart badge.
		if (resultCode == RESULT_OK && requestCode == 105) {
			loadCartCount();
		}
	}

	/**
	 * Attached only to a clickable shop card, so detailData and its shop are set whenever it runs.
	 */
	public void openShop() {
		Intent detailIntent = createIntent(ShopDetailActivity.class);
		detailIntent.putExtra("jump_key_shop_id", detailData.shop.shopId);
		detailIntent.putExtra("refer", requestRefer);
		startActivity(detailIntent);
	}
	
	/**
	 * optionsPopup exists only after initOptionsMenu has run for a shop whose type is "微店", so
	 * this handler relies on that path. The report page URL is read from storage under
	 * "reportItem", and both item id forms and the shop id are posted to it.
	 */
	public void reportOnClick(View v){
		if(optionsPopup.isShowing()){
			optionsPopup.dismiss();
		}
		Intent intent = createIntent(WebViewActivity.class);
		intent.putExtra("webview_url", StorageUtils.getString3(this, "reportItem"));
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("itemId", product.itemid);
		params.put("itemID",product.itemiddecrypt);
		params.put("shopID",shopId);
		intent.putExtra("webview_post_params", params);
		intent.putExtra("webview_title","举报");
		startActivity(intent);
		EventReporter.sendEvent(this, "click", "report", "", "", "1");
	}

	/**
	 * The share ids passed to getItem (4, 5, 2 and 1, 9, 7) are the same values onShareSelected
	 * switches on. Any failure while building the dialog is only logged.
	 */
	public void showShareDialog() {
		if (!dataLoaded) {
			return;
		}
		try {
			ShareDialog dialog = new ShareDialog(this, "分享到",
					new ShareItem[]{ShareDialog.getItem(4), ShareDialog.getItem(5), ShareDialog.getItem(2)},
					new ShareItem[]{ShareDialog.getItem(1), ShareDialog.getItem(9), ShareDialog.getItem(7)},
					this, 3);
			dialog.show();
		} catch (Exception e) {
			log.error(Log.getStackTraceString(e));
		}
	}

	@Override
	public void onShareSelected(int channel) {
		switch (channel) {
			case 1:
				shareToWeibo();
				break;
			case 4:
				loadShareImage(1);
				break;
			case 5:
				loadShareImage(2);
				break;
			case 9:
				copyToClipboard(product.name+product.shareurl);
				break;
			case 7:
				copyToClipboard(product.shareurl);
				break;
			case 2:
				shareHalfPriceDeal();
				break;
			default:
				break;
		}
		
	}

	/**
	 * The share is sent from the image callback, so nothing is shared until shareimg has loaded; a
	 * failure only logs and shows a toast. For share type 2, the title is replaced by the
	 * description.
	 */
	private void loadShareImage(final int channel){
		ImageLoader.getInstance().loadImage(product.shareimg, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				ShareInfo2 params = new ShareInfo2();
				params.title = product.sharetitle;
				params.description = product.sharedesc;
				params.thumbnail = bitmap;
				params.jumpUrl = product.shareurl;
				params.shareType = channel;
				params.shareId = product.itemid;
				params.scaleBitmap = true;
				params.sourceType = 1;
				params.statsPage = requestId;
				if(2 == params.shareType){
					params.title = params.description;
				}
				WeixinShare.shareToWeixin(context, params);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				log.error("load image for share-to-weixin failed, "+failReason);
				UiUtil.showToast(context, "分享失败，请稍候重试");
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		});
	}
	
	/**
	 * Stops with a toast for status 2 or -1. Status 3 blocks only while promotiontimeoffset is
	 * above 0, so status 3 with an offset of 0 or less goes on to buy.
	 */
	public void onBuyClick() {
		if(product == null || TextUtils.isEmpty(product.buyurl)){
			return;
		}
		
		int status = ValueParser.parseInt(product.salestatus);
		if (status == 2) {
			UiUtil.showToast(this, "已经抢光啦!");
			return;
		}else if (status == 3) {
			if(ValueParser.parseLong(product.promotiontimeoffset)>0){
				UiUtil.showToast(this, "还没开始抢购哦!");
				return;
			}
		}else if (status == -1) {
			UiUtil.showToast(this, "该商品已经下架！");
			return;
		}	
		
		// For buyType 1 a login is required first; the receiver then calls onBuyClick again when
		// the success broadcast carries login_param_to_buy.
		if (1 == product.buyType && !UserStore.isLoggedIn(this)) {
			Intent intent = createIntent(WebViewActivity.class);
			intent.putExtra("login_params", "login_param_to_buy");
	                AppUtil.launchIntent(context, intent);
			return;
		}

		Intent intent = null;
		String url = product.buyurl;
		if (TextUtils.isEmpty(product.buyurl)) {
			log.error("buy url is empty");
			return;
		} else {
			// The id and channel are appended as query parameters: "buy" becomes
			// "buy?id=42&cid=C", "buy?a=1" becomes "buy?a=1&id=42&cid=C", and "buy?a=1&" gets no
			// extra separator.
			if (url.indexOf("?") < 0) {
				url += "?";
			} else if (!(url.endsWith("&") || url.endsWith("?"))) {
				url += "&";
			}

			url = url + "id=" + productId + "&cid=" + NetUtils.getChannel(this);

			intent = createIntent(WebViewActivity.class);
			
			intent.putExtra("webview_url", url);
			intent.putExtra("webview_title",product.buywindowname);
			intent.putExtra("product_id", productId);

			intent.putExtra("to_buy_products", true);
			if(!TextUtils.isEmpty(referUrl)) intent.putExtra("refer", referUrl);
			if(!TextUtils.isEmpty(requestId)) intent.putExtra("reqid", requestId);
			
			// The interceptor configs travel as a serializable extra only when the reply carried
			// them.
			ArrayList configs = detailData.interceptorConfigs;
			if(configs != null){
				intent.putExtra("interceptor_config", configs);
			}
			
			startActivity(intent);
			EventReporter.reportEventWithLabel(this,"href","wap",url);
		}
	}

	/**
	 * Optimistic toggle: the button, the local broadcast and the success toast all change before
	 * the server replies (100 collect, 101 uncollect). onError may then flip the state back.
	 */
	public void onCollectClick() {
		if(product == null){
			return;
		}
		
		collected = !collected;
		updateCollectButton(collected);

		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(referUrl)) params.put("refer", referUrl);
		if (collected) {
			params.put("id", productId);

			Message msg = uiHandler.obtainMessage(100);
			ShopApi.addFavorite(ProductDetailActivity.this, new MessageCallback<String>(msg), params);

			Intent broadIntent = new Intent("com.braravik.brand5.action.PRODUCT_COLLECT");
			broadIntent.putExtra("id", productId);
			broadIntent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this).sendBroadcast(broadIntent);
			UiUtil.showToast(this.context, "收藏成功！");
		} else {
			params.put("id", productId);

			Message msg = uiHandler.obtainMessage(101);
			ShopApi.removeFavorite(ProductDetailActivity.this, new MessageCallback<String>(msg), params);

			Intent broadIntent = new Intent("com.braravik.brand5.action.PRODUCT_UNCOLLECT");
			broadIntent.putExtra("id", productId);
			broadIntent.addCategory(Intent.CATEGORY_DEFAULT);
			UiUtil.getLocalBroadcastManager(this).sendBroadcast(broadIntent);
			UiUtil.showToast(this.context, "取消收藏成功！");
		}
	}

	/**
	 * Shows the state through the icon drawn above the label and through the label text.
	 */
	public void updateCollectButton(boolean collected) {
		if (collected) {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_product_collected),
					null, null);
			collectButton.setText("已收藏");
		} else {
			collectButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_product_collect),
					null, null);
			collectButton.setText("收藏");
		}
	}

	/**
	 * After a login meant for buying, the purchase is retried and the page is still refreshed.
	 * After a login meant for the cart, the cart opens and the method returns without a refresh.
	 * Any other success refreshes the detail on the needRefresh path and reloads the cart count.
	 */
	private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if ("com.braravik.brand5.action.LOGIN_SUCCESS".equals(action) 
					|| "com.braravik.brand5.action.REGISTER_SUCCESS".equals(action)
					|| "com.braravik.brand5.action.CHANGE_PWD_SUCCESS".equals(action)) {
				String loginParam = intent
						.getStringExtra("login_params");
				if (!TextUtils.isEmpty(loginParam)) {
					if (loginParam.equals("login_param_to_buy")) {
						onBuyClick();
					}else if (loginParam.equals("login_param_to_cart")) {
						jumpToShoppingCart();
						return;
					}
				}

				needRefresh = true;
				reload();
				loadCartCount();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UiUtil.getLocalBroadcastManager(this).unregisterReceiver(loginSuccessReceiver);
		if(headerView != null){
			headerView.stopCountdown();
		}
	}

	/**
	 * Sends the product's share fields to QQ with channel 1 and the request id as the stats tag.
	 */
	private void shareHalfPriceDeal() {
		QqShare params = new QqShare(this);
		params.targetUrl = product.shareurl;
		params.title = product.sharetitle;
		params.imageUrl = product.shareimg;
		params.summary = product.sharedesc;
		params.appName = "今日半价";
		params.id = product.itemid;	
		params.channel = 1;
		params.statsTag = requestId;
		params.shareToQq();
	}

	/**
	 * The post text is the share title followed by the description with no separator; setParams
	 * must come before share, because the parameters are handed over statically.
	 */
	private void shareToWeibo() {
		ShareInfo shareObj = new ShareInfo();
		shareObj.content = product.sharetitle + product.sharedesc;
		shareObj.id = productId;
		shareObj.shareType = "weibo_type";
		shareObj.type = "1";
		shareObj.imageStr = product.shareimg;
		shareObj.url = product.shareurl;
		shareObj.channel = "4";
		ShareAuth.setParams(shareObj);
		ShareAuth.share();
	}

	/**
	 * The three error views each hide the scroll view and let loadingView show the matching state.
	 */
	private void showNetworkError() {
		scrollView.setVisibility(View.GONE);
		loadingView.showNetworkErrorDefault();
	}

	private void showEmptyError() {
		scrollView.setVisibility(View.GONE);
		loadingView.showEmptyDefault();
	}

	private void showErrorMessage(String msg) {
		scrollView.setVisibility(View.GONE);
		loadingView.showMessage(msg);
	}
	
	private void showContent() {
		scrollView.setVisibility(View.VISIBLE);
		loadingView.hide();
	}
	
	/**
	 * The footer is removed one second later. Clearing the field afterwards makes later calls do
	 * nothing.
	 */
	private void removeFooterLoading() {
		if(footerLoadingView != null){
			uiHandler.postDelayed(new Runnable() {
	
				@Override
				public void run() {
					ViewGroup parent = (ViewGroup) scrollView.getChildAt(0);
					parent.removeView(footerLoadingView);
					footerLoadingView = null;
				}
			}, 1000);
		}
	}
	
	@Override
	public boolean isTop() {
		return recommendFragment != null ? recommendFragment.isTop() : false;
	}

	@Override
	public void showTip(String count) {
		if (!count.equals("0") && !TextUtils.isEmpty(count)) {
			cartBadge.setText(count);
			cartBadge.setVisibility(View.VISIBLE);
		} else {
			cartBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onGestureTouchDown(MotionEvent e) {
		try {
			if(recommendFragment != null){
				ViewPager vp = recommendFragment.getViewPager();
				if(ViewTouchUtils.isTouchInside(vp, e.getX(), e.getY()) && vp.getCurrentItem()!=0){
					return false;
				}
			}
		} catch (Exception e2) {
			return false;
		}
		
		return true;
	}

	public void onImConnectShopClick(View view) {
		// An imuserid of 0, or no product yet, shows a toast instead of opening chat.
		if(product == null||product.imuserid==0){
			Toast.makeText(this, "暂时仅支持联系微店卖家", Toast.LENGTH_SHORT).show();
            return;
		}
		EventReporter.sendEvent(context, "click", "wap", "", productId, product.shopid);
		Intent intent = this.createIntent(ImChatActivity.class);
		intent.putExtra("key_to_userid", product.imuserid);
		intent.putExtra("key_to_username", product.sellername);
		intent.putExtra("productID", productId);
		intent.putExtra("productName", product.desc);
		intent.putExtra("productLink", product.shareurl);
		startActivity(intent);
	}

	private LinearLayout sameShopLayout;
	
	private void setSameShopVisible(boolean visibility){
		sameShopLayout.setVisibility(visibility?View.VISIBLE:View.GONE);
	}
	
	public void openMenu(View view) {
		toggleOptionsMenu(view);
	}
	
	/**
	 * Created only on the shop-type path in showProductDetail; both toggleOptionsMenu and
	 * reportOnClick need it to exist.
	 */
	private void initOptionsMenu() {
		// 初始化指定视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.menu_popup_product_detail, null);
        optionsPopup = new PopupWindow(contentView,
        		ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        
        optionsPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_popup));
        optionsPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void toggleOptionsMenu(View view){
		if (optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        } else {
        	// Outside-touch and focus are set after showing, and update() then applies them to the
        	// window that is already showing.
        	optionsPopup.showAsDropDown(view);
        	optionsPopup.setOutsideTouchable(true);
        	optionsPopup.setFocusable(true);
        	optionsPopup.update();
        }
	}
}
