/*
 * Pairs a type string with a Shop and a Product, each of which may be null. All three are
 * parcelled in the order type, shop, item, and the Parcel constructor reads them back in that same
 * order.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class NearByShops implements IJsonSeriable, Parcelable {
    public String type;
    public Shop shop;
    public Product item;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearByShops() {

    }

    protected NearByShops(Parcel in) {
        type = in.readString();
        // Each readParcelable uses the declared class's loader to resolve the class name that
        // writeParcelable stored; a field written as null reads back as null.
        shop = in.readParcelable(Shop.class.getClassLoader());
        item = in.readParcelable(Product.class.getClassLoader());
    }

    public static final Creator<NearByShops> CREATOR = new Creator<NearByShops>() {
        @Override
        public NearByShops createFromParcel(Parcel in) {
            return new NearByShops(in);
        }

        @Override
        public NearByShops[] newArray(int size) {
            return new NearByShops[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to both nested writes so that shop and item see the same write context as
     * this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(shop, flags);
        dest.writeParcelable(item, flags);
    }
}
