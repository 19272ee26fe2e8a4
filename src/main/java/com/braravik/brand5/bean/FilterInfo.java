/*
 * Carries search and sort settings: keyword, title, sort key, order, price bounds and a list of
 * Platform. It can be parsed from JSON, parcelled, and cloned with its platform list copied
 * element by element, so a copy can be edited without touching the original.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

public class FilterInfo implements Parcelable, IJsonSeriable, Cloneable {

    public static final String SORT_KEY_DEFAULT = "default";
    public static final String SORT_KEY_PRICE = "price";
    public static final String SORT_KEY_DISCOUNT = "discount";
    public static final String SORT_KEY_SOLDAMOUNT = "soldout";

    public static final String ORDER_TYPE_ASC = "asc";
    public static final String ORDER_TYPE_DESC = "desc";

    public String keyword = "";

    public String title;

    /**
     * A new instance sorts by the default key in ascending order until a constructor, JSON or a
     * Parcel overrides these.
     */
    public String sortKey = SORT_KEY_DEFAULT;
    public String order = ORDER_TYPE_ASC;

    public String minPrice = "";
    public String maxPrice = "";

    @JSONField(name = "platforms")
    public List<Platform> platformList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FilterInfo(){}

    /**
     * Package-private and reached through CREATOR; the reads replace every field default, so a
     * string written as null comes back null, not empty.
     */
    FilterInfo(Parcel parcel){
        keyword = parcel.readString();
        title = parcel.readString();
        sortKey = parcel.readString();
        order = parcel.readString();
        minPrice = parcel.readString();
        maxPrice = parcel.readString();

        platformList = parcel.createTypedArrayList(Platform.CREATOR);
    }

    /**
     * Sets only title, sort key and order; keyword and both price bounds keep their empty-string
     * defaults and platformList stays null.
     */
    public FilterInfo(String title, String sortKey, String order) {
        this.title = title;
        this.sortKey = sortKey;
        this.order = order;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies each field by reference, the list included, which is why the list is
        // replaced below.
        FilterInfo filterInfo = (FilterInfo)super.clone();
        if (filterInfo != null) {
            // Fills a new list with each Platform's own clone(); an original with two platforms
            // gives a copy whose list holds the two clone() results, so adding or removing in one
            // list leaves the other unchanged.
            List<Platform> platformList = new ArrayList<>();
            if (this.platformList != null) {
                for (Platform platform : this.platformList) {
                    platformList.add((Platform)platform.clone());
                }
            } else {
                // A null source list stays null in the copy rather than becoming an empty list.
                platformList = null;
            }
            filterInfo.platformList = platformList;
        }
        return filterInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(keyword);
        parcel.writeString(title);
        parcel.writeString(sortKey);
        parcel.writeString(order);
        parcel.writeString(minPrice);
        parcel.writeString(maxPrice);

        // Written last to match the Parcel constructor, which reads the list last.
        parcel.writeTypedList(platformList);
    }

    public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel parcel) {
            return new FilterInfo(parcel);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };
}
