/*
 * Shows one product's detail page as the view half of an MVP pair. It binds the layout, turns
 * clicks, scrolls and dialog choices into calls on ProductDetailPresenter, and renders whatever
 * the presenter sends back through the ProductInfoView callbacks. A successful product load
 * rebuilds the header area. Later callbacks append shop info, comments and a same-shop product
 * list, and keep the cart badge current. Several view fields are assigned only inside those
 * callbacks, so the methods that use them rely on the earlier callbacks having run first.
 * Login-gated actions come back through onActivityResult, where the request code picks which
 * presenter action to retry.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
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

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.bean.GetCartItemsResult;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.bean.SkuInfo;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.dialog.ProductSKUDialog;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.fragment.ProductListTabFragment;
import com.braravik.brand5.ui.presenter.ProductDetailPresenter;
import com.braravik.brand5.ui.view.ProductInfoView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.ActionCallback;
import com.braravik.brand5.view.EvaluateView;
import com.braravik.brand5.view.FixedScrollView;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.OnScrollChangedListener;
import com.braravik.brand5.view.ProductCommentListView;
import com.braravik.brand5.view.ProductDetailHeaderView;
import com.braravik.brand5.view.ShopInfoView;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.pulltorefresh.DefaultPullFooter;
import com.fenvolin.widget.pulltorefresh.PullFooter;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.ArrayList;

/**
 * 产品详情页
 *
 * 接受的参数	ProductId
 */
public class ProductDetailActivity extends MvpToolbarActivity<ProductInfoView, ProductDetailPresenter>
    implements View.OnClickListener, ProductInfoView, TopChecker {

	/**
	 * Request code for the shopping cart screen; a RESULT_OK reply only refreshes the cart badge.
	 */
	private static final int REQ_SHOPPING_CART = 105;

	/**
	 * Login request codes; onActivityResult maps each one to the action resumed after login, so
	 * they must stay distinct from each other and from REQ_SHOPPING_CART.
	 */
	private static final int LOGIN_PARAM_TO_BUY = 107;
	private static final int LOGIN_PARAM_TO_CART = 108;
	private static final int LOGIN_PARAM_TO_CART_IN_BOOTM = 109;
	private static final int LOGIN_PARAM_TO_IM = 110;

	/**
	 * Codes understood by showDialogWithCode; any other value shows nothing.
	 */
	private static final int DIALOG_LOGIN_TIPS = 1;
	private static final int DIALOG_SHARE = 2;

	/**
	 * Tag used when replacing the same-shop product fragment, so a later result replaces the
	 * earlier fragment instead of stacking.
	 */
	private static final String FRAG_TAG_PRODUCT_RECOMMEND =
			 "fragment_product_recommend";

	/**
	 * When showToast receives this code, the message passed in is ignored and a fixed text is
	 * shown instead.
	 */
	private static final int NETWORK_ERROR = 18;

	private View addShopCart;
	private PopupWindow popupWindow;
	private TextView tvCartItemsAmount;
	private LinearLayout mLyImContainer;
	private LoadingInfoView mLoadingInfoView;
	private TextView mCollectTextView;
	private View toBuy;
	private TextView toBuyText;
	private View topShopCart;
	private ProductDetailHeaderView mHeaderView;
	private ShopInfoView shopServiceView;

	/**
	 * Scroll container whose header part holds the product views and whose content part holds the
	 * fragment; its first child also receives the loading footer.
	 */
	FixedScrollView mContentView;
	private ViewGroup mHeaderParentView;
	private ViewGroup mFixedView;
	ImageView mReturnToTopBtn;
	View mTakePriceView;
	View mTopHeader;

	/**
	 * Footer shown while same-shop products load; it is set to null once removed, which stops a
	 * second removal attempt.
	 */
	View mFootLoadingView;
	private ProductListTabFragment mProductListTabFragment;

	// for normal log
	Logger2 logger = LogHolder.getLogger();
	/**
	 * Scroll offset saved in onPause and reapplied in onResume; it starts at (0,0), so the first
	 * resume scrolls to the top.
	 */
	private Point mScrollViewPosition = new Point();
	/**
	 * Latch for the near-bottom scroll trigger; this class only ever sets it true, so scrolling
	 * requests the same-shop page at most once.
	 */
	boolean isSameShopProductRequestSend;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);

		tvCartItemsAmount = (TextView) findViewById(R.id.cart_items_amount);
		mContentView = (FixedScrollView) findViewById(R.id.contentView);
		mHeaderParentView = (ViewGroup) findViewById(R.id.header_content_view);
		mFixedView = (ViewGroup) findViewById(R.id.frag_content_view);
		mContentView.setHeaderView(mHeaderParentView);
		mContentView.setContentView(mFixedView);
		// Passes this activity as the TopChecker, so the scroll view can consult isTop and canBack
		// while handling touches.
		mContentView.setScrollState(this);

		mCollectTextView = (TextView) findViewById(R.id.tv_collect_product);
		mTakePriceView = findViewById(R.id.takeprice_view);
		mLyImContainer = (LinearLayout) findViewById(R.id.ly_im_container);
		mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
		// Retry from an error screen on the loading view goes straight to the presenter.
		mLoadingInfoView.setRefreshListener(getPresenter());

		mReturnToTopBtn = (ImageView) findViewById(R.id.btn_return_top);
		mReturnToTopBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Feeds the scroll view a synthetic down and then a cancel at (1,1) so it drops
				// any gesture it was tracking before the jump to the top. The same event object
				// serves both calls and is recycled afterwards. A failure is only logged, and the
				// scroll still happens.
				try {
					MotionEvent cancelEvent =
							 MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
									MotionEvent.ACTION_DOWN, 1f, 1f, 0);
					mContentView.onTouchEvent(cancelEvent);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					mContentView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				} catch (Exception e) {
					logger.error(Log.getStackTraceString(e));
				}
				mContentView.scrollTo(0, 0);
				mReturnToTopBtn.setVisibility(View.GONE);
			}
		});
		mContentView.setScrollListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// The top header is looked up lazily because it may not exist on early scrolls;
				// while it is null, the button stays hidden.
				if (mTopHeader == null) {
					mTopHeader = findViewById(R.id.top_header);
				}
				//判断是否需要展示回到顶部按钮
				if (mTopHeader != null && mContentView.getScrollY() >= mTopHeader.getHeight()) {
					// 根据是否显示降价提示，调整返回顶部按钮的底边距
					RelativeLayout.LayoutParams params =
							 (RelativeLayout.LayoutParams) mReturnToTopBtn
									.getLayoutParams();
					// Margins are in raw pixels; the larger one keeps the button above the
					// take-price bar while that bar is visible.
					if (mTakePriceView.getVisibility() == View.VISIBLE) {
						params.bottomMargin = 100;
					} else {
						params.bottomMargin = 5;
					}
					mReturnToTopBtn
							 .setLayoutParams(params);

					mReturnToTopBtn.setVisibility(View.VISIBLE);
				} else {
					mReturnToTopBtn.setVisibility(View.GONE);
				}
				//滑到底部，显示更多
				int height = mContentView.getChildAt(0).getHeight();
				//当滑到距离底部100以内，加载同店铺更多商品
				if (mContentView.getScrollY() + mContentView.getHeight() >= height -
						 100 && !isSameShopProductRequestSend) {
					// Example: content height 3000, view height 800 and scrollY 2150 give 2950 ≥
					// 2900, so the page loads; at scrollY 2000 the sum is 2800 and nothing
					// happens.
					isSameShopProductRequestSend = true;
					getPresenter().loadSameShopProductsPage();
				}
			}
		});

		findViewById(R.id.collect_product).setOnClickListener(this);
		findViewById(R.id.btn_product_detail_buy).setOnClickListener(this);
		findViewById(R.id.btn_product_detail_cart).setOnClickListener(this);

		// Footer is forced into state 2 and appended below the page content as a loading indicator
		// until hideRecommendLoadingView removes it.
		PullFooter footer = new DefaultPullFooter(this);
		footer.reset();
		footer.setState(2);
		mFootLoadingView = footer.getView();
		ViewGroup mRecommendLayout = (ViewGroup) mContentView.getChildAt(0);
		mRecommendLayout.addView(mFootLoadingView, new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		getPresenter().openShopCart();

		loadData();

	}

	@Override
	protected int getCustomerActionBarView() {
		return R.layout.braravik_qualator_plugin_title_barproduct;
	}

	@Override protected void onResume() {
		super.onResume();
		// The cart count is queried again on every resume, not only after returning from the cart
		// screen.
		loadCartItemsAmount();
		mContentView.scrollTo(mScrollViewPosition.x, mScrollViewPosition.y);
	}

	@NonNull @Override public ProductDetailPresenter createPresenter() {
		// Receives getIntent(), so the overridden version below decides which productId the
		// presenter sees.
		return new ProductDetailPresenter(this, getIntent(),
				 mPreRequestRefer,
				 mRequestId,
				 mRequestRefer);
	}

	//重写getIntent，为了在当前页面导航过来时保证参数的正确性
	@Override public Intent getIntent() {
		// The extra is written into the Intent returned by super, so every later getIntent() call
		// also sees the overridden productId. Example: navigation with goodsId "123" replaces
		// productId with "123"; an empty goodsId leaves productId as it was.
		Intent intent = super.getIntent();
		//navigator过来的才有参数重定向问题
		if (isFromNav()) {
			String gotoProductId = getStringByKey("goodsId");
			if (!TextUtils.isEmpty(gotoProductId)) {
				//覆盖原有productId
				intent.putExtra("productId", gotoProductId);
			}
		}
		return intent;
	}

	@Override protected void onPause() {
		super.onPause();
		mScrollViewPosition.x = mContentView.getScrollX();
		// Read back in onResume to restore the scroll position.
		mScrollViewPosition.y = mContentView.getScrollY();
	}

	@Override
	protected void onDestroy() {
		if (mHeaderView != null) {
			// The header's countdown is stopped before the activity is torn down, and only if a
			// product was ever rendered.
			mHeaderView.stopCountdown();
		}
		super.onDestroy();
	}

	/**
	 * 请求当前商品的信息
	 */
	public void loadData() {
		// onRefresh makes the same presenter call, so a refresh goes through the same path as the
		// first load.
		getPresenter().removeEmptyParams();
	}

	/**
	 * 查询购物车中商品数量
	 */
	private void loadCartItemsAmount() {
		getPresenter().loadCartItems();
	}

	@Override public void showLoading() {
		mLoadingInfoView.setVisibility(View.VISIBLE);
		mContentView.setVisibility(View.GONE);
		mLoadingInfoView.showLoadingDefault();
	}

	public void onRefresh() {
		getPresenter().removeEmptyParams();
	}

	@Override
	public void setToBuyButton(String text, boolean enabled, int colorId) {
		// Relies on toBuy and toBuyText assigned in onGetProductSuccess; colorId is a color
		// resource id, not a color value.
		toBuyText.setText(text);
		toBuy.setEnabled(enabled);
		toBuyText.setTextColor(getResources().getColor(colorId));
	}

	@Override public void jumpToLoginPageWithCode(int code) {
		AppUtil.startLoginForResult(this, code);
	}

	@Override
	public void showSku(ProductInfo mProduct, ArrayList<SkuInfo> skuInfoArrayList) {
		ProductSKUDialog dialog = new ProductSKUDialog();
		// Dialog arguments are built by the presenter from the product, and the presenter also
		// receives the dialog's add-to-cart events.
		Bundle bundle = getPresenter().buildSkuBundle(mProduct);
		dialog.setAddCartListener(getPresenter());
		dialog.setArguments(bundle);
		dialog.show(getSupportFragmentManager(), "product_sku_dialog");
	}

	@Override public void showToast(int code, String msg) {
		// Any other code shows the message as received.
		if (code == NETWORK_ERROR) {
			UiUtil.showToast(this, "");
		} else {
			UiUtil.showToast(this, msg);
		}
	}

	@Override public void startActivityWithIntent(Intent intent) {
		startActivity(intent);
	}

	@Override public void finishActivity() {
		finish();
	}

	@Override public void showDialogWithCode(int code) {
		// Login tip dialog cannot be cancelled by back or an outside tap; the positive button
		// launches the WebViewActivity intent built by the presenter, and the negative button only
		// dismisses it.
		if (code == DIALOG_LOGIN_TIPS) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(false);
			builder.setTitle("友情提示").setMessage("建议您在登陆状态下进行收藏,永不丢失~")
					.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final Intent intent = getPresenter()
									.newIntent(ProductDetailActivity.this, WebViewActivity.class,
											 mRequestRefer,
											 mRequestId);
							AppUtil.launchIntent(mContext, intent);
						}
					}).setNegativeButton("稍后登录", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		} else if (code == DIALOG_SHARE) {
			// Six share targets in this fixed display order; the presenter handles the share
			// callbacks.
			ShareItem[] shareItems = new ShareItem[]{
					ShareDialog.getItem(4),
					ShareDialog.getItem(5),
					ShareDialog.getItem(1),
					ShareDialog.getItem(2),
					ShareDialog.getItem(9),
					ShareDialog.getItem(7)
			};
			new ShareDialog(this, shareItems, getPresenter(), 3).show();
		}
	}

	/**
	 * 同店铺商品列表
	 */
	private void showSameShopProductList(final SameShopProductResult result) {
		// The container is made visible before the fragment is attached. The field reassigned here
		// is the one isTop and canBack consult.
		mFixedView.setVisibility(View.VISIBLE);
		Bundle bundle = getPresenter().buildSameShopBundle(result);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		mProductListTabFragment = new ProductListTabFragment();
		mProductListTabFragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.frag_content_view,
				 mProductListTabFragment,
				 FRAG_TAG_PRODUCT_RECOMMEND);
		// Allowing state loss lets a result that arrives after the activity saved its state still
		// attach the list instead of throwing.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void jumpToShare(View share) {
		getPresenter().showLoadedDialog();
	}

	public void jumpToShoppingCart(View cart) {
		getPresenter().jumpToShoppingCart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled login or cart visit changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_SHOPPING_CART) {
				loadCartItemsAmount();
			} else if (requestCode == LOGIN_PARAM_TO_BUY) {
				// After login the purchase is retried and the product is reloaded. The
				// suppress-render flag is set before onRefresh so the presenter sees it during
				// that reload. The cart count is then queried again.
				getPresenter().buyNow();

				//重新请求当前商品详情
				getPresenter().setSuppressRender(true);
				onRefresh();

				loadCartItemsAmount();

			} else if (requestCode == LOGIN_PARAM_TO_CART) {
				getPresenter().jumpToShoppingCart();

			} else if (requestCode == LOGIN_PARAM_TO_CART_IN_BOOTM) {
				getPresenter().addToCart();
			} else if (requestCode == LOGIN_PARAM_TO_IM) {
				getPresenter().onImConnectShopClick();
			}
		}
	}

	public void reportOnClick(View view) {
		// popupWindow is created only in initSettings3PopupWindow, which runs when
		// isQualator(true) is called.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		getPresenter().reportOnClick();
	}

	@Override public void changeCollectState(boolean collectStatus) {
		// Both branches only swap the top icon between the collected and not-collected drawables.
		if (collectStatus) {
			mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.braravik_icon_collect_already), null,
					null);
			mCollectTextView.setText("");
		} else {
			mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.braravik_icon_collect_ready), null, null);
			mCollectTextView.setText("");
		}
	}

	@Override public void addShopInfo(Object productInfoObj) {
		ProductInfo productInfo = (ProductInfo) productInfoObj;
		// The shop is flagged only when hasshop parses to exactly 1. The view is appended after
		// whatever the header area already holds, so callback order decides layout order.
		shopServiceView = new ShopInfoView(this, productInfo.shop,
				 ValueParser.parseInt(productInfo.hasshop) == 1);
		mHeaderParentView.addView(shopServiceView);
		// Captured here for canAddShopCart, which needs this callback to have run first.
		topShopCart = findViewById(R.id.rl_shopping_cart);
		addShopCart = findViewById(R.id.btn_product_detail_cart);
	}

	@Override public void isQualator(boolean isQualator) {
		// The settings menu and its popup exist only in this branch.
		if (isQualator) {
			findViewById(R.id.v_settings).setVisibility(View.VISIBLE);
			initSettings3PopupWindow();
		} else {
			findViewById(R.id.v_settings).setVisibility(View.GONE);
		}
	}

	@Override public void canAddShopCart(boolean hasSku, boolean canBuy, int mCount) {
		// Example: hasSku true, canBuy true and mCount 0 show the cart button but disable it.
		// Without SKUs the bottom cart button is removed, and the top cart goes INVISIBLE, so its
		// space is kept.
		if (hasSku) {
			addShopCart.setVisibility(View.VISIBLE);
			//只有存在购买数
			if (mCount > 0 && canBuy) {
				addShopCart.setEnabled(true);
			} else {
				addShopCart.setEnabled(false);
			}
			topShopCart.setVisibility(View.VISIBLE);
			loadCartItemsAmount();

		} else {
			addShopCart.setVisibility(View.GONE);
			topShopCart.setVisibility(View.INVISIBLE);
		}
	}

	@Override public void hasShop(boolean hasShopValue) {
		//有微店
		shopServiceView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getPresenter().openShop();
			}
		});
	}

	@Override public void hideLoading() {
		// Reverses showLoading by showing the content and hiding the loading view.
		mContentView.setVisibility(View.VISIBLE);
		mLoadingInfoView.hide();
	}

	@Override public void showNoNetworkView() {
		mContentView.setVisibility(View.GONE);
		// No-network state; the content stays hidden until a retry succeeds.
		mLoadingInfoView.showError();
	}

	@Override public void showServerErrorView() {
		mContentView.setVisibility(View.GONE);
		// Generic server error state, also used for product failures with codes of 10000 or less.
		mLoadingInfoView.showNetworkErrorDefault();
	}

	private void showForbiddenError(String msg) {
		mContentView.setVisibility(View.GONE);
		// Shows the server's own message in place of the content.
		mLoadingInfoView.showMessage(msg);
	}

	private void hideRecommendLoadingView() {
		if (mFootLoadingView != null) {
			// The footer is removed one second later, on the scroll view's handler, from the same
			// first child it was added to in onCreate.
			mContentView.postDelayed(new Runnable() {
				@Override public void run() {
					ViewGroup recomendLayout = (ViewGroup) mContentView.getChildAt(0);
					recomendLayout.removeView(mFootLoadingView);
					mFootLoadingView = null;
				}
			}, 1000);
		}
	}

	@Override
	public boolean isTop() {
		// With no product list fragment attached, the page never reports itself as at the top.
		return mProductListTabFragment != null ? mProductListTabFragment.isTop()
				 : false;
	}

	//购物车加入
	@Override public void onAddSuccess(String successMsg) {
		// Example: "3" shows a badge of 3, while "0", empty or null hides the badge.
		if (!"0".equals(successMsg) && !TextUtils.isEmpty(successMsg)) {
			tvCartItemsAmount.setText(successMsg);
			tvCartItemsAmount.setVisibility(View.VISIBLE);
		} else {
			tvCartItemsAmount.setVisibility(View.GONE);
		}
	}

	public void onAddFail() {

	}

	@Override public boolean canBack(MotionEvent event) {
		// Example: a touch inside the product list pager while it shows tab 2 blocks back, the
		// same touch on tab 0 allows it, and any exception also blocks it.
		boolean canBack;
		try {
			canBack = true;
			if (mProductListTabFragment != null) {
				ViewPager tab = mProductListTabFragment.getViewPager();
				// 触摸点在非首页的商品列表内时不允许返回
				if (ViewTouchUtils.isTouchInside(tab, event.getX(), event.getY()) && tab.getCurrentItem() != 0) {
					canBack = false;
				}
			}
		} catch (Exception e) {
			canBack = false;
		}

		return canBack;
	}

	public void onImConnectShopClick(View view) {
		getPresenter().onImConnectShopClick();
	}

	@Override public void updateImVisibility(boolean mIsIMVisibleByProtocol) {
		// The presenter decides whether the shop chat entry is shown.
		mLyImContainer.setVisibility(mIsIMVisibleByProtocol ? View.VISIBLE : View.GONE);
	}

	@Override
	public void hasComments(ProductInfo mProduct, boolean mHasShop, boolean canBuy) {
		// The comment list is added to the header area only for products that have a shop.
		if (mHasShop) {
			ProductCommentListView mProductCommentListView =
					 new ProductCommentListView(this, mProduct,
							 canBuy);
			mHeaderParentView.addView(mProductCommentListView);
		}

	}

	@Override
	public void showTakePriceView(final ProductInfo mProduct, boolean needTakePrice) {
		if (needTakePrice) {
			// Example: takeprice "99.5" is parsed to a double, formatted, and inserted into the
			// take_price_tip string. Cancel only hides the bar for this screen.
			mTakePriceView.setVisibility(View.VISIBLE);
			String priceTip = String.format(getString(R.string.take_price_tip),
					 TextFormatUtils.formatNumber(
							ValueParser.parseDouble(mProduct.takeprice)));
			TextView tipView = (TextView) mTakePriceView
					 .findViewById(R.id.tv_takeprice_tip);
			tipView.setText(priceTip);
			mTakePriceView.findViewById(R.id.tv_cancel_takeprice)
					.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							mTakePriceView.setVisibility(View.GONE);
						}
					});
		} else {
			mTakePriceView.setVisibility(View.GONE);
		}
	}

	public void openMenu(View v) {
		showSettings3PopupWindow(v);
	}

	private void initSettings3PopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.braravik_activity_product_detail_menu, null);
		// The popup wraps its content, and its anchor comes from showSettings3PopupWindow.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(
				getResources().getDrawable(R.drawable.show_settings_background));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showSettings3PopupWindow(View anchor) {
		// Acts as a toggle: a second tap on the menu closes the open popup.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(anchor);
			// Outside-touch and focus are set after showing, and update() applies them to the
			// already-visible window.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.update();
		}
	}

	public void onBuy() {
		getPresenter().buyNow();
	}

	@Override public void onGetProductSuccess(Object productInfoObj) {
		final ProductInfo productInfo = (ProductInfo) productInfoObj;

		// A reload replaces the earlier load's views and stops the old header's countdown
		if (mHeaderView != null) {
			mHeaderView.stopCountdown();
		}
		mHeaderParentView.removeAllViews();
		// The header area is cleared first, so views from an earlier load are not duplicated.
		mHeaderView = new ProductDetailHeaderView(this, productInfo, null);
		// An action raised inside the header reloads the whole product.
		mHeaderView.setListener(new ActionCallback() {
			@Override public void onAction() {
				onRefresh();
			}
		});
		//init detail view from productInfo
		mHeaderParentView.addView(mHeaderView);

		// The bottom bar replaces the header's own buy button; the fields captured here are the
		// ones setToBuyButton uses.
		toBuyText = (TextView) findViewById(R.id.btn_product_detail_buy_text);
		toBuyText.setVisibility(View.VISIBLE);
		toBuy = findViewById(R.id.btn_product_detail_buy);
		mHeaderView.getBottomBuyButton().setVisibility(View.GONE);
		findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

		// The evaluation entry appears only when showEvaluate is exactly 1; a tap opens
		// TRIAL_REPORT_URL with the item's numberItemId as the itemId query parameter.
		if (productInfo.showEvaluate == 1) {
			View evaluate = new EvaluateView(this);
			mHeaderParentView.addView(evaluate);
			evaluate.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					String url = ServerUrls.TRIAL_REPORT_URL + "?itemId=" +
							 productInfo.numberItemId;
					AppUtil.openWebViewWithMethod(ProductDetailActivity.this, null, url, null, "");
				}
			});
		}

	}

	@Override public void onGetSameShopProductSuccess(Object sameShopProductResultObj) {
		// The loading view is hidden before the list renders, and the footer is removed after it.
		hideLoading();
		SameShopProductResult mSameShopProductResult =
				 (SameShopProductResult) sameShopProductResultObj;
		//渲染商品列表
		showSameShopProductList(mSameShopProductResult);
		hideRecommendLoadingView();
	}

	@Override public void onGetItemCountSuccess(Object countResultObj) {
		hideLoading();

		GetCartItemsResult mCount = (GetCartItemsResult) countResultObj;
		// The cart total arrives as a string and follows the same hide rule as onAddSuccess: empty
		// or "0" hides the badge.
		String mGetItemCount = mCount.total;
		//购物车有商品时显示数量
		if (!TextUtils.isEmpty(mGetItemCount) && !"0".equals(mGetItemCount)) {
			tvCartItemsAmount.setText(mGetItemCount);
			tvCartItemsAmount.setVisibility(View.VISIBLE);
		} else {
			tvCartItemsAmount.setVisibility(View.GONE);
		}
	}

	@Override public void onAddShoppingCartSuccess(Object resultObj) {
		hideLoading();
		AddCartResult result = (AddCartResult) resultObj;
		// Only an isFull of "1" gets the cart-full text; either way the badge is then updated from
		// the returned total.
		if (result.isFull.equals("1")) {
			Toast.makeText(mContext, "添加成功,购物车已满", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
		}
		onAddSuccess(result.total);
	}

	@Override public void onCollectSuccess(Object resultObj) {
		hideLoading();
	}

	@Override public void onUnCollectSuccess(Object resultObj) {
		hideLoading();
	}

	@Override public void onGetProductFail(ErrorInfo errorInfo) {
		logger.debug(
				 "request failed, code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo
						.getErrorMessage());
		// Example: code 10001 shows the server's message via showForbiddenError, while 500 shows
		// the generic server error view.
		if (errorInfo.getErrorCode() > 10000) {
			showForbiddenError(errorInfo.getErrorMessage());
		} else {
			showServerErrorView();
		}
	}

	@Override public void onGetSameShopProductFail(ErrorInfo errorInfo) {
		logger.debug(
				 "request failed, code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo
						.getErrorMessage());
		logger.error("failed to fetch same shop products! msg=" + errorInfo);
		hideRecommendLoadingView();

		// The footer is removed in every case, but only codes above 10000 surface a toast; other
		// failures stay silent.
		if (errorInfo.getErrorCode() > 10000) {
			UiUtil.showToast(mContext, errorInfo.getErrorMessage());
		}
	}

	@Override public void onGetItemCountFail(ErrorInfo errorInfo) {
		logger.debug("request failed, code=" + errorInfo.getErrorCode() + ", msg="
				 + errorInfo
						.getErrorMessage());
		// A failed count lookup hides the badge instead of leaving an outdated number.
		tvCartItemsAmount.setVisibility(View.GONE);
	}

	@Override public void onAddShoppingCartFail(ErrorInfo errorInfo) {
		logger.debug(
				 "request failed, code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo
						.getErrorMessage());
		// Example: 20500 shows the server's message, while 19999 and 21000 fall back to the fixed
		// toast.
		if (errorInfo.getErrorCode() >= 20000 && errorInfo.getErrorCode() < 21000) {
			Toast.makeText(mContext, errorInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
		}
	}

	@Override public void onClick(View v) {
		// Handles the three buttons registered in onCreate and forwards each one to its presenter
		// action.
		switch (v.getId()) {
		case R.id.collect_product:
			getPresenter().toggleCollect();
			break;
		case R.id.btn_product_detail_buy:
			getPresenter().buyNow();
			break;
		case R.id.btn_product_detail_cart:
			getPresenter().addToCart();
			break;
		default:
			break;
		}
	}
}
