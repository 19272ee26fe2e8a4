/*
 * Holds one product entry, with its price, promotion, sharing and shop fields, and can be passed
 * between Android components as a Parcel as well as being a JSON-serialisable bean. The protected
 * constructor reads the same sequence of values that writeToParcel writes, so the two lists act as
 * one wire format and must stay in lockstep. Reordering, adding or removing a value on one side
 * only shifts every later read onto the wrong slot. CREATOR is the entry point the framework uses
 * to rebuild instances and arrays, and it forwards to that constructor. Nested Shoplite and
 * GroupBuyInfo objects are written and rebuilt through their own parcel code.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * Fields are public and mutable, and nothing checks them on assignment. Prices, timestamps and
 * several yes/no values such as hastakeprice, needlogin2buy and hasshop are kept as text, so any
 * numeric or boolean meaning is left to callers.
 */
public class SameShopProductItem implements Parcelable, IJsonSeriable {
    public String shop;
    public String salestatus;
    public List<String> tag;
    public String soldlabelcolor;
    public String img;
    public String itemtimestamp;
    public String shareimg;
    public Shoplite shoplite;
    public String stock;
    public String shopid;
    public String shopsellerid;
    public String pricecurve;
    public String takeprice;
    public String globalbuydescription;
    public String promotionendtime;
    public List<String> labels;
    /**
     * categoryid, shopgrade, soldamount and reducedstatus are the only int fields, and each goes
     * through writeInt/readInt rather than being written as a string.
     */
    public int categoryid;
    public String sharedesc;
    public String discountprice;
    public String recommendreason;
    public String sellername;
    public List<String> sku;
    public String buybtnname;
    public String hastakeprice;
    public String discount;
    public String qrcodepay;
    public String imuserid;
    public String originalprice;
    public String itemiddecrypt;
    public int shopgrade;
    public String shopname;
    public String shareurl;
    public String needlogin2buy;
    public String recommendreson;
    public String discountrate;
    /**
     * quickbuy and favoerd are the two boolean fields, and each travels in the parcel as one byte:
     * 1 for true, 0 for false.
     */
    public boolean quickbuy;
    public List<String> pricetag;
    public String desc;
    public String promotionstarttime;
    public String rightuppericon;
    public String sharetitle;
    public String currentservertimestamp;
    public String promotiontimeoffset;
    public String soldlabelamount;
    public String currency;
    public String globalbuyflag;
    public int soldamount;
    public GroupBuyInfo groupbuyinfo;
    public String name;
    public String hasshop;
    public List<String> imgs;
    public String currentprice;
    public String itemid;
    public String buyurl;
    public String imgratio;
    public int reducedstatus;
    public String soldlabelname;
    public String sellerid;
    public String shopplatform;
    public boolean favoerd;
    public String buywindowname;
    public String comments;

    /**
     * The framework looks up this field when it unparcels. The raw ParcelCreator is assigned to a
     * typed Creator by unchecked conversion, so the declared type holds only because
     * createFromParcel returns this class.
     */
    public static final Creator<SameShopProductItem> CREATOR = new ParcelCreator();

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    public SameShopProductItem() {
    }

    /**
     * Reads values in exactly the order writeToParcel emits them, with each string, string list,
     * int, byte and nested parcelable taking its own slot. A mismatch does not fail loudly; it
     * assigns later fields the wrong data. A list written as null comes back null from
     * createStringArrayList, not empty.
     */
    protected SameShopProductItem(Parcel in) {
        shop = in.readString();
        salestatus = in.readString();
        tag = in.createStringArrayList();
        soldlabelcolor = in.readString();
        img = in.readString();
        itemtimestamp = in.readString();
        shareimg = in.readString();
        // Shoplite's class loader is passed so the nested object's class can be resolved while
        // reading. A shoplite written as null by writeParcelable reads back as null.
        shoplite = in.readParcelable(Shoplite.class.getClassLoader());
        stock = in.readString();
        shopid = in.readString();
        shopsellerid = in.readString();
        pricecurve = in.readString();
        takeprice = in.readString();
        globalbuydescription = in.readString();
        promotionendtime = in.readString();
        labels = in.createStringArrayList();
        categoryid = in.readInt();
        sharedesc = in.readString();
        discountprice = in.readString();
        recommendreason = in.readString();
        sellername = in.readString();
        sku = in.createStringArrayList();
        buybtnname = in.readString();
        hastakeprice = in.readString();
        discount = in.readString();
        qrcodepay = in.readString();
        imuserid = in.readString();
        originalprice = in.readString();
        itemiddecrypt = in.readString();
        shopgrade = in.readInt();
        shopname = in.readString();
        shareurl = in.readString();
        needlogin2buy = in.readString();
        recommendreson = in.readString();
        discountrate = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 encoding used on write.
        quickbuy = in.readByte() != 0;
        pricetag = in.createStringArrayList();
        desc = in.readString();
        promotionstarttime = in.readString();
        rightuppericon = in.readString();
        sharetitle = in.readString();
        currentservertimestamp = in.readString();
        promotiontimeoffset = in.readString();
        soldlabelamount = in.readString();
        currency = in.readString();
        globalbuyflag = in.readString();
        soldamount = in.readInt();
        groupbuyinfo = in.readParcelable(GroupBuyInfo.class.getClassLoader());
        name = in.readString();
        hasshop = in.readString();
        imgs = in.createStringArrayList();
        currentprice = in.readString();
        itemid = in.readString();
        buyurl = in.readString();
        imgratio = in.readString();
        reducedstatus = in.readInt();
        soldlabelname = in.readString();
        sellerid = in.readString();
        shopplatform = in.readString();
        favoerd = in.readByte() != 0;
        buywindowname = in.readString();
        comments = in.readString();
    }

    /**
     * Emits the wire format described at the constructor. The flags argument is passed on only to
     * the nested writes of shoplite and groupbuyinfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shop);
        dest.writeString(salestatus);
        dest.writeStringList(tag);
        dest.writeString(soldlabelcolor);
        dest.writeString(img);
        dest.writeString(itemtimestamp);
        dest.writeString(shareimg);
        dest.writeParcelable(shoplite, flags);
        dest.writeString(stock);
        dest.writeString(shopid);
        dest.writeString(shopsellerid);
        dest.writeString(pricecurve);
        dest.writeString(takeprice);
        dest.writeString(globalbuydescription);
        dest.writeString(promotionendtime);
        dest.writeStringList(labels);
        dest.writeInt(categoryid);
        dest.writeString(sharedesc);
        dest.writeString(discountprice);
        dest.writeString(recommendreason);
        dest.writeString(sellername);
        dest.writeStringList(sku);
        dest.writeString(buybtnname);
        dest.writeString(hastakeprice);
        dest.writeString(discount);
        dest.writeString(qrcodepay);
        dest.writeString(imuserid);
        dest.writeString(originalprice);
        dest.writeString(itemiddecrypt);
        dest.writeInt(shopgrade);
        dest.writeString(shopname);
        dest.writeString(shareurl);
        dest.writeString(needlogin2buy);
        dest.writeString(recommendreson);
        dest.writeString(discountrate);
        dest.writeByte((byte) (quickbuy ? 1 : 0));
        dest.writeStringList(pricetag);
        dest.writeString(desc);
        dest.writeString(promotionstarttime);
        dest.writeString(rightuppericon);
        dest.writeString(sharetitle);
        dest.writeString(currentservertimestamp);
        dest.writeString(promotiontimeoffset);
        dest.writeString(soldlabelamount);
        dest.writeString(currency);
        dest.writeString(globalbuyflag);
        dest.writeInt(soldamount);
        dest.writeParcelable(groupbuyinfo, flags);
        dest.writeString(name);
        dest.writeString(hasshop);
        dest.writeStringList(imgs);
        dest.writeString(currentprice);
        dest.writeString(itemid);
        dest.writeString(buyurl);
        dest.writeString(imgratio);
        dest.writeInt(reducedstatus);
        dest.writeString(soldlabelname);
        dest.writeString(sellerid);
        dest.writeString(shopplatform);
        dest.writeByte((byte) (favoerd ? 1 : 0));
        dest.writeString(buywindowname);
        dest.writeString(comments);
    }

    /**
     * Zero declares that the flattened content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Implements the raw Creator interface, so the framework calls the Object-typed methods, and
     * those delegate to the typed helpers below.
     */
    static final class ParcelCreator implements Parcelable.Creator
    {
        static {
        	if (Boolean.FALSE) System.out.println(Predicate.class);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseSameShopProductItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newSameShopProductItemArray(size);
        }

        /**
         * Builds the item by running the Parcel constructor, which moves the parcel's read
         * position past all of this item's values.
         */
        public SameShopProductItem parseSameShopProductItem(Parcel source) {
            return new SameShopProductItem(source);
        }

        /**
         * Returns an array of nulls of the given length, typed as SameShopProductItem[] so the
         * framework can fill a correctly typed array. A negative size throws
         * NegativeArraySizeException.
         */
        public SameShopProductItem[] newSameShopProductItemArray(int size) {
            return new SameShopProductItem[size];
        }
    }
}
