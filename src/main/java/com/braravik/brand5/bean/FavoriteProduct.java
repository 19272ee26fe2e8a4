/*
 * Describes one product in a favourites list. Fastjson fills the fields, with @JSONField mapping
 * JSON keys such as priceTag onto differently cased field names. writeToParcel and the Parcel
 * constructor copy all eighteen string fields in one fixed order, so an instance survives a Parcel
 * round trip unchanged.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

public class FavoriteProduct implements Parcelable,IJsonSeriable{

    /**
     * Read from and written to JSON under the key priceTag rather than under the field name.
     */
    @JSONField(name = "priceTag")
    public String pricetag;// 价格标签

    @JSONField(name = "similarCluster")
    public String similarcluster;//所属簇

    @JSONField(name = "saleStatus")
    public String salestatus;//上架、下架状态

    public String tag;//标签

    public String img;//主图

    /**
     * Maps the snake-case key reduced_status onto a camel-case field, the opposite direction from
     * the other mappings here.
     */
    @JSONField(name = "reduced_status")
    public String reducedStatus;//涨跌状态

    @JSONField(name = "recommendReason")
    public String recommendreason;//推荐理由

    public String seller;//销量

    @JSONField(name = "similarClusterTitle")
    public String similarclustertitle;//所属簇标题

    public String currency;//币种

    public String discount;//折扣

    public String price_discount;//折后价格

    public String id;//ID

    @JSONField(name = "imgRatio")
    public String imgratio;//主图宽高

    public String title;//标题

    public String price;

    @JSONField(name = "shopPlatform")
    public String shopplatform;//平台

    public String soldout;//售罄

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FavoriteProduct(){
        super();
    }

    /**
     * Every field is a string read in declaration order; this order must stay identical to
     * writeToParcel, and a new field has to be added at the same position in both.
     */
    protected FavoriteProduct(Parcel in) {
        pricetag = in.readString();
        similarcluster = in.readString();
        salestatus = in.readString();
        tag = in.readString();
        img = in.readString();
        reducedStatus = in.readString();
        recommendreason = in.readString();
        seller = in.readString();
        similarclustertitle = in.readString();
        currency = in.readString();
        discount = in.readString();
        price_discount = in.readString();
        id = in.readString();
        imgratio = in.readString();
        title = in.readString();
        price = in.readString();
        shopplatform = in.readString();
        soldout = in.readString();
    }

    public static final Creator<FavoriteProduct> CREATOR = new Creator<FavoriteProduct>() {
        @Override
        public FavoriteProduct createFromParcel(Parcel in) {
            return new FavoriteProduct(in);
        }

        @Override
        public FavoriteProduct[] newArray(int size) {
            return new FavoriteProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pricetag);
        dest.writeString(similarcluster);
        dest.writeString(salestatus);
        dest.writeString(tag);
        dest.writeString(img);
        dest.writeString(reducedStatus);
        dest.writeString(recommendreason);
        dest.writeString(seller);
        dest.writeString(similarclustertitle);
        dest.writeString(currency);
        dest.writeString(discount);
        dest.writeString(price_discount);
        dest.writeString(id);
        dest.writeString(imgratio);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(shopplatform);
        dest.writeString(soldout);
    }
}
