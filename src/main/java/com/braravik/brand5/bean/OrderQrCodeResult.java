/*
 * Nested holder for the reply: result.orders, each with its shop, totals, QR code text and items.
 * Both lists start empty, so a reply that leaves them out still gives lists to loop over.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * listUndeliveriedOrders reply: the user's orders waiting to be picked up with their QR codes.
 */
public class OrderQrCodeResult implements IJsonSeriable {
    public ResultEntity result;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static class ResultEntity implements IJsonSeriable {
        public List<OrdersEntity> orders = new ArrayList<>();

        public static class OrdersEntity implements IJsonSeriable {
            public String id;
            public String qrcode;
            public String shopName;
            /**
             * amount and itemCount are whole numbers as given, while item prices are text with
             * their currency held apart.
             */
            public int amount;
            public int itemCount;
            public List<ItemsEntity> items = new ArrayList<>();
        }

        public static class ItemsEntity implements IJsonSeriable {
            public String title;
            public String imageUrl;
            public String currency;
            public String price;
        }
    }
}
