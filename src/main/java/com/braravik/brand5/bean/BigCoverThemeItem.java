/*
 * Item bean for a big-cover theme listing: product, price, promotion, share, shop and group-buy
 * details, parcelled as one flat sequence. The Parcel constructor and writeToParcel walk the
 * fields in identical order. Booleans go as a single byte and string lists through
 * writeStringList. TagInfo lists go as typed lists, and Shoplite and GroupBuyInfo as nested
 * Parcelables. A Parcel carries no field names, so any difference in order or type between the two
 * methods shifts every value read after it.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class BigCoverThemeItem implements Parcelable, IJsonSeriable{

    public String shop;
    public String salestatus;
    public List<String> tag;
    public String soldlabelcolor;
    public String img;
    public String itemtimestamp;
    public String shareimg;
    /**
     * Nested Parcelable, written with writeParcelable, which records its class name, so reading
     * needs a class loader that can see Shoplite.
     */
    public Shoplite shoplite;
    public String stock;
    public String shopid;
    public String shopsellerid;
    public String pricecurve;
    public String takeprice;
    public String globalbuydescription;
    public String promotionendtime;
    /**
     * Written as a typed list, so each TagInfo goes through its own writeToParcel and comes back
     * through TagInfo.CREATOR.
     */
    public List<TagInfo> labels;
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
    public String discountrate;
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
    /**
     * Nested Parcelable like shoplite, read back with GroupBuyInfo's class loader.
     */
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

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BigCoverThemeItem(){

    }

    /**
     * The order here must stay identical to writeToParcel. Inserting or moving one read makes
     * every later field take the bytes meant for its neighbour.
     */
    protected BigCoverThemeItem(Parcel in) {
        shop = in.readString();
        salestatus = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // list round-trips as null rather than empty.
        tag = in.createStringArrayList();
        soldlabelcolor = in.readString();
        img = in.readString();
        itemtimestamp = in.readString();
        shareimg = in.readString();
        // A null shoplite written by writeParcelable is read back as null.
        shoplite = in.readParcelable(Shoplite.class.getClassLoader());
        stock = in.readString();
        shopid = in.readString();
        shopsellerid = in.readString();
        pricecurve = in.readString();
        takeprice = in.readString();
        globalbuydescription = in.readString();
        promotionendtime = in.readString();
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null.
        labels = in.createTypedArrayList(TagInfo.CREATOR);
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
        discountrate = in.readString();
        // Booleans occupy one byte; writeToParcel stores 1 or 0, and any nonzero byte reads as
        // true.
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
        // Uses the class loader of GroupBuyInfo for the same reason as shoplite above.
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
        // Same one-byte boolean encoding as quickbuy.
        favoerd = in.readByte() != 0;
        buywindowname = in.readString();
        comments = in.readString();
    }

    /**
     * BigCoverThemeResult rebuilds each entry of its items list through this CREATOR.
     */
    public static final Creator<BigCoverThemeItem> CREATOR = new Creator<BigCoverThemeItem>() {
        @Override
        public BigCoverThemeItem createFromParcel(Parcel in) {
            return new BigCoverThemeItem(in);
        }

        @Override
        public BigCoverThemeItem[] newArray(int size) {
            return new BigCoverThemeItem[size];
        }
    };

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the constructor's order, starting with shop and ending with comments.
        dest.writeString(shop);
        dest.writeString(salestatus);
        dest.writeStringList(tag);
        dest.writeString(soldlabelcolor);
        dest.writeString(img);
        dest.writeString(itemtimestamp);
        dest.writeString(shareimg);
        // The flags given to writeToParcel are passed on to the nested Parcelable, here and for
        // groupbuyinfo.
        dest.writeParcelable(shoplite, flags);
        dest.writeString(stock);
        dest.writeString(shopid);
        dest.writeString(shopsellerid);
        dest.writeString(pricecurve);
        dest.writeString(takeprice);
        dest.writeString(globalbuydescription);
        dest.writeString(promotionendtime);
        // Each TagInfo is written with its own writeToParcel after the list size.
        dest.writeTypedList(labels);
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
        dest.writeString(discountrate);
        // true becomes byte 1 and false byte 0, matching the != 0 test on read.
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
        // Same encoding as quickbuy; the constructor reads this byte at the matching position.
        dest.writeByte((byte) (favoerd ? 1 : 0));
        dest.writeString(buywindowname);
        dest.writeString(comments);
    }
}
