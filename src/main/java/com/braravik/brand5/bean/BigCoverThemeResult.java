/*
 * Theme page result: theme metadata, share fields, a more-items flag and the list of
 * BigCoverThemeItem. It is parcelled in one fixed field order shared by the Parcel constructor and
 * writeToParcel. The items list is written as a typed list, so each item's own parcel layout is
 * nested inside this one. Any change to either method has to be mirrored in the other.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class BigCoverThemeResult implements Parcelable, IJsonSeriable{

    public List<String> themescreenimgs;
    public String themeid;
    public boolean hasmoreitems;
    public String sharetitle;
    public String currentservertimestamp;
    public String shareimg;
    public String prealertseconds;
    public String sharecontent;
    public int themescreenimgsize;
    public String downloadurl;
    public List<BigCoverThemeItem> items;
    public String name;
    public String themeheadimg;
    public String themeendtime;
    public String shareurl;
    public int showtype;
    public String bannerimgratio;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BigCoverThemeResult(){}

    /**
     * Reads fields in the same sequence writeToParcel writes them.
     */
    protected BigCoverThemeResult(Parcel in) {
        themescreenimgs = in.createStringArrayList();
        themeid = in.readString();
        // One byte per boolean: 1 means true, 0 means false.
        hasmoreitems = in.readByte() != 0;
        sharetitle = in.readString();
        currentservertimestamp = in.readString();
        shareimg = in.readString();
        prealertseconds = in.readString();
        sharecontent = in.readString();
        themescreenimgsize = in.readInt();
        downloadurl = in.readString();
        // Each item is rebuilt through BigCoverThemeItem.CREATOR, so the whole list crosses the
        // Parcel by value; a null list stays null.
        items = in.createTypedArrayList(BigCoverThemeItem.CREATOR);
        name = in.readString();
        themeheadimg = in.readString();
        themeendtime = in.readString();
        shareurl = in.readString();
        showtype = in.readInt();
        bannerimgratio = in.readString();
    }

    public static final Creator<BigCoverThemeResult> CREATOR = new Creator<BigCoverThemeResult>() {
        @Override
        public BigCoverThemeResult createFromParcel(Parcel in) {
            return new BigCoverThemeResult(in);
        }

        @Override
        public BigCoverThemeResult[] newArray(int size) {
            return new BigCoverThemeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write must match the constructor's first read, themescreenimgs, and so on down
        // to bannerimgratio.
        dest.writeStringList(themescreenimgs);
        dest.writeString(themeid);
        dest.writeByte((byte) (hasmoreitems ? 1 : 0));
        dest.writeString(sharetitle);
        dest.writeString(currentservertimestamp);
        dest.writeString(shareimg);
        dest.writeString(prealertseconds);
        dest.writeString(sharecontent);
        dest.writeInt(themescreenimgsize);
        dest.writeString(downloadurl);
        // writeTypedList writes the item count and then each item's writeToParcel output, which
        // createTypedArrayList consumes on read.
        dest.writeTypedList(items);
        dest.writeString(name);
        dest.writeString(themeheadimg);
        dest.writeString(themeendtime);
        dest.writeString(shareurl);
        dest.writeInt(showtype);
        dest.writeString(bannerimgratio);
    }
}
