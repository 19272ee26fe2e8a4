/*
 * Holds one platform entry, with a type name, product count, two logo strings and a selection
 * flag, which fastjson fills from the JSON keys in the annotations and Android passes between
 * components as a Parcel. The Parcel constructor must read the five values in the same order
 * writeToParcel writes them, or every later value shifts.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

public class Platform implements Parcelable, IJsonSeriable, Cloneable {

    public static final Creator<Platform> CREATOR = new Creator<Platform>() {
        public Platform createFromParcel(Parcel source) {return new Platform(source);}
        public Platform[] newArray(int size) {return new Platform[size];}
    };

    @JSONField(name = "shopType")
    public String name;

    @JSONField(name = "num")
    public int productAmout;

    @JSONField(name = "thirdPlatformLogo")
    public String logo;

    @JSONField(name = "thirdPlatformSmallLogo")
    public String smallLogo;

    public boolean selected;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone returns a shallow field-by-field
        // copy instead of throwing, so the string fields are shared between original and copy.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Platform() {
    }

    Platform(Parcel in) {
        this.name = in.readString();
        this.productAmout = in.readInt();
        this.logo = in.readString();
        this.smallLogo = in.readString();
        this.selected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.productAmout);
        dest.writeString(this.logo);
        dest.writeString(this.smallLogo);
        // selected goes out as 1 or 0, and the constructor reads any nonzero int back as true.
        dest.writeInt(this.selected ? 1 : 0);
    }
}
