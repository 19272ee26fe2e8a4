/*
 * Loads and shows one shop's detail page, and handles favoriting, IM chat, reporting and sharing
 * for it. The shop id comes from the launching Intent. onRefresh shows loading and calls
 * loadShopDetail, whose callback turns the server result into a Shop and a ShareInfo before
 * dispatchSuccess routes it by request code. toggleCollect uses 101 to collect and 102 to
 * uncollect, and loading uses 100. showShopDetail caches the shop, favorite count, collect flag
 * and share info in fields that later clicks read, so those actions depend on a finished load.
 * toggleCollect updates the view before the server replies, and the failure handlers then adjust
 * the shown state and count.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.bean.ShareInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.ui.view.ShopDetailView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

import java.util.Map;

public class ShopDetailPresenter extends BasePresenter<ShopDetailView> 
		implements RefreshListener, OnShareClickListener{

	private Context context;
	private Intent intent;
	private Logger2 logger = LogHolder.getLogger();
	/**
	 * Last loaded result; buildDetailBundle reads its product list and shop info.
	 */
	private GetShopDetailResult shopDetail;
	private Shop shop;
	/**
	 * Count shown on the view. It changes locally on each toggle and on failures, and is reset
	 * from the server on every successful load.
	 */
	private int favoriteAmount;
	private boolean collected;
	/**
	 * Set from the Intent in the constructor and onStart, then replaced by the server's shopId
	 * after a load. Collect, report and IM actions use it.
	 */
	private String shopId;
	private String referer;
	private String from;
	/**
	 * Return value of ShopApi.getShopDetail, later passed as the refer value in the product bundle
	 * and in new Intents.
	 */
	private String request;
	/**
	 * True only after a load that returned products; it gates removeEmptyParams.
	 */
	private boolean detailLoaded;
	/**
	 * Not assigned by a load whose product list is empty.
	 */
	private ShareInfo shareInfo;

	// never runs; only keeps a reference to Predicate
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public ShopDetailPresenter(Context context, Intent intent, String referer, String from) {
		this.context = context.getApplicationContext();
		this.intent = intent;
		this.shopId = intent.getStringExtra("jump_key_shop_id");
		this.referer = referer;
		this.from = from;
	}
	
	public void loadShopDetail(final int requestCode) {
		// Cleared before the request, so a failed or product-less reload leaves removeEmptyParams
		// doing nothing.
		detailLoaded = false;
        // minTime is 0 and maxTime is Long.MAX_VALUE written as text; the request asks for 20
        // items.
        Map<String, String> params = clearParams()
                .putParam("shopId", shopId)
                .putParam("minTime", "0")
                .putParam("maxTime", "9223372036854775807")
                .putParam("limit", "20")
                .putParam("refer", referer)
                .getParams();

        request = ShopApi.getShopDetail(context, new ResponseCallback<GetShopDetailResult>() {
            @Override
            public void onSuccess(GetShopDetailResult result) {
            	Shop shop = new Shop();
                shop.shopId = result.shopId;
                shop.shopAppId = result.shopAppId;
                shop.name = result.shopName;
                // Numeric fields arrive as strings and go through ValueParser.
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
                // Only the exact string "1" counts as collected; null or any other value is false.
                shop.isCollected = "1".equals(result.favor);
                shop.location = result.shopLoc;
                // imUid keeps its default when the id is empty or not a number, and the parse
                // error is swallowed. onImToShopClick treats 0 as having no IM contact.
                try {
                    String imUid = result.imUserID;
                    if (!TextUtils.isEmpty(imUid)) {
                        shop.imUid = Long.parseLong(imUid);
                    }
                } catch (Exception e) {}
            	shop.taobaoShopServiceList = result.shopServices;
            	shop.jalnelixServiceList = result.wdServices;
            	
            	// The converted shop and share info are stored back on the result, so
            	// showShopDetail reads a single object.
            	result.shopInfo = shop;
            	
            	result.shareInfo = new ShareInfo();
            	result.shareInfo.title = result.shareTitle;
            	result.shareInfo.desc = result.shareDesc;
            	result.shareInfo.imageUrl = result.shareImg;
            	result.shareInfo.url = result.shareUrl;
            	result.shareInfo.shopId = result.shopId;
            	result.shareInfo.wxFriendGroupTitle = result.shareWXFriendGroupTitle;
            	result.shareInfo.wbTitle = result.shareWBTitle;
                dispatchSuccess(requestCode, result);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                dispatchFailure(requestCode, error);
            }
        }, params);
    }
	
	public void collectShop(final int requestCode, Map<String, String> params) {
        ShopApi.addShopFavorite(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String t) {
                dispatchSuccess(requestCode, t);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                dispatchFailure(requestCode, error);
            }
        }, params);
        
        // The broadcast is sent as soon as the request goes out, not after the reply, so listeners
        // hear it even if the server later fails.
        Intent intent = new Intent("com.braravik.brand5.action.SHOP_COLLECT");
        intent.putExtra("shopId", params.get("shopId"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).sendBroadcast(intent);
    }
	
	public void uncollectShop(final int requestCode, Map<String, String> params) {
        ShopApi.removeShopFavorite(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String t) {
                dispatchSuccess(requestCode, t);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                dispatchFailure(requestCode, error);
            }
        }, params);
        
        Intent intent = new Intent("com.braravik.brand5.action.SHOP_UNCOLLECT");
        intent.putExtra("shopId", params.get("shopId"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).sendBroadcast(intent);
    }
	
    private void dispatchSuccess(int requestCode, Object result) {
        ShopDetailView view = getView();
        if (view != null) {
            // Collect and uncollect successes only show a toast, because toggleCollect has already
            // changed the view.
            if (requestCode == 100) {
            	showShopDetail((GetShopDetailResult)result);
            } else if (requestCode == 101) {
                showCollectSuccess();
            } else if (requestCode == 102) {
				showUncollectSuccess();
			}
        }
    }

    private void dispatchFailure(int requestCode, ErrorInfo error) {
        ShopDetailView view = getView();
        if (view != null) {
            if (requestCode == 100) {
            	handleLoadError(error);
            } else if (requestCode == 101) {
                handleUncollectResult(error);
            } else if (requestCode == 102) {
				handleCollectResult(error);
			}
        }
    }
    
    private void showUncollectSuccess() {
        ShopDetailView view = getView();
        if (view != null) {
            view.showToast(-1, "取消收藏成功！");
        }
    }

    private void showCollectSuccess() {
        ShopDetailView view = getView();
        if (view != null) {
            view.showToast(-1, "收藏成功！");
        }
    }
    
    private void handleCollectResult(ErrorInfo error) {
        ShopDetailView view = getView();
        if (view != null) {
        	
        	// Codes above 10000 only show the server message. Otherwise collected is flipped back
        	// and the count goes up by one.
        	if (error.getErrorCode() > 10000){
    			view.showToast(error.getErrorCode(), error.getErrorMessage());
    		} else {
    			view.showToast(error.getErrorCode(), error.getErrorMessage());
    			collected = !collected;
    			view.changeCollectState(collected);
    			view.changeCollectAmount(++favoriteAmount);
    		}
        }
    }
    
    private void handleUncollectResult(ErrorInfo error) {
        ShopDetailView view = getView();
        if (view != null) {
        	if (error.getErrorCode() > 10000) {
    			view.showToast(error.getErrorCode(), error.getErrorMessage());
    		} else {
                int errorCode = error.getErrorCode();
                logger.debug("errorCode=" + errorCode + ", msg=" + error.getErrorMessage());
                // -18 with no logged-in user opens dialog code 1 and leaves the toggled state
                // alone. -17 keeps the state but lowers the count. Any other code flips the state
                // back and lowers the count.
                if(errorCode == -18){
                    if(!UserStore.isLoggedIn(context)) {
                        view.showDialogWithCode(1);
                    }
                } else if (errorCode == -17) {
                    view.showToast(error.getErrorCode(), error.getErrorMessage());
                    view.changeCollectAmount(--favoriteAmount);
                } else {
                    view.showToast(-1, "收藏失败，请重试");
                    collected = !collected;
                    view.changeCollectState(collected);
                    view.changeCollectAmount(--favoriteAmount);
                }
    		}
        }
    }
	
	private void handleLoadError(ErrorInfo error) {
    	ShopDetailView view = getView();
    	if (view != null) {
    		// Code 11 shows the no-network view, codes above 10000 show the server message, and
    		// anything else shows the generic server error.
    		if(11 == error.getErrorCode()){
    			view.showNoNetwork();
    		} else if (error.getErrorCode() > 10000) {
    			view.showForbiddenError(error.getErrorMessage());
    		} else {
    			view.showServerError();
    		}
    	}
	}
	
	private void showShopDetail(GetShopDetailResult shopDetail) {
		this.shopDetail = shopDetail;
		ShopDetailView view = getView();
		if (view != null) {
			view.hideLoading();
			// A null result or null shop info both show the server error, and nothing beyond
			// shopDetail is cached.
			if(shopDetail == null){
				view.showServerError();
			} else if(shopDetail.shopInfo == null){
				view.showServerError();
			} else {
				view.showShopView(shopDetail);
				
				this.shop = shopDetail.shopInfo;
				favoriteAmount = shopDetail.shopInfo.favoriteAmount;
				shopId = shopDetail.shopInfo.shopId;
				// Whether the shop type text contains "微店" decides both the IM status and the
				// report setup.
				view.updateImShopStatus(shop.shopType.contains("微店"));
				view.initReport(shop.shopType.contains("微店"));
				
				collected = shopDetail.shopInfo.isCollected;
				view.changeCollectState(collected);

				// The product list, detailLoaded and shareInfo are set only when the list is
				// non-empty. With an empty list the header still shows, but removeEmptyParams
				// stays inactive.
				if(!ListUtils.isEmpty(shopDetail.productList)){
					view.showShopProductList(buildDetailBundle());
					detailLoaded = true;
					shareInfo = shopDetail.shareInfo;
				}
			}
		}
	}
	
	/**
	 * Packs the cached product list, shop info and request value, so it must only be called after
	 * shopDetail is set.
	 */
	private Bundle buildDetailBundle() {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("products", shopDetail.productList);
		bundle.putParcelable("shopInfo", shopDetail.shopInfo);
		bundle.putSerializable("refer", request);
		return bundle;
	}
	
	public void removeEmptyParams() {
		// Does nothing until a load with products has finished. The view call is wrapped so that a
		// failing dialog is only logged.
		if (detailLoaded) {
			ShopDetailView view = getView();
			if (view != null) {
				try {
					view.showDialogWithCode(2);
				} catch (Exception ex) {
					logger.error("failed to share shop detail info", ex);
				}
			}
		}
	}

	public void onImToShopClick() {
        // Without a stored user id the view goes to login with code 200. With no loaded shop, or
        // an IM id of 0, the user gets a toast instead of a chat.
        if(!UserStore.hasUserId(UserStore.loadLoginUser(context))) {
			ShopDetailView view = getView();
			if (view != null) {
				view.jumpToLoginPageWithCode(200);
			}
        } else {
			if(shop == null || shop.imUid == 0){
				ShopDetailView view = getView();
				if (view != null) {
					view.showToast(-1, "暂时仅支持联系微店卖家");
				}
				return;
			}
			sendEventWithExtras(context, "click", "wap", "", "", shopId);
			Intent intent = newIntent(context, ImChatActivity.class, request, from);
			intent.putExtra("key_to_userid", shop.imUid);
			intent.putExtra("key_to_username", shop.name);
			ShopDetailView view = getView();
			if (view != null) {
				view.startActivityWithIntent(intent);
			}
        }
    }
	
	public void reportOnClick() {
		// The report page URL is looked up under the key reportShop, and the shop id travels in
		// the post params as shopID.
		String url = getString(context, "reportShop");
		Intent intent = newIntent(context, WebViewActivity.class, request, from);
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_post_params", clearParams()
				.putParam("shopID", shopId)
				.getParams());
		intent.putExtra("webview_title", "举报");
		ShopDetailView view = getView();
		if (view != null) {
			view.startActivityWithIntent(intent);
		}
		sendEventWithExtras(context, "click", "report", "", "" , "3");
	}
	
	public void toggleCollect() {
		// Flips the flag first. With no view attached the flag changes, but no request is sent and
		// the count is untouched. For example, a count of 5 while not collected shows collected
		// and 6, then sends request 101.
		collected = !collected;
		ShopDetailView view = getView();
		if (view != null) {
			view.changeCollectState(collected);
			Map<String, String> params = clearParams()
				.putParam("refer", referer)
				.putParam("shopId", shopId)
				.getParams();
            if (collected) {
                view.changeCollectAmount(++favoriteAmount);
                collectShop(101, params);
            } else {
                view.changeCollectAmount(--favoriteAmount);
                uncollectShop(102, params);
            }
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A missing intent or shop id closes the screen. No load starts here; loading begins in
		// onRefresh.
		if(null == intent) {
			logger.error("the intent must not be null");
			ShopDetailView view = getView();
			if (view != null) {
				view.finishActivity();
			}
			return;
		} else {
			// Re-reads the id from the Intent, overwriting any id a previous load stored.
			shopId = intent.getStringExtra("jump_key_shop_id");
			if(TextUtils.isEmpty(shopId)){
				logger.error("the shopId must not be null");
				ShopDetailView view = getView();
				if (view != null) {
					view.finishActivity();
				}
				return;
			}
		}
		
	}

	@Override
	public void onRefresh() {
		ShopDetailView view = getView();
		if (view != null) {
			view.showLoading();
		}
		// Request code 100 routes the reply to showShopDetail or handleLoadError.
		loadShopDetail(100);
	}

	@Override
	public void onShareSelected(int type) {
		if(type == 7){
			ShareUtil.copyToClipboard(context, shareInfo.url);
		} else if(type == 9) {
			ShareUtil.copyToClipboard(context, shareInfo.title + ": " + shareInfo.url);
		} else {
			ShareHelper.share(context,
					shareInfo.title,
					shareInfo.desc,
					shareInfo.imageUrl,
					shareInfo.url,
					type,
					String.valueOf(3),
					from,
					shareInfo.shopId);
		}
	}

}
