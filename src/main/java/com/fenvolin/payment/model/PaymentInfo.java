/*
 * Parcelable summary of a payment, holding type, description, total amount and title as strings;
 * InitPayInfo carries it as a nested parcelable.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class PaymentInfo implements Parcelable {

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };
    public String type;
    public String description;
    /**
     * The amount is kept as text, so no number parsing or rounding happens here.
     */
    public String totalAmount;
    public String title;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PaymentInfo() {
    }

    protected PaymentInfo(Parcel in) {
        this.type = in.readString();
        this.description = in.readString();
        this.totalAmount = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, description, totalAmount, title, the same order in which the parcel
        // constructor reads; changing one without the other mixes up the fields.
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.totalAmount);
        dest.writeString(this.title);
    }
}
