/*
 * Holds one key and value pair of strings and passes it between Android components as a
 * Parcelable.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class Property implements Parcelable, IJsonSeriable{

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value is written before key, and the Parcel constructor reads them in that same order;
        // swapping the order on one side only would exchange the two strings.
        dest.writeString(this.value);
        dest.writeString(this.key);
    }

    public Property() {
    }

    protected Property(Parcel in) {
        this.value = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel source) {
            return new Property(source);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    public String value;
    public String key;
}
