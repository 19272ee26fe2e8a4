/*
 * Ad response bean holding a list of Ads and a ratio string, parcelable so it can be passed
 * between components.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class ADResult implements Parcelable, IJsonSeriable{

    public List<Ads> ads;
    public String ratio;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ADResult(){

    }

    /**
     * Reads in the order writeToParcel writes, the typed Ads list first and then ratio. A null
     * list written by writeTypedList comes back as null.
     */
    protected ADResult(Parcel in) {
        ads = in.createTypedArrayList(Ads.CREATOR);
        ratio = in.readString();
    }

    public static final Creator<ADResult> CREATOR = new Creator<ADResult>() {
        @Override
        public ADResult createFromParcel(Parcel in) {
            return new ADResult(in);
        }

        @Override
        public ADResult[] newArray(int size) {
            return new ADResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, because a Parcel stores no field names.
        dest.writeTypedList(ads);
        dest.writeString(ratio);
    }
}
