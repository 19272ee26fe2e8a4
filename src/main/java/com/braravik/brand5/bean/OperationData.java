/*
 * Holds one entry of operation template data as twelve string fields. Most fields have lowercase
 * Java names, and fastjson fills them from camelCase JSON keys through JSONField; for example, the
 * key imgUrl fills imgurl. name, tip and url match their keys directly. writeToParcel and the
 * Parcel constructor list the same twelve strings in the same order.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

/**
 * 运营模板数据对象
 */
public class OperationData implements IJsonSeriable, Parcelable {
    @JSONField(name = "imgUrl")
    public String imgurl;
    @JSONField(name = "themeId")
    public String themeid;
    @JSONField(name = "updateTime")
    public String updatetime;
    @JSONField(name = "linkTypeId")
    public String linktypeid;
    @JSONField(name = "categoryId")
    public String categoryid;
    public String name;
    @JSONField(name = "themeEndTime")
    public String themeendtime;
    @JSONField(name = "showType")
    public String showtype;
    @JSONField(name = "linkType")
    public String linktype;
    public String tip;
    public String url;
    @JSONField(name = "themeType")
    public String themetype;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public OperationData() {
    }

    /**
     * Reads the strings back in declaration order, which is also the order writeToParcel writes
     * them; a string written as null reads back as null.
     */
    protected OperationData(Parcel in) {
        imgurl = in.readString();
        themeid = in.readString();
        updatetime = in.readString();
        linktypeid = in.readString();
        categoryid = in.readString();
        name = in.readString();
        themeendtime = in.readString();
        showtype = in.readString();
        linktype = in.readString();
        tip = in.readString();
        url = in.readString();
        themetype = in.readString();
    }

    /**
     * Android uses this creator to rebuild entries, including when Op reads its list through
     * createTypedArrayList; newArray returns an array filled with nulls.
     */
    public static final Creator<OperationData> CREATOR = new Creator<OperationData>() {
        @Override
        public OperationData createFromParcel(Parcel in) {
            return new OperationData(in);
        }

        @Override
        public OperationData[] newArray(int size) {
            return new OperationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must go at the same position here and in the Parcel constructor, or every later
     * read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeString(themeid);
        dest.writeString(updatetime);
        dest.writeString(linktypeid);
        dest.writeString(categoryid);
        dest.writeString(name);
        dest.writeString(themeendtime);
        dest.writeString(showtype);
        dest.writeString(linktype);
        dest.writeString(tip);
        dest.writeString(url);
        dest.writeString(themetype);
    }
}
