/*
 * Wraps a list of GroupBuyItems together with a URL string and a size count, and parcels the three
 * as one unit. The items are written with writeTypedList, so each element uses GroupBuyItems' own
 * parcel layout.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

/**
 * 团购活动结果
 */
public class GroupBuyResult implements IJsonSeriable, Parcelable {

    public String weituangoulisturl;

    public ArrayList<GroupBuyItems> items;

    /**
     * size is stored as received and is never computed from items, so the two can differ.
     */
    public int size;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupBuyResult() {
    }

    protected GroupBuyResult(Parcel in) {
        weituangoulisturl = in.readString();
        // createTypedArrayList decodes each element with GroupBuyItems.CREATOR; it must sit
        // between the string and the int, mirroring writeToParcel.
        items = in.createTypedArrayList(GroupBuyItems.CREATOR);
        size = in.readInt();
    }

    public static final Creator<GroupBuyResult> CREATOR = new Creator<GroupBuyResult>() {
        @Override
        public GroupBuyResult createFromParcel(Parcel in) {
            return new GroupBuyResult(in);
        }

        @Override
        public GroupBuyResult[] newArray(int size) {
            return new GroupBuyResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weituangoulisturl);
        dest.writeTypedList(items);
        dest.writeInt(size);
    }
}
