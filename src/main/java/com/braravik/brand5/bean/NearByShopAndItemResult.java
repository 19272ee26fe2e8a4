/*
 * Holds a list of NearByShops entries plus hasmore and prealertseconds, both kept as strings. All
 * three are moved through a Parcel in a fixed order: the two strings first, then the list.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 附近商家接口请求数据封装
 */
public class NearByShopAndItemResult implements IJsonSeriable, Parcelable {

    public String hasmore;
    public String prealertseconds;
    public List<NearByShops> nearbyshops;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearByShopAndItemResult() {

    }

    protected NearByShopAndItemResult(Parcel in) {
        hasmore = in.readString();
        prealertseconds = in.readString();
        // createTypedArrayList decodes each element with NearByShops.CREATOR; it must come after
        // the two strings because writeToParcel writes them first.
        nearbyshops = in.createTypedArrayList(NearByShops.CREATOR);
    }

    public static final Creator<NearByShopAndItemResult> CREATOR = new Creator<NearByShopAndItemResult>() {
        @Override
        public NearByShopAndItemResult createFromParcel(Parcel in) {
            return new NearByShopAndItemResult(in);
        }

        @Override
        public NearByShopAndItemResult[] newArray(int size) {
            return new NearByShopAndItemResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null nearbyshops list is written as a marker that reads back as null, not as an empty
        // list.
        dest.writeString(hasmore);
        dest.writeString(prealertseconds);
        dest.writeTypedList(nearbyshops);
    }
}
