package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * Raw Creator for SecondCategoryList. It is in the same package, so it can call the protected
 * Parcel constructor.
 */
final class SecondCategoryList$1 implements Parcelable.Creator
{
    static {
    	if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseSecondCategoryList(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSecondCategoryListArray(size);
    }

    public SecondCategoryList parseSecondCategoryList(Parcel source) {
        return new SecondCategoryList(source);
    }

    /**
     * Returns a typed SecondCategoryList[] so Parcel array reads can cast it.
     */
    public SecondCategoryList[] newSecondCategoryListArray(int size) {
        return new SecondCategoryList[size];
    }
}
