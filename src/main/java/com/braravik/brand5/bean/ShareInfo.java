/*
 * Public fields only, filled from the shop detail reply's share fields. wxFriendGroupTitle and
 * wbTitle are kept apart from title for their own platforms.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * What a shop page shares, gathered from the share fields of the shop detail reply.
 */
public class ShareInfo implements IJsonSeriable {
    public String title;
    public String desc;
    public String imageUrl;
    public String url;
    public String shopId;
    public String wxFriendGroupTitle;
    public String wbTitle;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
