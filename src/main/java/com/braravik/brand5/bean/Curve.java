/*
 * Holds one point of a curve: a currency string, a long timestamp and a float price, parcelable
 * and parsable from JSON.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class Curve implements Parcelable,IJsonSeriable{

    public String priceCurrency;//币种
    public long time;//时间
    public float price;//价格

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Curve(){
        super();
    }

    /**
     * Uses typed reads that match the writes: string, long, float; mixing up readLong and
     * readFloat would misalign the rest of the Parcel, since a long takes eight bytes and a float
     * four.
     */
    protected Curve(Parcel in) {
        priceCurrency = in.readString();
        time = in.readLong();
        price = in.readFloat();
    }


    public static final Creator<Curve> CREATOR = new Creator<Curve>() {
        @Override
        public Curve createFromParcel(Parcel in) {
            return new Curve(in);
        }

        @Override
        public Curve[] newArray(int size) {
            return new Curve[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priceCurrency);
        dest.writeLong(time);
        dest.writeFloat(price);
    }
}
