/*
 * Presenter for the product detail screen. It reads the product id and sold-out flag from the
 * launching intent and issues ShopApi requests. Each reply comes back through a small callback
 * class that calls dispatchSuccess or dispatchFailure with a fixed integer request code. The
 * loaded ProductInfo is kept in product and later feeds the buy, cart, collect, chat, report, shop
 * and share actions. Favorite state is held in favored: toggleCollect flips it before sending a
 * request, and the failure handlers flip it back for some error codes. Cart configuration arrives
 * on its own path through openShopCart and ShopCartUrlCallback.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.AddCartResult;
import com.braravik.brand5.bean.GetCartItemsResult;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.bean.SkuInfo;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.dialog.TipListener;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.share.ShareHelper;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.ImChatActivity;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.ui.view.ProductInfoView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.share.util.ShareUtil;
import com.qualator.share.view.OnShareClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * mvp负责处理和产品详情页相关请求的类
 */
public class ProductDetailPresenter extends BasePresenter<ProductInfoView> implements TipListener, RefreshListener, OnShareClickListener {
    private Logger2 logger = LogHolder.getLogger();
    private Context context;
    private Intent intent;
    private boolean soldOut;
    private ProductInfo product;
    private String productId;
    /**
     * Starts empty and is set only when a loaded product has a shop, so reportOnClick sends an
     * empty shopID for products without one.
     */
    private String shopId = "";
    private String description;
    private String refer;
    /**
     * Favorite state shown by the view; toggleCollect flips it before its request, and
     * onCollectFailed and onAddCartFailed may flip it back.
     */
    private boolean favored;
    /**
     * Reset to false at the start of each product load and set to true only when onProductLoaded
     * receives a non-null product; showLoadedDialog does nothing while it is false.
     */
    private boolean dataLoaded;

    /**
     * When true, onProductLoaded still stores the product and pushes the collect state, but
     * returns before rendering details, buy button, shop, comments and price.
     */
    private boolean suppressRender;
    /**
     * Taken from product.imgs on each render and put into the same-shop bundle only when
     * non-empty.
     */
    private List<String> imageUrls;//图片

    //请求额外参数
    private String reqId;
    private String source;

    /**
     * updateBuyButton only ever assigns true, for salestatus 0 or 1, so once a load sets it, later
     * loads in this presenter keep it true.
     */
    private boolean canBuy;//购买状态 true 可购买，false 不可购买

    /**
     * URL returned by ShopApi.getItemInfo, with "&reqid=" added when reqId is set; it is later
     * passed as refer to the same-shop bundle and the shop page.
     */
    private String requestUrl;
    /**
     * Both are filled by ShopCartUrlCallback. They stay null until openShopCart's result arrives,
     * and onProductLoaded compares openNativeShopCart for any product with a shop.
     */
    String openNativeShopCart;
    String shopCartUrl;

    static {
        // 恒为假的分支，仅引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Keeps the application context, so the presenter does not hold the caller's activity context.
     * productId is null if the extra is missing, and onStart then finishes the view.
     */
    public ProductDetailPresenter(Context context, Intent intent, String refer, String reqId, String source) {
        this.context = context.getApplicationContext();
        this.intent = intent;
        soldOut = intent.getBooleanExtra("isSoldOut", false);
        productId = intent.getStringExtra("productId");
        this.refer = refer;
        this.reqId = reqId;
        this.source = source;
    }

    /**
     * 加载产品详情
     */
    public void removeEmptyParams(){

        // Without a network only the no-network view is shown and no request is sent. Otherwise
        // loading is shown and dataLoaded is cleared first, so showLoadedDialog stays idle until
        // the new reply arrives.
        if(!UiUtil.isNetworkAvailable(context)) {
            ProductInfoView product_info_v = getView();
            if(product_info_v!= null)
                product_info_v.showNoNetworkView();
        } else {
            ProductInfoView product_info_v = getView();
            if(product_info_v!= null)
                product_info_v.showLoading();
            dataLoaded = false;
            Map<String, String> params = clearParams()
                    .putParam("itemId", productId)
                    .putParam("refer", refer)
                    .getParams();
            // ProductCallback returns the reply under code 102, which dispatchSuccess passes to
            // onProductLoaded.
            ResponseCallback<List<ProductInfo>> callback = new ProductCallback(this);
            requestUrl = ShopApi.getItemInfo(context, callback, params);

            // The request has already been issued above, so reqid changes only the stored URL used
            // later as refer.
            if (!TextUtils.isEmpty(reqId)) {
                requestUrl = requestUrl + "&reqid=" + reqId;
            }
        }
    }


    /**
     * 加载购物车数量
     */
    public void loadCartItems(){
        // Logged-out users get no request, so the cart count is not refreshed for them. The stored
        // user's wduss is the only parameter, and the reply returns under code 104.
        if (UserStore.isLoggedIn(context)){
            UserInfo mUser = UserStore.loadLoginUser(context);
            String userWduss = mUser.wduss;
            Map<String, String> params = clearParams().putParam("wduss", userWduss).getParams();
            ResponseCallback<GetCartItemsResult> callback = new CartItemsCallback(this);
            ShopApi.getCartItemsAmount(context, callback,params);
        }
    }


    public void collectProduct(final int requestCode, final Map<String, String> params) {

        ResponseCallback<String> callback = new CollectCallback(this,requestCode);
        ShopApi.addFavorite(context, callback, params);

        // 通知收藏广播
        Intent intent = new Intent("com.braravik.brand5.action.PRODUCT_COLLECT");
        intent.putExtra("id", productId);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).sendBroadcast(intent);

    }



    //--------------------------商品加入购物车---------------------------

    public void loadSameShopProducts(final int requestCode, final Map<String, String> params){
        // Sends the add-to-cart request; AddCartCallback returns the reply under the caller's
        // code, which is 106 when called from addSkuToCart.
        ResponseCallback<AddCartResult> callback = new AddCartCallback(this,requestCode);
        ShopApi.addItemsToCart(context, callback, params);
    }

    public void uncollectProduct(final int requestCode, final Map<String, String> params) {
        ResponseCallback<String> callback = new UncollectCallback(this,requestCode);
        ShopApi.removeFavorite(context, callback, params);

        // 通知取消收藏广播
        Intent intent = new Intent("com.braravik.brand5.action.PRODUCT_UNCOLLECT");
        intent.putExtra("id", productId);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).sendBroadcast(intent);
    }
    /**
     * 加载同店家商品
     */
    public void loadSameShopProductsPage(){
        // Asks for page 1 with limit 20 for the current product; SameShopCallback returns the
        // reply under code 103.
        Map<String, String> params = clearParams()
                .putParam("page", "1")
                .putParam("limit", "20")
                .putParam("productId", productId)
                .putParam("refer", refer)
                .getParams();
        ResponseCallback<SameShopProductResult> callback = new SameShopCallback(this);
        ShopApi.getRecommendItems(context, callback, params);

    }


    /**
     * 请求成功执行方法
     */
    void dispatchSuccess(int requestCode, Object object) {
        // Replies that arrive after the view has detached are dropped, and codes not listed below
        // are ignored.
        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }
        if (requestCode == 102) {
            // A null object still reaches onProductLoaded, which then shows the server-error view.
            onProductLoaded((ProductInfo) object);
        } else if (requestCode == 103) {
            product_v.onGetSameShopProductSuccess(object);
        } else if (requestCode == 104) {
            product_v.onGetItemCountSuccess(object);
        } else if (requestCode == 106) {
            product_v.onAddShoppingCartSuccess(object);
        }else if (requestCode == 100) {
            // Codes 100 and 101 push the favored value that toggleCollect already flipped, not
            // anything taken from the reply.
            product_v.changeCollectState(favored);
            product_v.onCollectSuccess(object);
            UiUtil.showToast(context, "收藏成功！");
        } else if (requestCode == 101) {
            product_v.changeCollectState(favored);
            product_v.onUnCollectSuccess(object);
            UiUtil.showToast(context, "取消收藏成功！");
        }
    }

    /**
     * 请求失败方法
     */
    void dispatchFailure(int requestCode, ErrorInfo errorInfo) {
        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }
        // Code 2 is handled the same way as 102, as a product-load failure.
        if (requestCode == 102 || requestCode == 2) {
            product_v.onGetProductFail(errorInfo);
        } else if (requestCode == 103) {
            product_v.onGetSameShopProductFail(errorInfo);
        } else if (requestCode == 104) {
            product_v.onGetItemCountFail(errorInfo);
        } else if (requestCode == 106) {
            product_v.onAddShoppingCartFail(errorInfo);
        } else if (requestCode == 100) {
            // A failure of code 100, the collect request from toggleCollect, is handled by
            // onAddCartFailed, and a failure of 101, the uncollect request, by onCollectFailed.
            onAddCartFailed(errorInfo);
        } else if (requestCode == 101) {
            onCollectFailed(errorInfo);
        }
    }



    private void onCollectFailed(ErrorInfo errorInfo){
        logger.debug("request failed, code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo.getErrorMessage());
        ProductInfoView product_v = getView();
        // Codes up to 10000 show a fixed retry message and flip favored back, undoing
        // toggleCollect. For example, an uncollect failing with code 500 turns favored from false
        // back to true. Larger codes show the server's message and leave favored unchanged.
        if(errorInfo.getErrorCode()<=10000){
            if(product_v == null){
                return;
            }
            product_v.showToast(-1, "取消收藏失败，请重试");
            favored = !favored;
            product_v.changeCollectState(favored);
        } else {
            if(product_v == null){
                return;
            }
            product_v.showToast(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    private void onAddCartFailed(ErrorInfo errorInfo){
        logger.debug("request failed, code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo.getErrorMessage());
        int errorCode = errorInfo.getErrorCode();
        ProductInfoView product_v = getView();
        if(errorInfo.getErrorCode()<=10000){
            // For codes up to 10000: -16 asks logged-out users to log in via dialog code 1 and
            // broadcasts the collect action, -15 only shows the message, and any other code shows
            // it and flips favored back. Codes above 10000 only show the message.
            switch (errorCode) {
                // This case does not flip favored back, so the view keeps the toggled state.
                case -16:
                    // 需要判断当前是否处于登陆状态，如果处于未登录状态，提示登陆。
                    if (!UserStore.isLoggedIn(context)) {
                        if(product_v != null){
                            product_v.showDialogWithCode(1);
                        }
                    }

                    // 发送广播通知
                    try {
                        // A broadcast failure is only logged, so the error handling still
                        // finishes.
                        sendLocalBroadcast("com.braravik.brand5.action.PRODUCT_COLLECT",
                                productId, Intent.CATEGORY_DEFAULT);
                    } catch (Exception e) {
                        logger.error(Log.getStackTraceString(e));
                    }

                    break;
                case -15:
                    if(product_v == null){
                        return;
                    }
                    product_v.showToast(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    break;
                default:
                    if(product_v == null){
                        return;
                    }
                    product_v.showToast(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    favored = !favored;
                    product_v.changeCollectState(favored);
                    break;
            }
        } else {
            if(product_v == null){
                return;
            }
            product_v.showToast(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }




    /**
     * 加载产品详情回调方法,主要用到详情介绍,收藏状态，商品图片展示信息
     * @param product_data
     */
    private void onProductLoaded(ProductInfo product_data) {
        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }
        product_v.hideLoading();

        if (product_data == null) {
            product_v.showServerErrorView();
            return;
        }

        product = product_data;
        // When the shop has no platformSmallLogo, the third-platform logo is copied in, so later
        // readers of that field get a value when one exists.
        if (product.shop != null && product.shop.platformSmallLogo == null) {
            product.shop.platformSmallLogo = product.shop.thirdPlatformSmallLogo;
        }
        description = product.desc;

        favored = product.favoerd;
        product_v.changeCollectState(favored);

        // Set before the suppressRender check, so showLoadedDialog works even when rendering is
        // suppressed.
        dataLoaded = true;

        if (suppressRender) {
            return;
        }

        product_v.onGetProductSuccess(product_data);

        // Runs before the shop block because it may set canBuy, which canAddShopCart reads below.
        updateBuyButton(product_data);

        boolean isQualatorShop = false;
        if (product.shop != null) {
            product_v.addShopInfo(product_data);
            shopId = product_data.shop.shopId;
            // Requires shopType to be non-null whenever shop is present, since equals is called on
            // it.
            isQualatorShop = product.shop.shopType.equals("微店");
            product_v.isQualator(isQualatorShop);

            // A flag that has not arrived yet is null and counts as off, the same as any value
            // other than "1".
            boolean hasQualatorShop = isQualatorShop && "1".equals(openNativeShopCart);
            boolean isCanBuy = canBuy;
            int stock = ValueParser.parseInt(product.stock);
            product_v.canAddShopCart(hasQualatorShop, isCanBuy, stock);

            // Only a parsed value of 1 means the seller has a shop; any other value gives false.
            int hasQualatorShopState = ValueParser.parseInt(product.hasshop);
            product_v.hasShop(hasQualatorShopState == 1);



            product_v.updateImVisibility(isQualatorShop);
        }

        // Also runs for products without a shop, with isQualatorShop left false.
        product_v.hasComments(product, ListUtils.isNotEmpty(product.comments), isQualatorShop);

        imageUrls = product.imgs;

        // takeprice must be non-empty and parse above 0: "" or "0" gives false, "12.5" gives true.
        boolean hasTakePrice = !TextUtils.isEmpty(product.takeprice) && ValueParser.parseDouble(product.takeprice) > 0;
        product_v.showTakePriceView(product, hasTakePrice);

    }


    /**
     * 处理商品详情页面底部的立即购买按钮状态
     * @param info
     */
    private void updateBuyButton(final ProductInfo info) {
        // canBuy is updated before the view check, so it changes even when the view has detached.
        if ( ValueParser.parseInt(info.salestatus) == 1 ||
                ValueParser.parseInt(info.salestatus) == 0) {
            canBuy = true;
        }
        ProductInfoView product_v = getView();
        if(product_v == null ){
            return;
        }
        // Statuses 3, 2 and -1 disable the button; 1 and every other value, including 0, enable
        // it. For example, "2" gives 已抢光, disabled.
        int status = ValueParser.parseInt(info.salestatus);
        if (3 == status) {
            //判断1商品还没开售
            product_v.setToBuyButton("立即购买",false, 2131624003);
        } else if (1 == status) {
            //判断商品是否正常
            product_v.setToBuyButton("立即购买",true, 2131624003);
        } else if (2 == status) {
            //判断商品是否已经抢光
            product_v.setToBuyButton("已抢光",false, 2131623949);
        } else if (-1 == status) {
            //判断商品是否已经下架
            product_v.setToBuyButton("已抢光",false, 2131623949);
        }else{
            product_v.setToBuyButton("立即购买",true, 2131624003);
        }
    }

    /**
     * 构建商品详情页面的同店家商品页面参数
     * @param result
     * @return
     */
    public Bundle buildSameShopBundle(SameShopProductResult result) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("products", result.items);

        if (!TextUtils.isEmpty(productId)) {
            bundle.putString("productId", productId);
        }

        // requestUrl is null until removeEmptyParams has run, and description is null until a
        // product has loaded.
        bundle.putString("refer", requestUrl);
        bundle.putString("productDes", description);

        if (ListUtils.isNotEmpty(imageUrls)) {
            // The cast requires imageUrls to be an ArrayList whenever it is non-empty, or a
            // ClassCastException is thrown.
            bundle.putStringArrayList("imgs", (ArrayList<String>) imageUrls);
        }

        return bundle;
    }

    /**
     * 获取购物车配置（购物车地址及是否使用原生购物车）
     */
    public void openShopCart() {
        // onProductLoaded sees the native-cart flag only if this config reply arrives before the
        // product reply.
        AppConfig.getConfigAsync (context, "qualatorShopCart", new ShopCartUrlCallback(this));
    }

    /**
     * 构建sku购买页面所需intent参数
     * @param productInfo
     * @return
     */
    public Bundle buildSkuBundle(ProductInfo productInfo) {
        Bundle bundle = new Bundle();
        // productInfo must be non-null; the SKU list and name, image and item id are stored under
        // fixed keys.
        bundle.putParcelableArrayList("product_skus", productInfo.sku);
        bundle.putString("product_name", productInfo.name);
        bundle.putString("product_img", productInfo.img);
        bundle.putString("product_id", productInfo.itemid);
        return bundle;
    }

    public void sendLocalBroadcast(String intentAction, String id, String category) {
        Intent intent = new Intent(intentAction);
        intent.putExtra("id", id);
        intent.addCategory(category);
        // Builds the same action, id and category shape as the broadcasts in collectProduct, but
        // gets LocalBroadcastManager directly instead of through UiUtil.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 添加商品到购物车
     */
    public void addToCart() {

        // Does nothing until a product has loaded.
        if (null == product) {
            return;
        }
        //判断用户是否处于登陆状态，如果未登陆则跳转到登陆页面
        UserInfo userInfo = UserStore.loadLoginUser(context);
        // A user without an id is sent to login with code 109, and no cart request is made.
        if (!UserStore.hasUserId(userInfo)) {
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.jumpToLoginPageWithCode(109);
            return;
        }

        //登录状态  弹出sku选择页面
        ArrayList<SkuInfo> skuInfos = product.sku;

        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }
        // With SKUs the view shows the selector; with an empty or null list the item is added
        // directly with an empty skuId.
        if (ListUtils.isNotEmpty(skuInfos)) {
            product_v.showSku(product, skuInfos);
        } else {
            addSkuToCart(skuInfos);
        }
    }
    /**
     * 添加SKU
     *
     * @param skuInfos
     */
    private void addSkuToCart(List<SkuInfo> skuInfos) {

        UserInfo userInfo = UserStore.loadLoginUser(context);
        // Here a user without an id goes to login through AppUtil instead of through the view.
        if (!UserStore.hasUserId(userInfo)) {
            AppUtil.startLogin(context);
            return;
        }

        // Only the first SKU is used and count is fixed at 1; the request goes out under code 106
        // and then a click event is reported.
        String skuId = ListUtils.isNotEmpty(skuInfos) ? skuInfos.get(0).skuId : "";
        Map<String, String> params = clearParams()
                .putParam("itemId", product.itemid)
                .putParam("count", "1")
                .putParam("skuId", skuId)
                .putParam("wduss", userInfo.wduss)
                .getParams();

        loadSameShopProducts(106, params);
        sendEventWithExtras(context, "click", "addshopping", product.itemid, "", "1");
    }

    /**
     *功能 切换产品收藏状态  收藏未收藏，未收藏收藏商品
     */
    public void toggleCollect() {
        if (null == product) {
            return;
        }

        //更新收藏状态
        favored = !favored;

        // favored has already been flipped, so true sends the collect request (100) and false
        // sends the uncollect request (101).
        Map<String, String> params = clearParams()
                .putParam("refer", refer)
                .putParam("id", productId)
                .getParams();
        if (favored) {
            //添加收藏
            collectProduct(100, params);
        }else{
            uncollectProduct(101, params);
        }


    }

    /**
     * 点击跳转立即购买页面
     */
    public void buyNow() {
        // Requires a loaded product with a non-empty skuUrl.
        if (null == product || TextUtils.isEmpty(product.skuUrl)) {
            return;
        }


        String url;
        String title;
        Intent intent;
        //购买页地址和标题
        url = product.skuUrl;
        title = product.buywindowname;
        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }

        // Status 2 and -1 always stop with a toast. Status 3 stops only while promotiontimeoffset
        // parses above 0, so once the offset reaches 0 the purchase continues.
        if(ValueParser.parseInt(product.salestatus) == 2){
            product_v.showToast(-1, "已经抢光啦!");
            return;
        }

        if(ValueParser.parseInt(product.salestatus) == 3){
            if(ValueParser.parseLong(product.promotiontimeoffset) > 0){
                product_v.showToast(-1, "还没开始抢购哦!");
                return;
            }

        }

        if(ValueParser.parseInt(product.salestatus) == -1){
            product_v.showToast(-1, "该商品已经下架!");
            return;
        }

        // Logged-out users go to login with code 107. Otherwise the web buy page opens with
        // product id, refer and reqid extras, and a wap event is reported.
        if (!UserStore.isLoggedIn(context)) {
            product_v.jumpToLoginPageWithCode(107);
        } else {
            intent = newIntent(context, WebViewActivity.class, source, reqId);
            if (TextUtils.isEmpty(url)) {
                logger.error("buy url is empty");
                return;
            }
            intent.putExtra("webview_url", url);
            intent.putExtra("webview_title", title);
            intent.putExtra("product_id",productId);
            intent.putExtra("to_buy_products", true);
            if (!TextUtils.isEmpty(refer)) {
                intent.putExtra("refer", refer);
            }
            if (!TextUtils.isEmpty(reqId)) {
                intent.putExtra("reqid", reqId);
            }
            product_v.startActivityWithIntent(intent);
            sendEventWithLabel(context, "href", "wap", url);

        }
    }



    /**
     * 产品详情加载成功后显示对话框
     */
    public void showLoadedDialog() {
        // Shows nothing before a successful load; any exception thrown while showing the dialog is
        // logged rather than passed on.
        if (!dataLoaded) {
            return;
        }
        try {

            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.showDialogWithCode(2);
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
    }



    /**
     * 点击跳转我的购物车页面
     */
    public void jumpToShoppingCart() {
        // Logged-out users go to login with code 108. The logged-in path reports the click only
        // once the product has loaded, and shopCartUrl may still be null if the config has not
        // arrived.
        if (!UserStore.isLoggedIn(context)) {
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.jumpToLoginPageWithCode(108);
        } else {
            // Opens the cart page with whatever shopCartUrl holds at this moment.
            Intent intent = newIntent(context, WebViewActivity.class, source, reqId);
            intent.putExtra("webview_url", shopCartUrl);
            intent.putExtra("webview_title", "购物车");
            ProductInfoView product_v = getView();
            if(product_v != null){
                product_v.startActivityWithIntent(intent);
            }
            if (product != null) {
                sendEventWithExtras(context, "click", "shoppingcart", product.itemid, "", "item");
            }
        }
    }

    /**
     * 点击举报，进入举报页面
     */

    public void reportOnClick()
    {
        // The report page URL comes from the config key reportItem, and itemId, itemiddecrypt and
        // shopId are sent as POST parameters.
        String report = getString(context, "reportItem");
        Intent intent = newIntent(context, WebViewActivity.class, source, reqId);
        intent.putExtra("webview_url", report);
        // product is read without a null check, so this must only run after a product has loaded.
        HashMap<String, String> params = clearParams().putParam("itemId", product.itemid)
                .putParam("itemID", product.itemiddecrypt)
                .putParam("shopID", shopId)
                .getParams();
        intent.putExtra("webview_post_params", params);
        intent.putExtra("webview_title", "举报");

        ProductInfoView product_v = getView();
        if(product_v != null){
            product_v.startActivityWithIntent(intent);
        }

        sendEventWithExtras(context, "click", "report", "", "", "1");

    }

    public void setSuppressRender(boolean suppressRender) {
        this.suppressRender = suppressRender;
    }

    public void onImConnectShopClick() {
        UserInfo userInfo = UserStore.loadLoginUser(context);
        // A user without an id is sent to login with code 110.
        if (!UserStore.hasUserId(userInfo)) {
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.jumpToLoginPageWithCode(110);
            return;
        }

        // Chat needs a loaded product with a non-zero imuserid; product.shop is then read without
        // a check, so such a product must have a shop.
        if (product != null && product.imuserid != 0) {
            // The event is reported before the view check, so it is sent even when the view has
            // detached.
            sendEventWithExtras(context, "click", "wap", "", productId, product.shop.shopId);

            Intent intent = newIntent(context, ImChatActivity.class, source, reqId);
            intent.putExtra("key_to_userid", product.imuserid);
            intent.putExtra("key_to_username", product.sellername);

            intent.putExtra("productID", productId);
            intent.putExtra("productName", product.desc);
            intent.putExtra("productLink", product.shareurl);

            intent.putExtra("message_source_id", productId);
            intent.putExtra("message_source_type", 2);

            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.startActivityWithIntent(intent);

        } else {
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.showToast(-1, "暂时仅支持联系微店卖家");
        }
    }

    public void openShop() {
        Intent intent = newIntent(context, ShopDetailActivity.class, source, reqId);
        // Requires a loaded product with a shop, because product.shop is read without checks.
        intent.putExtra("jump_key_shop_id", product.shop.shopId);
        intent.putExtra("refer", requestUrl);

        ProductInfoView product_v = getView();
        if(product_v == null){
            return;
        }
        product_v.startActivityWithIntent(intent);
    }

    /**
     * 检测商品id
     */
    @Override
    public void onStart(){
        super.onStart();
        // A missing intent or an empty productId finishes the screen; otherwise a view event is
        // reported on each start.
        if (intent == null) {
            logger.error("intent is required for show product details!");
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.finishActivity();
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            logger.error("product id is required for show product details!");
            ProductInfoView product_v = getView();
            if(product_v == null){
                return;
            }
            product_v.finishActivity();
        } else if (!TextUtils.isEmpty(productId)) {
            EventReporter.reportEventWithLabel(context, "view", "productInfo", productId);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Pairs with the view event from onStart and is reported only when productId is set.
        if(!TextUtils.isEmpty(productId)){
            EventReporter.reportEventWithLabel(context, "cancel_view", "productInfo", productId);
        }
    }
    /**
     * 刷新页面时走
     */
    @Override
    public void onRefresh() {
        // A refresh reruns the full product load, including the network check and the loading
        // view.
        this.removeEmptyParams();
    }


    /**
     * 对话框回调，通知页面添加成功
     * @param tips
     */
    @Override
    public void showTip(String tips)  {
        ProductInfoView view =  getView();
        if(view == null){
            return;
        }
        view.onAddSuccess(tips);
    }

//----------------------------分享接口-------------------------------------

    @Override
    public void onShareSelected(int i) {
        // Choice 7 copies the share URL, and 9 copies "title: url". Any other index goes to
        // ShareHelper along with reqId and the item id. product must already be loaded.
        if (i == 7) {
            ShareUtil.copyToClipboard(context, product.shareurl);
        } else if (i == 9) {
            ShareUtil.copyToClipboard(context, product.sharetitle + ": " + product.shareurl);
        } else {
            ShareHelper.share(context, product.sharetitle, product.sharedesc, product.shareimg,
                    product.shareurl, i, String.valueOf(1), reqId, product.itemid);
        }
    }


}
