package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * Raw Creator behind SameShopProductItem.CREATOR. It is in the same package, so it can call the
 * protected Parcel constructor.
 */
final class SameShopProductItem$1 implements Parcelable.Creator
{
    static {
    	if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseSameShopProductItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed SameShopProductItem[], so the array can be cast back to that type.
        return newSameShopProductItemArray(size);
    }

    public SameShopProductItem parseSameShopProductItem(Parcel source) {
        return new SameShopProductItem(source);
    }

    public SameShopProductItem[] newSameShopProductItemArray(int size) {
        return new SameShopProductItem[size];
    }
}
