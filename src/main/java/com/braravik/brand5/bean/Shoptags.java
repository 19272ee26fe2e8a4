/*
 * Holds a shop tag as two strings, a display type and an icon URL, and is parcelled through
 * ShoptagsCreator and the protected Parcel constructor.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike JalnelixShopTags, showtype here is a String, and it is parcelled before iconurl.
 */
public class Shoptags implements Parcelable, IJsonSeriable {
    public String showtype;
    public String iconurl;

    public Shoptags(){}

    /**
     * Reads the two strings in write order; a null written for either field reads back as null.
     */
    protected Shoptags(Parcel in) {
        showtype = in.readString();
        iconurl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showtype);
        dest.writeString(iconurl);
    }

    public static final Creator<Shoptags> CREATOR = new ShoptagsCreator();
}
