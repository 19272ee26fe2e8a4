/*
 * Pay type for a payment channel, extending PayTypeInfo with a channel type, code and name; the
 * name serves as both getName and getLabel. It is Parcelable, writing the parent's data first and
 * then its own fields.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class PayChanelTypeInfo extends PayTypeInfo implements Parcelable {

    public static final Creator<PayChanelTypeInfo> CREATOR = new Creator<PayChanelTypeInfo>() {
        @Override
        public PayChanelTypeInfo createFromParcel(Parcel source) {
            return new PayChanelTypeInfo(source);
        }

        @Override
        public PayChanelTypeInfo[] newArray(int size) {
            return new PayChanelTypeInfo[size];
        }
    };
    public int channelType;
    public String channelCode;
    public String channelName;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String getName() {
        return channelName;
    }

    @Override
    public String getLabel() {
        return channelName;
    }

    @Override
    protected boolean isEqualTo(Object o) {
        // o must be a PayChanelTypeInfo for this cast, and typeCode, channelCode and channelName
        // are dereferenced on this object, so they must be non-null here.
        PayChanelTypeInfo chanelTypeInfo = (PayChanelTypeInfo) o;
        return typeCode.equals(chanelTypeInfo.typeCode)
                && channelType == chanelTypeInfo.channelType
                && channelCode.equals(chanelTypeInfo.channelCode)
                && channelName.equals(chanelTypeInfo.channelName);
    }

    public PayChanelTypeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, then channelType, channelCode, channelName and typeCode; the
        // parcel constructor reads in the same order after super(in), so the two must change
        // together.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.channelType);
        dest.writeString(this.channelCode);
        dest.writeString(this.channelName);
        dest.writeString(this.typeCode);
    }

    PayChanelTypeInfo(Parcel in) {
        super(in);
        this.channelType = in.readInt();
        this.channelCode = in.readString();
        this.channelName = in.readString();
        this.typeCode = in.readString();
    }
}
