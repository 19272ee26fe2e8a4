/*
 * Describes one item in a timed sale, with prices, tags, sale state and start and end times, and
 * flattens it into a Parcel for passing between Android components. writeToParcel and the
 * protected constructor share one fixed order of thirty values, so a change to one must be
 * mirrored in the other or later fields read the wrong data. Unlike the int fields, starttime and
 * endtime are boxed Long fields, yet they are written and read as primitive longs.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class ScareBuyingItems implements Parcelable, IJsonSeriable {
    public String itemid;
    public String title;
    public String img;
    public int imgratio;
    public String originalprice;
    public String currency;
    public String discountrate;
    public String currrentprice;
    public String discount;
    public int soldamount;
    public String seller;
    public String platform;
    public String reducedstatus;
    public List<String> tag;
    public String recommendreason;
    public List<String> extratag;
    public boolean soldout;
    public List<String> tips;
    public int salestatus;
    public int favoramount;
    /**
     * These boxed values go through writeLong, so both must be set before writeToParcel runs:
     * unboxing null throws NullPointerException.
     */
    public Long starttime;
    public Long endtime;
    public String itemurl;
    public String shopappid;
    public String shopid;
    public int timestamp;
    public String itemoriginalid;
    public int showprompttype;
    public String prompttext;
    public String hasshop;


    public static final Creator<ScareBuyingItems> CREATOR = new ParcelCreator();

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    public ScareBuyingItems() {
    }

    /**
     * Mirrors writeToParcel value for value. Each readString, readInt, createStringArrayList and
     * readByte call must match the writer's type as well as its position, because each one decodes
     * a differently encoded value.
     */
    protected ScareBuyingItems(Parcel in) {
        itemid = in.readString();
        title = in.readString();
        img = in.readString();
        imgratio = in.readInt();
        originalprice = in.readString();
        currency = in.readString();
        discountrate = in.readString();
        currrentprice = in.readString();
        discount = in.readString();
        soldamount = in.readInt();
        seller = in.readString();
        platform = in.readString();
        reducedstatus = in.readString();
        tag = in.createStringArrayList();
        recommendreason = in.readString();
        extratag = in.createStringArrayList();
        // soldout comes back true for any non-zero byte; the writer only emits 1 or 0.
        soldout = in.readByte() != 0;
        tips = in.createStringArrayList();
        salestatus = in.readInt();
        favoramount = in.readInt();
        // readLong returns a primitive that is autoboxed into the Long field, so after reading,
        // starttime and endtime are never null.
        starttime = in.readLong();
        endtime = in.readLong();
        itemurl = in.readString();
        shopappid = in.readString();
        shopid = in.readString();
        timestamp = in.readInt();
        itemoriginalid = in.readString();
        showprompttype = in.readInt();
        prompttext = in.readString();
        hasshop = in.readString();
    }

    /**
     * Writes the thirty fields in declaration order. flags is unused because no nested Parcelable
     * is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemid);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeInt(imgratio);
        dest.writeString(originalprice);
        dest.writeString(currency);
        dest.writeString(discountrate);
        dest.writeString(currrentprice);
        dest.writeString(discount);
        dest.writeInt(soldamount);
        dest.writeString(seller);
        dest.writeString(platform);
        dest.writeString(reducedstatus);
        dest.writeStringList(tag);
        dest.writeString(recommendreason);
        dest.writeStringList(extratag);
        dest.writeByte((byte) (soldout ? 1 : 0));
        dest.writeStringList(tips);
        dest.writeInt(salestatus);
        dest.writeInt(favoramount);
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeString(itemurl);
        dest.writeString(shopappid);
        dest.writeString(shopid);
        dest.writeInt(timestamp);
        dest.writeString(itemoriginalid);
        dest.writeInt(showprompttype);
        dest.writeString(prompttext);
        dest.writeString(hasshop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates the raw Creator methods to typed helpers, which lets ScareBuyingGroups rebuild its
     * item list through createTypedArrayList with this class's CREATOR.
     */
    static final class ParcelCreator implements Parcelable.Creator
    {
        static {
        	if (Boolean.FALSE) System.out.println(Predicate.class);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseScareBuyingItems(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newScareBuyingItemsArray(size);
        }

        public ScareBuyingItems parseScareBuyingItems(Parcel source) {
            return new ScareBuyingItems(source);
        }

        public ScareBuyingItems[] newScareBuyingItemsArray(int size) {
            return new ScareBuyingItems[size];
        }
    }
}
