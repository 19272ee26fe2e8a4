/*
 * A parcelable result of a card-number lookup: the bank and card kind, which extra fields the card
 * needs, whether it is supported, and the number the user typed. Beyond parceling it has no logic.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, so a new
 * field must go at the same position in both.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡 BIN 信息：getCardBinInfo.do 按卡号查出的银行与卡种；也是交给填写卡信息页的 bankcardInfo
 */
public class CardBinInfoModel implements Parcelable {
    public static final Creator<CardBinInfoModel> CREATOR = new Creator<CardBinInfoModel>() {
        @Override
        public CardBinInfoModel createFromParcel(Parcel source) {
            return new CardBinInfoModel(source);
        }

        @Override
        public CardBinInfoModel[] newArray(int size) {
            return new CardBinInfoModel[size];
        }
    };

    public String bankCode;
    public String bankName;
    public String dbcr;
    public String dbcrDesc;
    public String cardName;
    public String cardType;
    public boolean needCvv;
    public boolean needValidDate;
    public boolean supportBank;
    public boolean supportCard;
    /** 用户输入的卡号 */
    public String cardNumber;

    /**
     * This empty constructor is for code that fills the public fields directly.
     */
    public CardBinInfoModel() {
    }

    CardBinInfoModel(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
        dbcr = in.readString();
        dbcrDesc = in.readString();
        cardName = in.readString();
        cardType = in.readString();
        // Each boolean travels as one byte, and nonzero reads back as true; the four bytes sit
        // between cardType and cardNumber in both directions.
        needCvv = in.readByte() != 0;
        needValidDate = in.readByte() != 0;
        supportBank = in.readByte() != 0;
        supportCard = in.readByte() != 0;
        cardNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(dbcr);
        dest.writeString(dbcrDesc);
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeByte(needCvv ? (byte) 1 : (byte) 0);
        dest.writeByte(needValidDate ? (byte) 1 : (byte) 0);
        dest.writeByte(supportBank ? (byte) 1 : (byte) 0);
        dest.writeByte(supportCard ? (byte) 1 : (byte) 0);
        dest.writeString(cardNumber);
    }
}
