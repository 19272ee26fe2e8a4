/*
 * Parcelable bank entry with name, code and four flags, passed between Android components through
 * its CREATOR. Equality and hashing use name, code, primary and verified only; needCvv and
 * needValidDate are carried in the parcel but ignored by both.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class BankInfo implements Parcelable {
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
    public String bankName;
    public String bankCode;
    public boolean primary = false;
    public boolean verified = false;
    public boolean needCvv;
    public boolean needValidDate;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BankInfo() {
    }

    /**
     * Read order must match writeToParcel: name, code, then primary, verified, needCvv and needValidDate as one byte each,
     * nonzero meaning true.
     */
    protected BankInfo(Parcel in) {
        this.bankName = in.readString();
        this.bankCode = in.readString();
        this.primary = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this.needCvv = in.readByte() != 0;
        this.needValidDate = in.readByte() != 0;
    }

    /**
     * Leaves all four flags false.
     */
    public BankInfo(String bankName, String bankCode) {
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BankInfo bankInfo = (BankInfo) o;

        // bankName and bankCode are dereferenced directly, so both must be non-null on this
        // object.
        return primary == bankInfo.primary && verified == bankInfo.verified && bankName.equals(bankInfo.bankName) && bankCode.equals(bankInfo.bankCode);

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields with factor 31, e.g. name "A" (65), code "B" (66), primary
        // true, verified false: 65, then 31*65+66=2081, then 31*2081+1=64512, then
        // 31*64512+0=1999872.
        int result = bankName.hashCode();
        result = 31 * result + bankCode.hashCode();
        result = 31 * result + (primary ? 1 : 0);
        result = 31 * result + (verified ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Yields just the name, or null when it is unset.
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.bankCode);
        // Each boolean goes out as byte 1 or 0, so primary true and verified false write 1 then 0
        // after the two strings.
        dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needCvv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needValidDate ? (byte) 1 : (byte) 0);
    }
}
