package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.mvp.BaseView;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.vap.android.Status;

/**
 * Many methods below take an untyped Object. Casts are the implementer's, so a wrong payload only
 * fails at run time.
 */
public interface ProductDetailView extends BaseView {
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

    /**
     * Code comes first, then tips, which is the reverse of no other toast method here.
     */
    void showToastWithCode(int code, String tips);

    /**
     * activity 跳转
     *
     * @param intent
     */
    void startActivityForIntent(Intent intent);

    /**
     * Same payload type as showDataWithDelay, which only adds a delay.
     */
    void showData(Object data);

    /**
     * How delayTime is interpreted is up to the implementer.
     */
    void showDataWithDelay(Object data, long delayTime);

    /**
     * 显示商品详情页
     */
    void showProductDetail(boolean isFull, Product product, String wxSn, String wxToken);

    /**
     * The ErrorInfo methods below share one signature shape, so calling the wrong one still
     * compiles.
     */
    void showLoadFailure(ErrorInfo error);

    /**
     * showDetailData, showExtraData, showBannerData, showQuickEntrance, showGroupBuy and
     * showCouponData all take Object, so the compiler cannot tell their payloads apart.
     */
    void showDetailData(Object data);

    void showRetryError(ErrorInfo error);

    void showTimeoutError(ErrorInfo error);

    void showExtraData(Object data);

    void showBannerData(Object data);

    void showQuickEntrance(Object data);

    /**
     * Another ErrorInfo handler; pick the method by error kind, not by type.
     */
    void showAuthError(ErrorInfo error);

    void showGroupBuy(Object data);

    void showCouponData(Object data);

    // 判断网络提示
    void showNetError(ErrorInfo error);

    // 显示状态
    void showStatus(Status status);

    //显示状态
    void showStatusBadge(Status status);

    // 设置收藏状态
    void setFavoriteState(boolean isFavorite);

    // 显示失效提示
    void showMessageState(boolean isUpdate, String message);

    // 显示失效提示
    void showProductState(boolean isUpdate, Product p);

    // 显示商品
    void showProduct(Product product);

    // 设置评分
    void setRatingScore(float star);

    // 显示SKU面板
    void showSkuPanel();

    // 隐藏SKU面板
    void hideSkuPanel();

    // 显示购买按钮
    void showBuyButton();

    // 隐藏购买按钮
    void hideBuyButton();

    // 显示购物车按钮
    void showCartButton();

    // 隐藏购物车按钮
    void hideCartButton();

    // 隐藏快捷入口
    void hideQuickEntrance();

    // 隐藏分享弹窗
    void hideShareDialog();

    // 显示收藏按钮
    void showCollectButton();

    // 隐藏运营入口
    void hideOperationEntrance();

    // 刷新商品页面显示
    void refreshProductView();

    // 显示地图视图
    void showMapView();

    // 隐藏地图视图
    void hideMapView();

    // 显示地图标记
    void showMapMarker(com.tencent.map.a.b markerOption);

    // 显示价格弹窗
    void showPriceDialog();

    //相似推荐位
    void showSimilarProduct(Product product);

    //加loading的显示
    void setLoading(boolean isLoading);

    //是否无折扣（隐藏原价）
    void showRecommendData(boolean isRecommend);
}
