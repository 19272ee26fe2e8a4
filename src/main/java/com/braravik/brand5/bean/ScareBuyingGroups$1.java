package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * Raw Creator for ScareBuyingGroups. It is in the same package, so it can reach the protected
 * Parcel constructor.
 */
final class ScareBuyingGroups$1 implements Parcelable.Creator
{
    static {
    	if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseScareBuyingGroups(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newScareBuyingGroupsArray(size);
    }

    public ScareBuyingGroups parseScareBuyingGroups(Parcel source) {
        return new ScareBuyingGroups(source);
    }

    /**
     * Returns a typed array so Parcel array reads can cast it.
     */
    public ScareBuyingGroups[] newScareBuyingGroupsArray(int size) {
        return new ScareBuyingGroups[size];
    }
}
