/*
 * An abstract parcelable base for a payment option, holding the fields that cards and channels
 * share. Subclasses supply the name, the label and the identity test. equals accepts only an
 * object of exactly the same runtime class before it delegates to isEqualTo, so subclasses may
 * cast without checking, and hashCode is taken from getName(). The protected parcel constructor
 * and writeToParcel cover only the shared fields, so a subclass calls super first on both sides
 * and then handles its own fields.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式：绑定的银行卡（BankCardTypeInfo）或支付渠道（PayChanelTypeInfo），来自 getBankList.do
 */
public abstract class PayTypeInfo implements Parcelable {
    /** DC / CC for cards, GC for a channel (WeChat, Alipay); each subclass writes it itself. */
    public String typeCode;
    public int status;
    public String dbcr;
    public String platForm;
    public String payDesc;
    public String promotionCode;
    public String promotionPriceStr;
    public String logo;
    public String tip;
    public String discountTag;
    public String discountAmount;
    public String highlightTag;

    public PayTypeInfo() {
    }

    protected PayTypeInfo(Parcel in) {
        status = in.readInt();
        dbcr = in.readString();
        platForm = in.readString();
        payDesc = in.readString();
        promotionCode = in.readString();
        promotionPriceStr = in.readString();
        logo = in.readString();
        tip = in.readString();
        discountTag = in.readString();
        discountAmount = in.readString();
        highlightTag = in.readString();
    }

    public abstract String getName();

    public abstract String getLabel();

    protected abstract boolean isEqualTo(Object o);

    @Override
    public boolean equals(Object o) {
        // Comparing getClass() rather than using instanceof means a card never equals a channel,
        // even if their keys match.
        return o != null && o.getClass() == getClass() && isEqualTo(o);
    }

    @Override
    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(dbcr);
        dest.writeString(platForm);
        dest.writeString(payDesc);
        dest.writeString(promotionCode);
        dest.writeString(promotionPriceStr);
        dest.writeString(logo);
        dest.writeString(tip);
        dest.writeString(discountTag);
        dest.writeString(discountAmount);
        dest.writeString(highlightTag);
    }
}
