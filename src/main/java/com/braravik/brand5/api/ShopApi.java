/*
 * Maps shop, product, cart, favorite, search, theme and user endpoints onto the BaseApi helpers,
 * one static method per call. Every endpoint but one sits under ServerUrls.JRBJ_URL, and each
 * method takes the caller's Context, callback and params map. Most use request with a concrete
 * result class. Endpoints whose result is a List go through requestTyped with an anonymous
 * TypeReference, so fastjson keeps the element type. Void methods drop the query-path string the
 * helper returns, while the others pass it back. shareProduct alone builds its RequestBuilder
 * directly so it can choose a request type.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.bean.BigCoverThemeResult;
import com.braravik.brand5.bean.CategoryResult;
import com.braravik.brand5.bean.FavoriteProductResult;
import com.braravik.brand5.bean.GetCartItemsResult;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.GetSubThemeTabResult;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.bean.GetUserInfoResult;
import com.braravik.brand5.bean.NearByShopAndItemResult;
import com.braravik.brand5.bean.NearByJalnelixResult;
import com.braravik.brand5.bean.OperationResult;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.QrCodeOrderStatus;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.bean.ScareBuyingResult;
import com.braravik.brand5.bean.SearchBrandResult;
import com.braravik.brand5.bean.SearchCategoryResult;
import com.braravik.brand5.bean.SearchResult;
import com.braravik.brand5.bean.SearchShopResult;
import com.braravik.brand5.bean.SearchSuggestion;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.bean.ShopSettleStatus;
import com.braravik.brand5.bean.ThemePageResult;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.net.proxy.RequestBuilder;
import com.braravik.brand5.net.proxy.UrlBuilder;

import java.util.List;
import java.util.Map;

public class ShopApi extends BaseApi {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void getVisitorId(Context context, ResponseCallback<String> cb) {
    	final String url = ServerUrls.JRBJ_URL + "/getVisitorId.do";
    	// Sends no params: null goes through request to requestWithType and on to
    	// UrlBuilder.buildQueryPath, so how those helpers treat a null map decides how this call
    	// is built.
    	request(context, url, null, cb, String.class);
    }
    
    /**
     * 获取商品详情
     */
    public static String getItemInfo(Context context,
            ResponseCallback<List<ProductInfo>> cb, Map<String, String> params) {
    	// A Class object cannot carry List<ProductInfo>, so the empty anonymous TypeReference
    	// subclass records the full generic type for decoding.
    	return requestTyped(context, ServerUrls.JRBJ_URL
    					+ "/getItemInfo.do", params, cb,
                new TypeReference<List<ProductInfo>>() {
                });
    }

    /**
     * 获取店铺详情
     */
    public static String getShopDetail(Context context,
    		ResponseCallback<GetShopDetailResult> cb, Map<String, String> params) {
    	// Returns whatever request returns, namely buildQueryPath of this shop URL and the given
    	// params.
    	return request(context, ServerUrls.JRBJ_URL + "/shopInfo.do",
        		params, cb, GetShopDetailResult.class);
    }

    /**
     * 店铺收藏
     */
    public static void addShopFavorite(Context context,
    		ResponseCallback<String> cb, Map<String, String> params) {
    	// Shop favorites decode into a raw String rather than a bean.
    	request(context, ServerUrls.JRBJ_URL
                + "/addShopFavo.do", params, cb, String.class);
    }

    public static void removeShopFavorite(Context context,
    		ResponseCallback<String> cb, Map<String, String> params) {
    	// Mirror of addShopFavorite, hitting delShopFavo.do with the same String result type.
    	request(context, ServerUrls.JRBJ_URL
    			+ "/delShopFavo.do", params, cb, String.class);
    }

    public static void getCartItemsAmount(Context context,
    		ResponseCallback<GetCartItemsResult> cb, Map<String, String> params) {
    	// Void, so the query path from request is discarded; the result arrives only through the
    	// callback as GetCartItemsResult.
    	request(context, ServerUrls.JRBJ_URL
        		+ "/getCartItemsAmount.do", params, cb, GetCartItemsResult.class);
    }

    /**
     * 商品收藏
     */
    public static void addFavorite(Context context,
    		ResponseCallback<String> cb, Map<String, String> params) {
        // Product favorites use addFavo.do, separate from the shop endpoint addShopFavo.do.
        request(context, ServerUrls.JRBJ_URL
        		+ "/addFavo.do", params, cb, String.class);
    }

    /**
     * 加入购物车
     */
    public static void addItemsToCart(Context context,
    		ResponseCallback<AddCartResult> cb, Map<String, String> params) {
        // Cart additions decode into AddCartResult and, like getCartItemsAmount, return nothing to
        // the caller.
        request(context, ServerUrls.JRBJ_URL
        		+ "/addItems2Cart.do", params, cb, AddCartResult.class);
    }

    /**
     * 取消商品收藏
     */
    public static void removeFavorite(Context context,
    		ResponseCallback<String> cb,
    		Map<String, String> params) {
        // Pairs with addFavorite; both are void and answer as String.
        request(context, ServerUrls.JRBJ_URL
        		+ "/delFavo.do", params, cb, String.class);
    }

    /**
     * 推荐商品
     */
    public static void getRecommendItems(Context context,
            ResponseCallback<SameShopProductResult> cb,
            Map<String, String> params) {
        // Recommendations reuse the SameShopProductResult bean as their response type.
        request(context, ServerUrls.JRBJ_URL + "/recommendItems.do",
                params, cb, SameShopProductResult.class);
    }

    /**
     * 分类列表
     */
    public static String listCategories(Context context,
    		ResponseCallback<CategoryResult> cb
                    , Map<String, String> params) {
        // The endpoint path is listClassifyCategory.do, not the method's name.
        return request(context, ServerUrls.JRBJ_URL + "/listClassifyCategory.do", params,
                cb, CategoryResult.class);
    }

    public static String getBigCoverThemeItems(Context context,
    		ResponseCallback<BigCoverThemeResult> cb, Map<String, String> params) {
        // Shares /listThemeItems.do with getTheme below; the two differ only in the bean the
        // response is decoded into, BigCoverThemeResult here versus GetThemeResult there.
        return request(context,
        		ServerUrls.JRBJ_URL
                        + "/listThemeItems.do", params, cb, BigCoverThemeResult.class);
    }

    public static  String listBrandItems(Context context,
                                         ResponseCallback<SearchBrandResult> cb,
                                         Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/listBrandItems.do", params,
                        cb, SearchBrandResult.class);
    }
    
    public static String searchCategoryItems(Context context,
    		ResponseCallback<SearchCategoryResult> cb,
                    Map<String, String> params) {
        // Category search uses soCategoryItems.do, while search and searchShops use so.do and
        // soShop.do on the same prefix.
        return request(context, ServerUrls.JRBJ_URL + "/soCategoryItems.do", params,
                cb, SearchCategoryResult.class);
    }

    public static String search(Context context,
    		ResponseCallback<SearchResult> cb, Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/so.do", params,
                cb, SearchResult.class);
    }

    /**
     * 分页获取主题商品
     */
    public static String listPageableThemeItems(Context context,
    		ResponseCallback<ThemePageResult> cb,
    		Map<String, String> params) {
        // A separate path from the plain theme listing, decoded as ThemePageResult.
        return request(context, ServerUrls.JRBJ_URL
                + "/listPageableThemeItems.do", params, cb, ThemePageResult.class);
    }

    /**
     * 获取附近的店铺信息
     */
    public static String getNearbyShops(Context context,
            ResponseCallback<NearByJalnelixResult> cb,
            Map<String, String> params) {
        // Returns nearby shops only; getNearbyShopAndItems hits nearbyShopAndItems.do for shops
        // together with their items.
        return request(context, ServerUrls.JRBJ_URL
                + "/nearbyShops.do", params, cb, NearByJalnelixResult.class);
    }

    /**
     * 获取搜索建议
     */
    public static String getSearchSuggestions(Context context,
            ResponseCallback<List<SearchSuggestion>> cb, Map<String, String> params) {
        // Suggestions are typed as List<SearchSuggestion>, hence requestTyped with a TypeReference
        // instead of a Class.
        return requestTyped(context, ServerUrls.JRBJ_URL
        		+ "/sug.do", params, cb, new TypeReference<List<SearchSuggestion>>() {
                });
    }

    /**
     * 清空搜索历史
     */
    public static String cleanSearchHistory(Context context,
            ResponseCallback<String> cb,
            Map<String, String> params) {
        // Returns the query path even though the response itself is decoded only as a String.
        return request(context, ServerUrls.JRBJ_URL
                + "/sugclean.do", params, cb, String.class);
    }

    public static String getDeliveryStatus(Context context,
    		ResponseCallback<QrCodeOrderStatus> cb,
    		Map<String, String> params) {
        // Unlike OrderQrApi, delivery status goes through request, so setTimeout receives 0 and no
        // request type is set.
        return request(context, ServerUrls.JRBJ_URL
                + "/delivery.do", params, cb, QrCodeOrderStatus.class);
    }

    /**
     * 抢购商品列表
     */
    public static String listFlashItems(Context context,
            ResponseCallback<ScareBuyingResult> cb,
            Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/listFlashItems.do",
                params, cb, ScareBuyingResult.class);
    }

    /**
     * 搜索店铺
     */
    public static String searchShops(Context context,
            ResponseCallback<SearchShopResult> cb, Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/soShop.do", params,
                cb, SearchShopResult.class);
    }

    /**
     * 获取主题商品
     */
    public static String getTheme(Context context,
            ResponseCallback<GetThemeResult> cb,
            Map<String, String> params) {
        // Same URL as getBigCoverThemeItems, decoded here as GetThemeResult.
        return request(context, ServerUrls.JRBJ_URL + "/listThemeItems.do",
                params, cb, GetThemeResult.class);
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(Context context,
            ResponseCallback<GetUserInfoResult> cb,
            Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/getUserInfo.do",
                params, cb, GetUserInfoResult.class);
    }

    /**
     * 同步收藏和订单
     */
    public static String syncFavoritesAndOrders(Context context,
            ResponseCallback<String> cb,
            Map<String, String> params) {
        // Sync results come back as a raw String via upFavoAndOrder.do.
        return request(context, ServerUrls.JRBJ_URL
                + "/upFavoAndOrder.do", params, cb, String.class);
    }

    /**
     * 获取商家入驻状态
     */
    public static String getShopSettleStatus(Context context,
    		ResponseCallback<ShopSettleStatus> cb,	Map<String, String> params) {
        // Settlement status is decoded into ShopSettleStatus from shopSettleStatus.do.
        return request(context, ServerUrls.JRBJ_URL
        		+ "/shopSettleStatus.do",	params, cb, ShopSettleStatus.class);
    }

    /**
     * 列出子主题
     */
    public static String listSubThemeTabs(Context context,
            ResponseCallback<GetSubThemeTabResult> cb,
            Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL
                + "/listSubThemeTabs.do", params, cb,
                GetSubThemeTabResult.class);
    }

    /**
     * 用户收藏列表
     */
    public static String getFavorites(Context context,
            ResponseCallback<FavoriteProductResult> cb, Map<String, String> params) {
        return request(context, ServerUrls.JRBJ_URL + "/getFavo.do", params,
                cb, FavoriteProductResult.class);
    }

    /**
     * 收藏店铺列表
     */
    public static String getFavoriteShops(Context context,
            ResponseCallback<List<Shop>> cb,
            Map<String, String> params) {
        // Favorite shops decode as List<Shop> via requestTyped, whereas getFavorites for products
        // uses the FavoriteProductResult bean.
        return requestTyped(context, ServerUrls.JRBJ_URL
                + "/getFavoShops.do", params, cb,
                new TypeReference<List<Shop>>() {
                });
    }

    public static String getUrl(Context context,
            ResponseCallback<String> cb, Map<String, String> params) {
        // Posts to SHARE_CALLBACK_URL itself with no path appended, the only endpoint in this
        // class outside JRBJ_URL.
        return request(context, ServerUrls.SHARE_CALLBACK_URL,
                params, cb, String.class);
    }
    
    public static String logoutVisitor(Context context, ResponseCallback<UserInfo> cb, Map<String, String> params) {
    	// The reply to logout4VisitorId.do is decoded as UserInfo and handed to the callback.
    	return request(context, ServerUrls.JRBJ_URL + "/logout4VisitorId.do", params, cb, UserInfo.class);
    }
    
    /**
     * 运营活动入口
     */
    public static String getManualEntrances(Context context, ResponseCallback<OperationResult> cb, Map<String, String> params) {
    	return request(context, ServerUrls.JRBJ_URL + "/getManualEntrances.do", params, cb, OperationResult.class);
    }
    
    /**
     * 获取附近的店铺和店铺商品信息
     */
    public static String getNearbyShopAndItems(Context context,
            ResponseCallback<NearByShopAndItemResult> cb,
            Map<String, String> params) {
        // Unlike getNearbyShops, the response bean here is NearByShopAndItemResult.
        return request(context, ServerUrls.JRBJ_URL
                + "/nearbyShopAndItems.do", params, cb, NearByShopAndItemResult.class);
    }
    
    public static String shareProduct(Context context, ResponseCallback<String> cb, Map<String, String> params) {
    	final String url = ServerUrls.JRBJ_URL + "/share.do";
    	// Built directly rather than via BaseApi so it can call setRequestType(2); setTimeout(0)
    	// matches what request would pass.
    	new RequestBuilder(context)
    		.setUrl(url)
    		.setParams(params)
    		.setResponseClass(cb, String.class)
    		.setTimeout(0)
    		.setRequestType(2)
    		.getConfig()
    		.execute();
    	// Computed after execute() from the same url and params, matching the return value of the
    	// BaseApi helpers.
    	return UrlBuilder.buildQueryPath(url, params);
    }
}
