/*
 * Holds one product as fastjson fills it from JSON, with prices, seller and shop data, sale
 * timing, share text, tags and comments, and lets Android pass it as a Parcel. Identity is the id
 * alone, since equals and hashCode look only at that field. Both constructors stamp the
 * boot-relative clock and compute pixel widths that setTag and resetTags use to cut the tag list
 * down to what fits in the available width. The Parcel constructor reads every value in exactly
 * the order writeToParcel writes it, so a field added to one must go at the same position in the
 * other.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable, IJsonSeriable {

    @JSONField(name = "itemId")
    public String id;

    public String itemIdDecrypt;

    public String name;

    public String img;

    public float imgRatio;

    public double originalPrice;

    public double currentPrice;

    public double discountPrice;

    public double discountRate;

    public double discount;

    public int hasTakePrice;

    public double takePrice;

    public String promptText;

    public boolean isShowPromptText;

    public String sellerId;

    public String sellerName;

    /**
     * com.braravik.brand5.bean.Platform#name
     */
    public String platform = "";

    public int shopGrade;

    public int soldAmount;

    public boolean soldOut;

    @JSONField(name = "comments")
    public List<Comments> commentList = new ArrayList<>();

    /**
     * 当前用户 是否收藏当前货品
     */
    public boolean favored;

    public List<String> imgs = new ArrayList<>();

    public String buyUrl;

    public String buyBtnName;

    public int needLogin2Buy;

    public String buyWindowName;

    @JSONField(name = "tag")
    public List<String> tags = new ArrayList<>();

    @JSONField(name = "priceTag")
    public List<String> priceTagList;

    public String priceTag;

    public String similarClusterTitle;

    public String similarCluster;

    @JSONField(name = "itemTimestamp")
    public long updateTimestamp;

    public String recommendReason = "";

    public String description;

    public String currency = "¥";

    public int cornerMark;//角标
    public int saleStatus;  //出售状态 -1:缺货, 0-未开始, 1-抢购中, 2-已抢完, 3-即将开抢
    public long promotionTimeOffset; //和服务器的时间偏差值
    public int favorAmount;//货品收藏数
    @JSONField(name = "promotionStartTime")
    public long startTime;   //抢购开抢时间戳
    public long currentServerTimeStamp; // 服务器时间戳
    public int preAlertSeconds;         //即将开抢提前提醒的秒数
    public long elapsedRealtime;    //创建时的SystemClock.elapsedRealtime()
    public long endTime;            //结束时间
    public static final int SALE_STAT_OUTOFSTOCK = -1;
    public static final int SALE_STAT_DEF = 0;
    public static final int SALE_STAT_START_SCAREBUY = 1;
    public static final int SALE_STAT_SOLDOUT = 2;
    public static final int SALE_STAT_PRESELL = 3;

    public String itemUrl;
    public String shopId;

    //分享使用
    public String shareTitle;
    public String shareDesc;
    public String shareUrl;
    public String shareImg;

    public boolean hasShop;

    public String themeID;
    public String themeTitle;

    public String tip;

    public String shopName;
    public String shopLogo;

    public String rightUpperIcon;

    public double qrCodePay;


    public String soldLabelName;

    public String soldLabelAmount;

    public long imUid;

    public String soldLabelColor;

    // 全球购标记
    public String globalBuyFlag;

    public String globalBuyDescription;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Product() {
        // SystemClock.elapsedRealtime counts from device boot and is not moved by wall-clock
        // changes.
        elapsedRealtime = SystemClock.elapsedRealtime();
        // The two final widths must be assigned in every constructor; they come from
        // DensityUtils.dip2px applied to 16 and 8 and serve resetTags as the per-character and gap
        // sizes.
        HANZI_WIDTH = DensityUtils.dip2px(AppUtil.getAppContext(), 16.0F);
        ZIMU_WIDTH = DensityUtils.dip2px(AppUtil.getAppContext(), 8.0F);
        // tagWidth is the screen width less the dip2px result for 44, the budget that resetTags
        // fills.
        tagWidth = AppUtil.getScreenWidth() - DensityUtils.dip2px(AppUtil.getAppContext(), 44.0F);
    }

    Product(Parcel source) {
        // Widths are recomputed on the receiving side rather than carried in the Parcel, and this
        // clock stamp is overwritten by the parceled value further down.
        elapsedRealtime = SystemClock.elapsedRealtime();
        HANZI_WIDTH = DensityUtils.dip2px(AppUtil.getAppContext(), 16.0F);
        ZIMU_WIDTH = DensityUtils.dip2px(AppUtil.getAppContext(), 8.0F);
        tagWidth = AppUtil.getScreenWidth() - DensityUtils.dip2px(AppUtil.getAppContext(), 44.0F);
        // Reads follow writeToParcel's order exactly, starting with needLogin2Buy rather than id;
        // reading one value out of place corrupts every later field.
        needLogin2Buy = source.readInt();
        id = source.readString();
        itemIdDecrypt = source.readString();
        name = source.readString();
        img = source.readString();
        imgRatio = source.readFloat();
        originalPrice= source.readDouble();
        currentPrice = source.readDouble();
        discountPrice = source.readDouble();
        discountRate = source.readDouble();
        discount = source.readDouble();
        hasTakePrice = source.readInt();
        takePrice = source.readDouble();
        promptText = source.readString();
        isShowPromptText = source.readInt() != 0;
        sellerId = source.readString();
        sellerName = source.readString();
        platform = source.readString();
        shopGrade = source.readInt();
        soldAmount = source.readInt();
        soldOut = source.readInt() != 0;

        // Typed and string lists come back null when they were written as null, replacing the
        // empty-list defaults.
        commentList = source.createTypedArrayList(Comments.CREATOR);
        favored = source.readInt() != 0;
        imgs = source.createStringArrayList();
        buyUrl = source.readString();
        buyBtnName = source.readString();
        buyWindowName = source.readString();
        tags = source.createStringArrayList();
        priceTagList = source.createStringArrayList();
        priceTag = source.readString();
        similarClusterTitle = source.readString();
        similarCluster = source.readString();
        updateTimestamp = source.readLong();
        recommendReason = source.readString();
        description = source.readString();
        currency = source.readString();
        cornerMark = source.readInt();
        saleStatus = source.readInt();
        promotionTimeOffset = source.readLong();
        favorAmount = source.readInt();
        startTime = source.readLong();
        currentServerTimeStamp = source.readLong();
        preAlertSeconds = source.readInt();
        // Restores the stamp taken when the sending object was created, replacing the one set at
        // the top of this constructor.
        elapsedRealtime = source.readLong();
        endTime = source.readLong();

        itemUrl = source.readString();
        shopId = source.readString();

        shareTitle = source.readString();
        shareDesc = source.readString();
        shareUrl = source.readString();
        shareImg = source.readString();

        hasShop = source.readInt() != 0;
        themeID = source.readString();
        themeTitle = source.readString();

        tip = source.readString();
        shopName = source.readString();
        shopLogo = source.readString();
        rightUpperIcon = source.readString();

        qrCodePay = source.readDouble();

        soldLabelName = source.readString();
        soldLabelAmount = source.readString();
        imUid = source.readLong();
        soldLabelColor = source.readString();
        globalBuyFlag = source.readString();
        globalBuyDescription = source.readString();
    }

    @Override
    public boolean equals(Object o) {
        // Two products are equal when their ids match, including when both ids are null; every
        // other field is ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;

        if (id != null) {
            return id.equals(product.id);
        } else {
            return product.id == null;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, so all products without an id land in one
        // bucket.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Set only in the constructors and measured in pixels; HANZI_WIDTH is charged for every
     * character of a tag and ZIMU_WIDTH three times for the gap after each kept tag.
     */
    private final int HANZI_WIDTH;
    private final int ZIMU_WIDTH;
    private int tagWidth;

    /**
     * Splits a '|'-separated string and appends the pieces to the existing tags without clearing
     * them, then trims the list to fit. For ' a|b| ' the trim gives 'a|b|', which adds 'a' and 'b'
     * and stops at the trailing bar; a leading or doubled bar adds an empty string, and null or
     * blank input changes nothing.
     */
    public void setTag(String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                tag = tag.trim();
                if (!TextUtils.isEmpty(tag)) {
                    while (true) {
                        int index = tag.indexOf("|");
                        if (index < 0) {
                            tags.add(tag);
                            break;
                        } else {
                            tags.add(tag.substring(0, index));
                            // A bar in the last position ends the loop, so no empty tail piece is
                            // added.
                            if (index + 1 >= tag.length()) {    //已加载完毕
                                break;
                            } else {
                                tag = tag.substring(index + 1);
                                if (TextUtils.isEmpty(tag)) {
                                    break;
                                }
                            }
                        }
                    }
                    if (tags.size() > 0) {
                        resetTags();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the leading tags whose running width stays within tagWidth and removes the first tag
     * that overflows together with all tags after it. With HANZI_WIDTH 48, ZIMU_WIDTH 24 and
     * tagWidth 1000, tags 'abc' and 'defghijklmnopqrst' give 144, then 216 after the gap, then 216
     * + 816 = 1032 > 1000, so the second tag and any later ones are dropped.
     */
    public void resetTags() {
        int width = 0;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            width += tag.length() * HANZI_WIDTH;
            if (width > tagWidth) {
                // i stays fixed because each removal shifts the next tag into index i, so this
                // loop empties the tail.
                while (i < tags.size()) {
                    tags.remove(i);
                }
                break;
            } else {
                // The gap after a kept tag is charged before the next tag is tested.
                width += 3 * ZIMU_WIDTH;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; both start with
        // needLogin2Buy and end with globalBuyDescription.
        dest.writeInt(this.needLogin2Buy);
        dest.writeString(this.id);
        dest.writeString(this.itemIdDecrypt);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeFloat(this.imgRatio);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.currentPrice);
        dest.writeDouble(this.discountPrice);
        dest.writeDouble(this.discountRate);
        dest.writeDouble(this.discount);
        dest.writeInt(this.hasTakePrice);
        dest.writeDouble(this.takePrice);
        dest.writeString(this.promptText);
        dest.writeInt(this.isShowPromptText ? 1 : 0);
        dest.writeString(this.sellerId);
        dest.writeString(this.sellerName);
        dest.writeString(this.platform);
        dest.writeInt(this.shopGrade);
        dest.writeInt(this.soldAmount);
        dest.writeInt(this.soldOut ? 1 : 0);
        // Comments go out as a typed list so the constructor can rebuild them with
        // Comments.CREATOR.
        dest.writeTypedList(commentList);
        dest.writeInt(favored ? 1 : 0);
        dest.writeStringList(imgs);
        dest.writeString(buyUrl);
        dest.writeString(buyBtnName);
        dest.writeString(buyWindowName);
        dest.writeStringList(tags);
        dest.writeStringList(priceTagList);
        dest.writeString(priceTag);
        dest.writeString(similarClusterTitle);
        dest.writeString(similarCluster);
        dest.writeLong(updateTimestamp);
        dest.writeString(recommendReason);
        dest.writeString(description);
        dest.writeString(currency);
        dest.writeInt(cornerMark);
        dest.writeInt(this.saleStatus);
        dest.writeLong(promotionTimeOffset);
        dest.writeInt(favorAmount);
        dest.writeLong(startTime);
        dest.writeLong(currentServerTimeStamp);
        dest.writeInt(preAlertSeconds);
        // The creation stamp travels with the object, so the receiver keeps the original instead
        // of taking a fresh one on arrival.
        dest.writeLong(elapsedRealtime);
        dest.writeLong(endTime);
        dest.writeString(itemUrl);
        dest.writeString(shopId);

        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(shareUrl);
        dest.writeString(shareImg);

        dest.writeInt(this.hasShop ? 1 : 0);
        dest.writeString(this.themeID);
        dest.writeString(this.themeTitle);

        dest.writeString(this.tip);
        dest.writeString(shopName);
        dest.writeString(shopLogo);
        dest.writeString(rightUpperIcon);

        dest.writeDouble(qrCodePay);

        dest.writeString(this.soldLabelName);
        dest.writeString(this.soldLabelAmount);
        dest.writeLong(imUid);
        dest.writeString(this.soldLabelColor);

        dest.writeString(globalBuyFlag);
        dest.writeString(globalBuyDescription);
    }

    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this static CREATOR to rebuild Product instances from a Parcel, and calls
     * newArray when it needs an array of them.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        public Product createFromParcel(Parcel source) {return new Product(source);}
        public Product[] newArray(int size) {return new Product[size];}
    };
}
