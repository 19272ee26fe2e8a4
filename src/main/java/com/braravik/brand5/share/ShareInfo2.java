/*
 * Carries the content and stats fields for one WeChat share, with empty-string defaults and
 * scaling turned on by default.
 */
package com.braravik.brand5.share;

import android.graphics.Bitmap;

public class ShareInfo2 {
    public String title = "";
    public String description = "";
    public String jumpUrl = "";
    public int shareType;
    public boolean scaleBitmap = true;
    public Bitmap thumbnail;
    public String shareId;
    public String tag = "";
    public int sourceType;
    public String statsPage;

    @Override
    public String toString() {
        String strShareType = "";
        // Only shareType 2 gets the first label; every other value, including the default 0, gets
        // the second. Thumbnail, tag and the stats fields are left out of the text.
        if (shareType == 2) {
            strShareType = "朋友圈";
        } else {
            strShareType = "微信好友";
        }
        return "[title=" + title + ", description=" + description + ", jumpUrl=" + jumpUrl + ", weixinShareType="
                + strShareType + ", isScaleBitmap=" + scaleBitmap +
                ", shareId=" + shareId + "]";
    }
}
