/*
 * A parcelable bound bank card that adds card identity, bank, limits and entry requirements to
 * PayTypeInfo. Its title serves as both name and label, and two cards are equal by bankCardId
 * alone. The parcel constructor and writeToParcel first handle the base class fields through
 * super, then this class's fields in one fixed order, ending with the inherited typeCode, so both
 * sides must change together.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.text.TextUtils;

/**
 * 用户绑定的银行卡（getBankList.do / getUserBankList.do 的 bankList 中带 bankCardId 的项）
 */
public class BankCardTypeInfo extends PayTypeInfo {
    public static final Creator<BankCardTypeInfo> CREATOR = new Creator<BankCardTypeInfo>() {
        @Override
        public BankCardTypeInfo createFromParcel(Parcel source) {
            return new BankCardTypeInfo(source);
        }

        @Override
        public BankCardTypeInfo[] newArray(int size) {
            return new BankCardTypeInfo[size];
        }
    };

    public String bankCardId;
    public String cardId;
    public String bankNo;
    public String showName;
    public String bankName;
    public String bankCode;
    public String cardType;
    public String cardName;
    public String dbcrDesc;
    public String bankLogo;
    public String singleLimit;
    public String dailyLimit;
    public boolean needCvv;
    public boolean needValidDate;

    public BankCardTypeInfo() {
    }

    BankCardTypeInfo(Parcel in) {
        super(in);
        bankCardId = in.readString();
        cardId = in.readString();
        bankNo = in.readString();
        showName = in.readString();
        bankName = in.readString();
        bankCode = in.readString();
        cardType = in.readString();
        cardName = in.readString();
        dbcrDesc = in.readString();
        bankLogo = in.readString();
        singleLimit = in.readString();
        dailyLimit = in.readString();
        // Each boolean is carried as one byte, and any nonzero byte reads back as true.
        needCvv = in.readByte() != 0;
        needValidDate = in.readByte() != 0;
        // typeCode belongs to PayTypeInfo, but the base constructor does not read it, so it is
        // read here, last, to match the last write in writeToParcel.
        typeCode = in.readString();
    }

    /** "招商银行 储蓄卡(1234)": the show name, else the bank name, the card kind and the number's tail. */
    public String getTitle() {
        // An empty showName falls back to bankName, and a null name starts the title empty; for
        // example, bankName "X", no dbcrDesc and bankNo "1234" give "X(1234)".
        String name = TextUtils.isEmpty(showName) ? bankName : showName;
        StringBuilder sb = new StringBuilder(name == null ? "" : name);
        if (!TextUtils.isEmpty(dbcrDesc)) {
            sb.append(' ').append(dbcrDesc);
        }
        if (!TextUtils.isEmpty(bankNo)) {
            sb.append('(').append(bankNo).append(')');
        }
        return sb.toString();
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getLabel() {
        return getTitle();
    }

    @Override
    protected boolean isEqualTo(Object o) {
        // The cast is only reached after PayTypeInfo.equals has matched the classes, and two cards
        // whose bankCardId is null count as equal because TextUtils.equals treats two nulls as
        // equal.
        return TextUtils.equals(bankCardId, ((BankCardTypeInfo) o).bankCardId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bankCardId);
        dest.writeString(cardId);
        dest.writeString(bankNo);
        dest.writeString(showName);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardType);
        dest.writeString(cardName);
        dest.writeString(dbcrDesc);
        dest.writeString(bankLogo);
        dest.writeString(singleLimit);
        dest.writeString(dailyLimit);
        dest.writeByte(needCvv ? (byte) 1 : (byte) 0);
        dest.writeByte(needValidDate ? (byte) 1 : (byte) 0);
        dest.writeString(typeCode);
    }
}
