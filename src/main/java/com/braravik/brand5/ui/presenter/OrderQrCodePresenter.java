/*
 * Loads the signed-in user's undelivered orders into OrderAdapter and opens OrderQrCodeActivity
 * with an order's QR code when a row is clicked. Requests start from onRefresh with type 100. The
 * anonymous callback hands the response to dispatchResult or dispatchError, which act only while a
 * view is attached. dataLoaded and the adapter's item count decide what showNoNetwork is told when
 * there is no connection. getAdapter creates the adapter lazily, but handleSuccess writes to that
 * field directly, so getAdapter must have been called before data arrives.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.OrderQrApi;
import com.braravik.brand5.bean.OrderQrCodeResult;
import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.OrderQrCodeActivity;
import com.braravik.brand5.ui.adapter.OrderAdapter;
import com.braravik.brand5.ui.view.OrderQrCodeView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.HashMap;

public class OrderQrCodePresenter extends BasePresenter<OrderQrCodeView> implements RefreshListener, OnRefreshListener, OnItemClickListener {
    private OrderAdapter adapter;
    private Context context;
    /**
     * Set true by onResume when the network is up and reset to false when a refresh starts; passed
     * as the second argument of showNoNetwork.
     */
    private boolean dataLoaded;
    private Logger2 log;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public OrderQrCodePresenter(Context context) {
        this.log = LogHolder.getLogger();
        this.context = context;
    }

    public void onResume() {
        super.onResume();
        // With no network, tells the view whether the list is empty (no adapter or zero items) and
        // whether dataLoaded is set.
        if (!UiUtil.isNetworkAvailable(this.context)) {
            OrderQrCodeView orderQrCodeView = getView();
            if (orderQrCodeView != null) {
                boolean z;
                if (this.adapter == null || this.adapter.getItemCount() == 0) {
                    z = true;
                } else {
                    z = false;
                }
                orderQrCodeView.showNoNetwork(z, this.dataLoaded);
            }
        } else {
            this.dataLoaded = true;
        }
    }

    public void requestOrderList(final int type) {
        UserInfo userInfo = UserStore.loadLoginUser(this.context);
        // When nobody is logged in, userID and wduss are null, and getParams drops null or empty
        // values, so both keys are left out of the request. The map is the presenter's shared
        // params field.
        HashMap<String, String> params = clearParams().putParam("plain", "true").putParam("appid", "com.braravik.brand5").putParam("userID", userInfo != null ? userInfo.userId : null).putParam("wduss", userInfo != null ? userInfo.wduss : null).getParams();
        ResponseCallback<OrderQrCodeResult> callback = new ResponseCallback<OrderQrCodeResult>() {
            public void onSuccess(OrderQrCodeResult result) {
                OrderQrCodePresenter.this.dispatchResult(type, result);
            }

            public void onFailure(ErrorInfo errorInfo) {
                OrderQrCodePresenter.this.dispatchError(type, errorInfo);
            }
        };
        OrderQrApi.listUndeliveriedOrders(this.context, callback, params);
    }

    private void dispatchResult(int type, Object result) {
        if (getView() != null) {
            handleSuccess(type, result);
        }
    }

    private void handleSuccess(int type, Object result) {
        // Only type 100, the type onRefresh sends, is handled; results for any other type are
        // ignored.
        if (type == 100) {
            OrderQrCodeView orderQrCodeView = getView();
            if (orderQrCodeView != null) {
                orderQrCodeView.loadDataSuccess();
                OrderQrCodeResult qrCodeResult = (OrderQrCodeResult) result;
                boolean hasData = false;
                // hasData is true only when result, its orders list and at least one order all
                // exist. The view is told either way, but the adapter is only refilled when there
                // is data.
                if (qrCodeResult.result != null) {
                    if (qrCodeResult.result.orders != null) {
                        if (qrCodeResult.result.orders.size() > 0) {
                            hasData = true;
                        }
                    }
                }
                orderQrCodeView.showData(hasData, qrCodeResult);
                if (hasData) {
                    this.adapter.setResult(qrCodeResult.result);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void dispatchError(int type, ErrorInfo result) {
        if (getView() != null) {
            handleError(result);
        }
    }

    private void handleError(ErrorInfo result) {
        OrderQrCodeView orderQrCodeView = getView();
        if (orderQrCodeView != null) {
            orderQrCodeView.loadDataFail();
        }
        // loadDataFail is always sent first. Then error code 11 is shown as a network failure and
        // any other code as a server error.
        if (result.getErrorCode() == 11) {
            this.log.error("request failed, network error, code=" + result.getErrorCode());
            orderQrCodeView = getView();
            if (orderQrCodeView != null) {
                orderQrCodeView.showNoNetwork(this.context.getString(R.string.no_network_error));
                return;
            }
            return;
        }
        this.log.warn("request failed, server error returned");
        orderQrCodeView = getView();
        if (orderQrCodeView != null) {
            orderQrCodeView.showServerError(this.context.getString(R.string.no_network_error));
        }
    }

    public OrderAdapter getAdapter() {
        if (this.adapter == null) {
            // Starts from an empty ResultEntity, so the list can be bound before any response.
            this.adapter = new OrderAdapter(this.context, new ResultEntity());
        }
        return this.adapter;
    }

    public void onRefresh() {
        boolean listEmpty = true;
        boolean loadedBefore = false;
        // With a network, dataLoaded is cleared and the list request sent; otherwise the view gets
        // the same empty/loaded pair that onResume computes.
        if (UiUtil.isNetworkAvailable(this.context)) {
            this.dataLoaded = false;
            requestOrderList(100);
            return;
        }
        OrderQrCodeView orderQrCodeView = getView();
        if (orderQrCodeView != null) {
            if (this.adapter != null) {
                if (this.adapter.getItemCount() != 0) {
                    listEmpty = false;
                }
            }
            if (this.dataLoaded) {
                loadedBefore = true;
            }
            orderQrCodeView.showNoNetwork(listEmpty, loadedBefore);
        }
    }

    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder v, int position) {
        // Reads the order at position from the adapter's current result. Its id goes out as the
        // event label, and its qrcode, shop name and amount go into the intent.
        ResultEntity resultEntity = this.adapter.getResult();
        if (resultEntity != null) {
            sendEventWithLabel(this.context, "click", "bigrecode", resultEntity.orders.get(position).id);
            String qrcode = resultEntity.orders.get(position).qrcode;
            Intent intent = new Intent(this.context, OrderQrCodeActivity.class);
            intent.putExtra("qrcode", qrcode);
            intent.putExtra("shop_name", resultEntity.orders.get(position).shopName);
            intent.putExtra("amount", resultEntity.orders.get(position).amount);
            OrderQrCodeView view = getView();
            // The detail screen is started through the view, and only while one is attached.
            if (view != null) {
                view.startActivityWithIntent(intent);
            }
        }
    }
}
