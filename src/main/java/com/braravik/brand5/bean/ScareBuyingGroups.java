/*
 * Represents a named, timed group of items and passes it between Android components as a Parcel.
 * The Parcel constructor reads the same seven values, in the same order, that writeToParcel
 * writes. The items list is carried as a typed list whose elements are rebuilt by
 * ScareBuyingItems.CREATOR, so that class's own parcel format is nested inside this one.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class ScareBuyingGroups implements Parcelable, IJsonSeriable {
    public String groupname;
    public List<ScareBuyingItems> items;
    public int groupid;
    public long starttime;
    public long endtime;
    public int prealertseconds;
    public boolean recommend;

    public static final Creator<ScareBuyingGroups> CREATOR = new ParcelCreator();

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    public ScareBuyingGroups() {
    }

    protected ScareBuyingGroups(Parcel in) {
        groupname = in.readString();
        // Rebuilds each element with the element class's CREATOR. A list written as null by
        // writeTypedList reads back as null.
        items = in.createTypedArrayList(ScareBuyingItems.CREATOR);
        groupid = in.readInt();
        starttime = in.readLong();
        endtime = in.readLong();
        prealertseconds = in.readInt();
        // recommend travels as one byte, and any non-zero value is read as true.
        recommend = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupname);
        dest.writeTypedList(items);
        dest.writeInt(groupid);
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeInt(prealertseconds);
        dest.writeByte((byte) (recommend ? 1 : 0));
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
            return parseScareBuyingGroups(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newScareBuyingGroupsArray(size);
        }

        public ScareBuyingGroups parseScareBuyingGroups(Parcel source) {
            return new ScareBuyingGroups(source);
        }

        public ScareBuyingGroups[] newScareBuyingGroupsArray(int size) {
            return new ScareBuyingGroups[size];
        }
    }
}
