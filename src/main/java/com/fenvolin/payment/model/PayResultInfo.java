/*
 * Carries one payment result between screens. It is Parcelable so it can travel in an intent, as
 * handlePayResult sends it, and it is also Serializable. writeToParcel and the Parcel constructor
 * must keep the same field order, because the fields are read back by position.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 支付结果：payResult，状态码 10000 成功，10001 失败（由 event 决定后续），10002 处理中
 */
public class PayResultInfo implements Parcelable, Serializable {
    /**
     * Required by Parcelable to rebuild instances from a parcel.
     */
    public static final Creator<PayResultInfo> CREATOR = new Creator<PayResultInfo>() {
        @Override
        public PayResultInfo createFromParcel(Parcel source) {
            return new PayResultInfo(source);
        }

        @Override
        public PayResultInfo[] newArray(int size) {
            return new PayResultInfo[size];
        }
    };

    public int status;
    public int event;
    public String message;
    public String resultData;
    public String notifyToken;
    public int errorCode;
    public String errorDesc;
    public String merchantNotifyUrl;

    public PayResultInfo() {
    }

    /**
     * Reads in writeToParcel's order; ints and strings alternate, so any reordering would shift
     * every later field.
     */
    PayResultInfo(Parcel in) {
        status = in.readInt();
        event = in.readInt();
        message = in.readString();
        resultData = in.readString();
        notifyToken = in.readString();
        errorCode = in.readInt();
        errorDesc = in.readString();
        merchantNotifyUrl = in.readString();
    }

    /** The server sends the state as text ("10000"); anything else leaves 0. */
    public void setPayStatusCode(String payStatusCode) {
        // Trims before parsing, so " 10002 " gives 10002; "abc" throws NumberFormatException and
        // null throws NullPointerException, both RuntimeExceptions that set status to 0.
        try {
            status = Integer.parseInt(payStatusCode.trim());
        } catch (RuntimeException e) {
            status = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(event);
        dest.writeString(message);
        dest.writeString(resultData);
        dest.writeString(notifyToken);
        dest.writeInt(errorCode);
        dest.writeString(errorDesc);
        dest.writeString(merchantNotifyUrl);
    }
}
