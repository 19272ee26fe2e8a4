/*
 * Pairs a template id string with a list of OperationData items and passes both between Android
 * components as a Parcelable, writing templateid first and then the list.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 快捷入口
 */
public class QuickEntrance implements Parcelable, IJsonSeriable {

    public String templateid;
    public List<OperationData> data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public QuickEntrance() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.templateid);
        dest.writeTypedList(this.data);
    }

    /**
     * createTypedArrayList rebuilds each element with OperationData.CREATOR; a data list written
     * as null arrives as null, not as an empty list.
     */
    protected QuickEntrance(Parcel in) {
        this.templateid = in.readString();
        this.data = in.createTypedArrayList(OperationData.CREATOR);
    }

    public static final Parcelable.Creator<QuickEntrance> CREATOR = new Parcelable.Creator<QuickEntrance>() {
        @Override
        public QuickEntrance createFromParcel(Parcel source) {
            return new QuickEntrance(source);
        }

        @Override
        public QuickEntrance[] newArray(int size) {
            return new QuickEntrance[size];
        }
    };
}
