/*
 * Parcelable bundle of data for starting a payment: the nested PaymentInfo, order and session ids,
 * a cashier URL, a public key and several flags, moved between components as one parcel.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class InitPayInfo implements Parcelable {

    public static final Creator<InitPayInfo> CREATOR = new Creator<InitPayInfo>() {
        @Override
        public InitPayInfo createFromParcel(Parcel source) {
            return new InitPayInfo(source);
        }

        @Override
        public InitPayInfo[] newArray(int size) {
            return new InitPayInfo[size];
        }
    };
    public PaymentInfo paymentInfo;
    public boolean needsLogin;
    public String orderId;
    public String sessionId;
    public boolean isTest;
    public boolean useH5;
    public String cashierUrl;
    public String publicKey;
    public boolean havePwd;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public InitPayInfo() {
    }

    protected InitPayInfo(Parcel in) {
        // PaymentInfo's class loader lets readParcelable find its CREATOR; a paymentInfo written
        // as null comes back as null.
        this.paymentInfo = in.readParcelable(PaymentInfo.class.getClassLoader());
        this.needsLogin = in.readByte() != 0;
        this.orderId = in.readString();
        this.sessionId = in.readString();
        this.isTest = in.readByte() != 0;
        this.useH5 = in.readByte() != 0;
        this.cashierUrl = in.readString();
        this.publicKey = in.readString();
        this.havePwd = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of the nine fields must match the constructor's reads exactly:
        // paymentInfo, needsLogin, orderId, sessionId, isTest, useH5, cashierUrl, publicKey,
        // havePwd; a swap would shift every later read.
        dest.writeParcelable(this.paymentInfo, 0);
        // Each boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.needsLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderId);
        dest.writeString(this.sessionId);
        dest.writeByte(this.isTest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useH5 ? (byte) 1 : (byte) 0);
        dest.writeString(this.cashierUrl);
        dest.writeString(this.publicKey);
        dest.writeByte(this.havePwd ? (byte) 1 : (byte) 0);
    }
}
