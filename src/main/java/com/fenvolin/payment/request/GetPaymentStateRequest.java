/*
 * Queries getPayState.do for a payment's state and parses the reply into a GetPaymentStateBean:
 * the full pay result plus the token and ticket beside it. Unlike the confirm request, it reads
 * the "payResult" object unconditionally and also fills the event, message and resultData fields.
 * The bean is Parcelable, so it can be written into a Parcel, as Intents and Bundles carry.
 */
package com.fenvolin.payment.request;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 查询支付状态（按 notifyToken）
 */
public class GetPaymentStateRequest extends BaseRequest2<GetPaymentStateRequest.GetPaymentStateBean> {

    public GetPaymentStateRequest(Context context, Map params, Callback callback) {
        super(context, params, callback);
    }

    @Override
    protected String getUrl() {
        return PaymentConfig.baseUrl + "getPayState.do";
    }

    @Override
    protected GetPaymentStateBean parseResponse(JSONObject json) {
        JSONObject result = JsonUtils.getJSONObject(json, "result");
        GetPaymentStateBean bean = new GetPaymentStateBean();
        JSONObject payResult = JsonUtils.getJSONObject(result, "payResult");
        bean.payResult = new PayResultInfo();
        bean.payResult.setPayStatusCode(JsonUtils.getString(payResult, "payStatusCode"));
        bean.payResult.event = JsonUtils.getInt(payResult, "event");
        bean.payResult.message = JsonUtils.getString(payResult, "message");
        bean.payResult.resultData = JsonUtils.getString(payResult, "resultData");
        bean.payResult.notifyToken = JsonUtils.getString(payResult, "notifyToken");
        bean.payResult.errorCode = JsonUtils.getInt(payResult, "errorCode");
        bean.payResult.errorDesc = JsonUtils.getString(payResult, "errorDesc");
        // token and ticket sit directly on the "result" object, beside payResult rather than
        // inside it.
        bean.token = JsonUtils.getString(result, "token");
        bean.ticket = JsonUtils.getString(result, "ticket");
        return bean;
    }

    /** 支付状态：payResult（10000 成功，10001 失败，10002 处理中）；ticket 非空时需设置支付密码 */
    public static class GetPaymentStateBean implements Parcelable {
        /**
         * CREATOR is the static field Android looks up to rebuild the bean from a Parcel.
         */
        public static final Creator<GetPaymentStateBean> CREATOR = new Creator<GetPaymentStateBean>() {
            @Override
            public GetPaymentStateBean createFromParcel(Parcel source) {
                return new GetPaymentStateBean(source);
            }

            @Override
            public GetPaymentStateBean[] newArray(int size) {
                return new GetPaymentStateBean[size];
            }
        };

        public PayResultInfo payResult;
        public String token;
        public String ticket;

        public GetPaymentStateBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: payResult, token,
         * ticket. Changing one side without the other shifts every later read. The PayResultInfo
         * class loader is passed so the nested Parcelable can be instantiated.
         */
        GetPaymentStateBean(Parcel in) {
            payResult = in.readParcelable(PayResultInfo.class.getClassLoader());
            token = in.readString();
            ticket = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(payResult, flags);
            dest.writeString(token);
            dest.writeString(ticket);
        }
    }
}
