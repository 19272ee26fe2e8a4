package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.bean.SkuInfo;
import com.braravik.brand5.mvp.BaseView;
import com.fenvolin.net.response.ErrorInfo;

import java.util.ArrayList;

/**
 * Implementers must provide every method below; none has a default body.
 */
public interface ProductInfoView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    /**
     * Always true. Reading it initializes this interface.
     */
    boolean begin$ = begin$();

    void finishActivity();

    void startActivityWithIntent(Intent intent);

    /**
     * Takes an int code, which the login screen receives unchanged.
     */
    void jumpToLoginPageWithCode(int code);

    /**
     * 显示加载对话框
     */
    void showLoading();

    /**
     * 隐藏加载对话框
     */
    void hideLoading();
    /**
     * 显示sku面板
     * @param productInfo 用于显示描述和价格
     * @param skuList
     */
    void showSku(ProductInfo productInfo, ArrayList<SkuInfo> skuList);

    /**
     * 商品查询成功
     * @param data ProductResult
     */
    void onGetProductSuccess(Object data);

    /**
     * 商品查询失败
     * @param errMsg 失败的原因
     */
    void onGetProductFail(ErrorInfo errMsg);

    /**
     * 是否引导到微店展示
     * @param processable true可以展示，false不行
     */
    void isQualator(boolean processable);

    /**
     * 加入收藏成功
     * @param data
     */
    void onCollectSuccess(Object data);

    /**
     * 取消收藏成功
     * @param data
     */
    void onUnCollectSuccess(Object data);

    /**
     * 显示对话框
     * @param what Dialog类型
     */
    void showDialogWithCode(int what);

    /**
     * 是否显示去下单
     * @param selected
     */
    void setToBuyButton(String text, boolean processable, int selected);

    /**
     * 是否显示购物车小红点
     * @param processable
     */
    void hasShop(boolean processable);

    /**
     * 显示商铺IM
     * @param data GetWXSnResult
     */
    void addShopInfo(Object data);

    /**
     * 显示底价或询价view
     * @param productInfo ProductInfo
     * @param changePrice 是否是修改价格，如果是那么就调用GetItemPrice的结果需要显示
     */
    void showTakePriceView(ProductInfo productInfo,boolean changePrice);

    /**
     * 收藏是否成功
     * @param isCollected true成功，false不成功
     */
    void changeCollectState(boolean isCollected);

    /**
     * 显示评论底部
     * @param productInfo ProductInfo
     */
    void hasComments(ProductInfo productInfo, boolean isSoldOut, boolean isHide);

    /**
     * 跳转到下单页面面板
     * @param data GetProductBuyResult
     */
    void onGetSameShopProductSuccess(Object data);

    /**
     * 显示底部购物车图标
     * @param processable true显示，false不显示
     */
    void canAddShopCart(boolean processable, boolean isSelected, int count);

    /**
     * 加入购物车成功
     * @param data
     */
    void onAddShoppingCartSuccess(Object data);

    /**
     * 加入购物车失败
     * @param error ErrorInfo
     */
    void onAddShoppingCartFail(ErrorInfo error);

    /**
     * 加购物车或下单是否失败,进行提示
     * @param msg
     */
    void onAddSuccess(String msg);

    /**
     * 获取同店商品失败
     * @param error ErrorInfo
     */
    void onGetSameShopProductFail(ErrorInfo error);

    //获得购物车数量成功
    void onGetItemCountSuccess(Object data);

    //获得购物车数量失败
    void onGetItemCountFail(ErrorInfo error);
    //是否显示IM图标
    void updateImVisibility(boolean processable);
    //显示toast
    void showToast(int code, String msg);

    /**
     * Takes no argument, unlike onGetProductFail and the other ErrorInfo callbacks above.
     */
    void showNoNetworkView();

    /**
     * Paired with showNoNetworkView; neither carries error detail.
     */
    void showServerErrorView();

}
