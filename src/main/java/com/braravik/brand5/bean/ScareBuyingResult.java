/*
 * Carries the top-level result of a timed-sale query (a group count, notice text, display type,
 * server time and a list of groups) and can be passed between Android components as a Parcel.
 * Parcelling cascades downward: the group list is written with writeTypedList, so each
 * ScareBuyingGroups writes its own items in turn, and reading uses the group CREATOR in the same
 * order.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

public class ScareBuyingResult implements Parcelable, IJsonSeriable {
    public int groupnum;
    public String notice;
    public ArrayList<ScareBuyingGroups> groups;
    public int showtype;
    /**
     * This field is boxed but written with writeLong, so it must be non-null when writeToParcel
     * runs. Reading always yields a non-null value.
     */
    public Long currentservertimestamp;

    public static final Creator<ScareBuyingResult> CREATOR = new ParcelCreator();

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    public ScareBuyingResult() {
    }

    protected ScareBuyingResult(Parcel in) {
        groupnum = in.readInt();
        notice = in.readString();
        groups = in.createTypedArrayList(ScareBuyingGroups.CREATOR);
        showtype = in.readInt();
        currentservertimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupnum);
        dest.writeString(notice);
        dest.writeTypedList(groups);
        dest.writeInt(showtype);
        dest.writeLong(currentservertimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class ParcelCreator implements Parcelable.Creator
    {
        static {
        	if (Boolean.FALSE) System.out.println(Predicate.class);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseScareBuyingResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newScareBuyingResultArray(size);
        }

        public ScareBuyingResult parseScareBuyingResult(Parcel source) {
            return new ScareBuyingResult(source);
        }

        public ScareBuyingResult[] newScareBuyingResultArray(int size) {
            return new ScareBuyingResult[size];
        }
    }
}
