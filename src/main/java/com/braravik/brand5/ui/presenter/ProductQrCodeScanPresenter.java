package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.QrCodeOrderStatus;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.adapter.QrOrderAdapter;
import com.braravik.brand5.ui.view.CartCountView;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.net.response.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the scanned QR order's products, shows their total count, and requests the delivery status
 * on confirm.
 */
public class ProductQrCodeScanPresenter extends BasePresenter<CartCountView> {

    private int totalSum = 0;

    private Context context;
    private Intent intent;
    private QrOrderAdapter adapter;
    private QrOrderInfoResult orderInfo;
    private List<QrOrderInfoResult.ResultEntity.OrdersEntity> products = new ArrayList<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ProductQrCodeScanPresenter(Context context, Intent intent) {
        super();
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Without "order_data", orderInfo stays null and the adapter shows an empty list.
        // confirmOrder needs orderInfo to be set.
        Bundle bundle = intent.getBundleExtra("order_data");
        if (bundle != null) {
            orderInfo = new QrOrderInfoResult();
            orderInfo.result = new QrOrderInfoResult.ResultEntity();
            orderInfo.result.orders = bundle.getParcelableArrayList("prduct_datas");
            orderInfo.result.shopId = bundle.getString("shop_id");
            orderInfo.result.shopName = bundle.getString("shop_name");
            orderInfo.result.orderId = bundle.getString("order_id");
        }
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderInfo != null) {
            calculateTotal(orderInfo.result.orders);
        }
    }

    private void initAdapter() {
        if (orderInfo != null) {
            // The adapter shares the order list itself rather than a copy. If "prduct_datas" is
            // absent, the list is null.
            products = orderInfo.result.orders;
        }
        adapter = new QrOrderAdapter(context, products);
    }

    public QrOrderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sums the parsed count of every entry. For example, counts "2" and "3" give 5. A null or
     * empty list makes the view show noData instead.
     */
    private void calculateTotal(List<QrOrderInfoResult.ResultEntity.OrdersEntity> orderList) {
        if (orderList != null && !orderList.isEmpty()) {
            // 每次重新计算，避免多次 onResume 时重复累加
            this.totalSum = 0;
            for (QrOrderInfoResult.ResultEntity.OrdersEntity entity : orderList) {
                this.totalSum += ValueParser.parseInt(entity.count);
            }
            CartCountView vf = getView();
            if (vf != null) {
                vf.updateProductTotalSum(this.totalSum);
            }
        } else {
            CartCountView vf = getView();
            if (vf != null) {
                vf.noData();
            }
        }
    }


    /**
     * Requires orderInfo from onAttach and a logged-in user from UserStore. It returns whatever
     * ShopApi.getDeliveryStatus returns.
     */
    public String confirmOrder() {
        // totalSum is the value last computed in onResume.
        sendEventWithExtras(context, "click", "confirm", orderInfo.result.shopId, "", String.valueOf(totalSum));
        UserInfo userInfo = UserStore.loadLoginUser(context);
        HashMap params = clearParams()
                .putParam("plain", "true")
                .putParam("appid", "com.braravik.brand5")
                .putParam("userID", userInfo.sellerId)
                .putParam("orderID", orderInfo.result.orderId)
                .putParam("wduss", userInfo.sellerWdUss)
                .getParams();
        return ShopApi.getDeliveryStatus(context, new ResponseCallback<QrCodeOrderStatus>() {

            @Override
            public void onSuccess(QrCodeOrderStatus response) {
                // Success and failure both report message code 100 to the view.
                notifySuccess(100, response);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                notifyFailure(100, errorInfo);
            }

        }, params);
    }

    private void notifySuccess(int msg, Object response) {

        CartCountView vf = getView();
        if (vf != null) {
            vf.onSuccess(msg, response);
        }

    }

    private void notifyFailure(int msg, ErrorInfo error) {

        CartCountView vf = getView();
        if (vf != null) {
            vf.onFail(msg, error);
        }
    }
}
