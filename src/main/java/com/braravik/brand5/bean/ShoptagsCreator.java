/*
 * Implements Parcelable.Creator for Shoptags. createFromParcel goes through readShoptags to the
 * protected constructor, and newArray returns an array of nulls of the given size.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShoptagsCreator implements Parcelable.Creator<Shoptags> {
    @Override
    public Shoptags createFromParcel(Parcel source) {
        return readShoptags(source);
    }

    @Override
    public Shoptags[] newArray(int size) {
        return newShoptagsArray(size);
    }

    public Shoptags readShoptags(Parcel in) {
        return new Shoptags(in);
    }

    public Shoptags[] newShoptagsArray(int size) {
        return new Shoptags[size];
    }
}
