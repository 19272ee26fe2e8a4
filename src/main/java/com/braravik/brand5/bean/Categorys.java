/*
 * Holds one top-level category with its name, level and list of SecondCategoryList children,
 * parsable from JSON and parcelable; the nested list is parcelled with its own element CREATOR, so
 * the whole tree travels in one Parcel.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 分类信息
 */

public class Categorys implements Parcelable,IJsonSeriable{

    public String categoryname;//一级分类名称
    public String level;//级别
    public List<SecondCategoryList> categorylist;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Categorys(){
        super();
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, level, then the typed child
     * list; reordering either side corrupts every later field.
     */
    protected Categorys(Parcel in) {
        categoryname = in.readString();
        level = in.readString();
        categorylist = in.createTypedArrayList(SecondCategoryList.CREATOR);
    }

    public static final Creator<Categorys> CREATOR = new Creator<Categorys>() {
        @Override
        public Categorys createFromParcel(Parcel in) {
            return new Categorys(in);
        }

        @Override
        public Categorys[] newArray(int size) {
            return new Categorys[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryname);
        dest.writeString(level);
        dest.writeTypedList(categorylist);
    }

}
