/*
 * Holds one page of favourite products, a flag saying whether more pages exist, and a Filter.
 * Parcelling nests each product through FavoriteProduct's CREATOR and the Filter through
 * writeParcelable, and the constructor reads the three parts back in the order writeToParcel
 * writes them.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.List;

public class FavoriteProductResult implements Parcelable,IJsonSeriable{

    public List<FavoriteProduct> products;
    @JSONField(name = "hasMoreProducts")
    public boolean hasmoreproducts;
    public Filter filter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FavoriteProductResult(){
        super();
    }

    protected FavoriteProductResult(Parcel in) {
        products = in.createTypedArrayList(FavoriteProduct.CREATOR);
        // The flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        hasmoreproducts = in.readByte() != 0;
        // readParcelable uses this class loader to find Filter's CREATOR from the class name that
        // writeParcelable stores; a null filter comes back null.
        filter = in.readParcelable(Filter.class.getClassLoader());
    }

    public static final Creator<FavoriteProductResult> CREATOR = new Creator<FavoriteProductResult>() {
        @Override
        public FavoriteProductResult createFromParcel(Parcel in) {
            return new FavoriteProductResult(in);
        }

        @Override
        public FavoriteProductResult[] newArray(int size) {
            return new FavoriteProductResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(products);
        dest.writeByte((byte) (hasmoreproducts ? 1 : 0));
        dest.writeParcelable(filter, flags);
    }


}
