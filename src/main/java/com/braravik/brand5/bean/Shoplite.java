/*
 * Holds a lighter shop record of twelve string fields with lowercase names, such as type, ids,
 * grade, logos and the originating app name. The record is filled from JSON by field name and
 * parcelled through ShopliteCreator. Every field is written with writeString and read with
 * readString in the same sequence, so a null field survives the trip as null.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Shoplite implements Parcelable, IJsonSeriable {
    public String shoptype;
    public String shopappid;
    /**
     * shopgrade and isself are kept as raw strings here, unlike Shop.shopGrade, which is an int.
     */
    public String shopgrade;
    public String entrancename;
    public String shopid;
    public String sellerlocus;
    public String isself;
    public String shopservice;
    public String thirdplatformlogo;
    public String originalappname;
    public String shoplogo;
    public String thirdplatformsmalllogo;

    public Shoplite(){}

    /**
     * Reads the twelve strings in the exact order writeToParcel writes them. Any new field has to
     * be added at the same position on both sides.
     */
    protected Shoplite(Parcel in) {
        shoptype = in.readString();
        shopappid = in.readString();
        shopgrade = in.readString();
        entrancename = in.readString();
        shopid = in.readString();
        sellerlocus = in.readString();
        isself = in.readString();
        shopservice = in.readString();
        thirdplatformlogo = in.readString();
        originalappname = in.readString();
        shoplogo = in.readString();
        thirdplatformsmalllogo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shoptype);
        dest.writeString(shopappid);
        dest.writeString(shopgrade);
        dest.writeString(entrancename);
        dest.writeString(shopid);
        dest.writeString(sellerlocus);
        dest.writeString(isself);
        dest.writeString(shopservice);
        dest.writeString(thirdplatformlogo);
        dest.writeString(originalappname);
        dest.writeString(shoplogo);
        dest.writeString(thirdplatformsmalllogo);
    }

    public static final Creator<Shoplite> CREATOR = new ShopliteCreator();
}
