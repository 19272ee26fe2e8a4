/*
 * Builds each IM endpoint by appending a fixed path to the single base in IM_API, so the host is
 * changed in one place.
 */
package com.fenvolin.lib.im;

/**
 * HTTP interfaces of the IM service used by the IM screens: product info for product links and the
 * quick-reply phrases (list, add, delete, change).
 */
public class ApiUrls {

    /**
     * Must end with a slash, because every getter appends a path that has no leading one.
     */
    private static final String IM_API = "https://im.shop.example/api/";

    public static String getImageItemUrl() {
        return IM_API + "item/getItemInfo.do";
    }

    public static String getQuickReplyListUrl() {
        return IM_API + "quickreply/list.do";
    }

    public static String getQuickReplyAddUrl() {
        return IM_API + "quickreply/add.do";
    }

    public static String getQuickReplyDelUrl() {
        return IM_API + "quickreply/del.do";
    }

    public static String getQuickReplySetMsgDataUrl() {
        return IM_API + "quickreply/setMsgData.do";
    }
}
