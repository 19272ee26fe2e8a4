package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * Raw Creator for ScareBuyingItems. It is in the same package, so it can call the protected Parcel
 * constructor.
 */
final class ScareBuyingItems$1 implements Parcelable.Creator
{
    static {
    	if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseScareBuyingItems(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newScareBuyingItemsArray(size);
    }

    public ScareBuyingItems parseScareBuyingItems(Parcel source) {
        return new ScareBuyingItems(source);
    }

    /**
     * Returns a typed array so Parcel array reads can cast it.
     */
    public ScareBuyingItems[] newScareBuyingItemsArray(int size) {
        return new ScareBuyingItems[size];
    }
}
