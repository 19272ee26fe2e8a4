/*
 * Holds one recommended product's ids, title, main picture, channel, date range, prices and sales
 * count as public values, and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all thirteen fields in the same fixed order, and
 * that order is the whole parcel format.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

/**
 * 推荐商品对象
 */
public class RecommendProduct implements Parcelable, IJsonSeriable {

    public int sortIndex;
    public int id;
    public String masterId;
    public int masterType;
    public String title;
    public String mainPic;
    public int channel;
    /**
     * startDate and endDate stay unparsed strings; nothing here checks their format or that the
     * start comes before the end.
     */
    public String startDate;
    public String endDate;
    /**
     * writeDouble and readDouble copy the 64-bit value exactly, so a price such as 19.9 comes back
     * bit for bit equal.
     */
    public double price;
    public double originalPrice;
    public double discount;
    public int sales;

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
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.id);
        dest.writeString(this.masterId);
        dest.writeInt(this.masterType);
        dest.writeString(this.title);
        dest.writeString(this.mainPic);
        dest.writeInt(this.channel);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeDouble(this.price);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.discount);
        dest.writeInt(this.sales);
    }

    public RecommendProduct() {
    }

    /**
     * Reads ints, strings and doubles in writeToParcel's exact order; a reordered read would, for
     * example, take the 8 bytes of a double as two ints and misalign every later field.
     */
    protected RecommendProduct(Parcel in) {
        this.sortIndex = in.readInt();
        this.id = in.readInt();
        this.masterId = in.readString();
        this.masterType = in.readInt();
        this.title = in.readString();
        this.mainPic = in.readString();
        this.channel = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.price = in.readDouble();
        this.originalPrice = in.readDouble();
        this.discount = in.readDouble();
        this.sales = in.readInt();
    }

    public static final Parcelable.Creator<RecommendProduct> CREATOR = new Parcelable.Creator<RecommendProduct>() {
        @Override
        public RecommendProduct createFromParcel(Parcel source) {
            return new RecommendProduct(source);
        }

        @Override
        public RecommendProduct[] newArray(int size) {
            return new RecommendProduct[size];
        }
    };
}
