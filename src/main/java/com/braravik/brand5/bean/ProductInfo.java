/*
 * Carries a product record as public fields and passes it between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, since a
 * Parcel stores values without field names. Shop, Shoplite, PriceCurve and GroupBuyInfo travel as
 * nested Parcelables. The sku and comments lists travel as typed lists rebuilt by SkuInfo.CREATOR
 * and Comments.CREATOR.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Parcelable, IJsonSeriable {
    public Shop shop;
    public boolean quickbuy;
    /**
     * Separate from recommendreason below; each of the two has its own slot in the parcel, so
     * setting one never fills the other.
     */
    public String recommendreson;
    public List<String> tag;
    public String shareurl;
    public String shopplatform;

    public Shoplite shoplite;

    public List<String> pricetag;

    public String salestatus;

    public String soldlabelcolor;

    public String img;
    public String itemtimestamp;
    public String shareimg;
    public String stock;
    public String shopid;
    public GroupBuyInfo groupbuyinfo;
    public String discountrate;
    public boolean favoerd;
    public List<Comments> comments;
    public int showEvaluate;

    public PriceCurve pricecurve;

    public String takeprice;
    public String globalbuydescription;
    public String promotionendtime;
    public List<String> labels;

    public int categoryid;

    public String sharedesc;
    public String discountprice;
    public String sellername;

    /**
     * The Parcel constructor fills this from createTypedArrayList, which returns an ArrayList; a
     * list written as null comes back as null, not as an empty list.
     */
    public ArrayList<SkuInfo> sku;
    public String buybtnname;

    public String hastakeprice;
    public String discount;
    public String qrcodepay;
    /**
     * Parcelled with writeLong and readLong, so the full 64-bit range survives the round trip.
     */
    public long imuserid;
    public String originalprice;
    public String itemiddecrypt;
    public int shopgrade;
    public String shopname;
    public String recommendreason;

    public String hasshop;

    public String buyurl;
    public String imgratio;

    public int reducedstatus;
    public String soldlabelname;
    public String soldlabelamount;

    public String currency;
    public String globalbuyflag;
    public String desc;
    public int soldamount;
    public String name;
    public List<String> imgs;
    public String currentprice;
    public String itemid;
    public String numberItemId;
    public String shopsellerid;
    public String sellerid;
    public String skuUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Leaves every field at its Java default: null for objects and lists, 0 for numbers, false for
     * flags.
     */
    public ProductInfo() {
    }


    /**
     * Android finds this public static CREATOR field by name when unparcelling, so its name and
     * type must stay; newArray only allocates and leaves every slot null.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them; adding, removing or
     * reordering a read without the matching write shifts every later value into the wrong field
     * or misreads its bytes. Nested Parcelables are read with their own class's loader so the
     * class name stored in the parcel can be resolved.
     */
    protected ProductInfo(Parcel in) {
        shop = in.readParcelable(Shop.class.getClassLoader());
        salestatus = in.readString();
        tag = in.createStringArrayList();
        soldlabelcolor = in.readString();
        img = in.readString();
        itemtimestamp = in.readString();
        shareimg = in.readString();
        shoplite = in.readParcelable(Shoplite.class.getClassLoader());
        stock = in.readString();
        shopid = in.readString();
        shopsellerid = in.readString();
        pricecurve = in.readParcelable(PriceCurve.class.getClassLoader());
        takeprice = in.readString();
        globalbuydescription = in.readString();
        promotionendtime = in.readString();
        labels = in.createStringArrayList();
        categoryid = in.readInt();
        sharedesc = in.readString();
        discountprice = in.readString();
        recommendreason = in.readString();
        sellername = in.readString();
        sku = in.createTypedArrayList(SkuInfo.CREATOR);
        buybtnname = in.readString();
        hastakeprice = in.readString();
        discount = in.readString();
        qrcodepay = in.readString();
        imuserid = in.readLong();
        originalprice = in.readString();
        itemiddecrypt = in.readString();
        shopgrade = in.readInt();
        shopname = in.readString();
        shareurl = in.readString();
        recommendreson = in.readString();
        discountrate = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 byte written for quickbuy; favoerd
        // below uses the same encoding.
        quickbuy = in.readByte() != 0;
        pricetag = in.createStringArrayList();
        desc = in.readString();
        // This read and the next four fill fields declared below writeToParcel; where a field is
        // declared has no effect on its slot, only the order of reads and writes does.
        promotionstarttime = in.readString();
        rightuppericon = in.readString();
        sharetitle = in.readString();
        currentservertimestamp = in.readString();
        promotiontimeoffset = in.readString();
        soldlabelamount = in.readString();
        currency = in.readString();
        globalbuyflag = in.readString();
        skuUrl = in.readString();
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
        comments = in.createTypedArrayList(Comments.CREATOR);
        showEvaluate = in.readInt();
        numberItemId = in.readString();
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel format and must match the Parcel constructor step for step;
     * flags are passed on to each nested writeParcelable call unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name before its data, or a null marker, so a
        // null shop reads back as null.
        dest.writeParcelable(shop, flags);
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
        dest.writeParcelable(pricecurve, flags);
        dest.writeString(takeprice);
        dest.writeString(globalbuydescription);
        dest.writeString(promotionendtime);
        dest.writeStringList(labels);
        dest.writeInt(categoryid);
        dest.writeString(sharedesc);
        dest.writeString(discountprice);
        dest.writeString(recommendreason);
        dest.writeString(sellername);
        // writeTypedList writes the element count first, or a negative count for a null list, then
        // each SkuInfo's own writeToParcel output.
        dest.writeTypedList(sku);
        dest.writeString(buybtnname);
        dest.writeString(hastakeprice);
        dest.writeString(discount);
        dest.writeString(qrcodepay);
        dest.writeLong(imuserid);
        dest.writeString(originalprice);
        dest.writeString(itemiddecrypt);
        dest.writeInt(shopgrade);
        dest.writeString(shopname);
        dest.writeString(shareurl);
        dest.writeString(recommendreson);
        dest.writeString(discountrate);
        // true is written as 1 and false as 0; the byte must stay at this position between
        // discountrate and pricetag.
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
        dest.writeString(skuUrl);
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
        dest.writeByte(favoerd ? (byte) 1 : (byte) 0);
        dest.writeString(buywindowname);
        dest.writeTypedList(comments);
        dest.writeInt(showEvaluate);
        dest.writeString(numberItemId);
    }

    public String promotionstarttime;
    public String rightuppericon;
    public String sharetitle;
    public String currentservertimestamp;
    public String promotiontimeoffset;

    public String buywindowname;

    /**
     * Read by the older product page (activity.ProductDetailActivity) only: buyType 1 means the
     * buy page needs a logged-in user; interceptorConfigs go to its buy page. Neither is parcelled.
     */
    public int buyType;
    public ArrayList interceptorConfigs;

}
