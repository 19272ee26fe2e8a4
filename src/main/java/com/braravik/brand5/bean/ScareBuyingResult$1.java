package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * Raw Creator for ScareBuyingResult. It is in the same package, so it can call the protected
 * Parcel constructor.
 */
final class ScareBuyingResult$1 implements Parcelable.Creator
{
    static {
    	if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseScareBuyingResult(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newScareBuyingResultArray(size);
    }

    public ScareBuyingResult parseScareBuyingResult(Parcel source) {
        return new ScareBuyingResult(source);
    }

    /**
     * Returns a typed array so Parcel array reads can cast it.
     */
    public ScareBuyingResult[] newScareBuyingResultArray(int size) {
        return new ScareBuyingResult[size];
    }
}
