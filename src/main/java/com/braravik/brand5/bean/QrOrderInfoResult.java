/*
 * Nested holder for the reply to a scanned code: the order, its shop and its product lines. Each
 * product line can also travel through a Parcel, for example inside an Intent.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * getOrderInfoByQR reply: the order a scanned QR code stands for, with its products.
 */
public class QrOrderInfoResult implements IJsonSeriable {
    public ResultEntity result;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static class ResultEntity implements IJsonSeriable {
        public String orderId;
        public String shopId;
        public String shopName;
        /**
         * Starts empty, so a reply without orders still gives a list.
         */
        public List<OrdersEntity> orders = new ArrayList<>();

        public static class OrdersEntity implements IJsonSeriable, Parcelable {
            public String name;
            public String imageUrl;
            public String model;
            public String currency;
            public String price;
            /**
             * count is text and quantity a number; both are carried through the Parcel.
             */
            public String count;
            public int quantity;

            /**
             * Kept next to the Parcel constructor so the class can still be built with no
             * arguments when the JSON is read into it.
             */
            public OrdersEntity() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel writes them. A new field must be
             * added at the same place in both.
             */
            protected OrdersEntity(Parcel in) {
                name = in.readString();
                imageUrl = in.readString();
                model = in.readString();
                currency = in.readString();
                price = in.readString();
                count = in.readString();
                quantity = in.readInt();
            }

            /**
             * Android looks up CREATOR by this name to rebuild instances from a Parcel; newArray
             * serves typed arrays.
             */
            public static final Creator<OrdersEntity> CREATOR = new Creator<OrdersEntity>() {
                @Override
                public OrdersEntity createFromParcel(Parcel in) {
                    return new OrdersEntity(in);
                }

                @Override
                public OrdersEntity[] newArray(int size) {
                    return new OrdersEntity[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(imageUrl);
                dest.writeString(model);
                dest.writeString(currency);
                dest.writeString(price);
                dest.writeString(count);
                dest.writeInt(quantity);
            }
        }
    }
}
