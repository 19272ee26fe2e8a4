/*
 * Implements Parcelable.Creator for Shoplite. It calls the protected Parcel constructor, which is
 * reachable from this package, and allocates arrays of nulls of the requested size.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopliteCreator implements Parcelable.Creator<Shoplite> {
    @Override
    public Shoplite createFromParcel(Parcel source) {
        return readShoplite(source);
    }

    @Override
    public Shoplite[] newArray(int size) {
        return newShopliteArray(size);
    }

    public Shoplite readShoplite(Parcel in) {
        return new Shoplite(in);
    }

    public Shoplite[] newShopliteArray(int size) {
        return new Shoplite[size];
    }
}
