/*
 * Holds an order, a sort key and a search keyword as strings, parsable from JSON and parcelable,
 * and FavoriteProductResult nests it as its filter.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class Filter implements Parcelable,IJsonSeriable{

    public String order;//排序
    public String sortkey;//排序类型
    public String keyword;//搜索关键词

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Filter(){
        super();
    }

    /**
     * Reads order, sortkey and keyword in the same order writeToParcel writes them.
     */
    protected Filter(Parcel in) {
        order = in.readString();
        sortkey = in.readString();
        keyword = in.readString();
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order);
        dest.writeString(sortkey);
        dest.writeString(keyword);
    }

}
