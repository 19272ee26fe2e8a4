/*
 * Shares to Weibo through ShareAuth. execute requires id, img and content, plus at least one of
 * func or url. It copies them into a ShareInfo with a fixed shareType and index and a default
 * type, then hands it to ShareAuth and triggers the share.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;

public class WeiboShareJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WeiboShareJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        final ShareInfo shareInfo = new ShareInfo();
        // Checks run in the order id, img, content, func/url and stop at the first missing one, so
        // each call logs at most one warning.
        if (TextUtils.isEmpty(jumpInfo.id)) {
            logger.warn("id is required for share to weibo");
            return;
        } else {
            shareInfo.id = jumpInfo.id;
        }
        if (TextUtils.isEmpty(jumpInfo.img)) {
            logger.warn("imgurl is required for share to weibo");
            return;
        } else {
            shareInfo.imageStr = jumpInfo.img;
        }
        if (TextUtils.isEmpty(jumpInfo.content)) {
            logger.warn("content is required for share to weibo");
            return;
        } else {
            shareInfo.content = jumpInfo.content;
        }
        if (TextUtils.isEmpty(jumpInfo.func) && TextUtils.isEmpty(jumpInfo.url)) {
            logger.warn("mFun and mUrl can't be null at the same time!");
            return;
        } else {
            shareInfo.function = jumpInfo.func;
            shareInfo.url = jumpInfo.url;
            shareInfo.channel = jumpInfo.content;
            shareInfo.shareType = "weibo_type";
            shareInfo.index = 5;
            // On a freshly built ShareInfo this sets type to "4" unless the ShareInfo constructor
            // already set it.
            if (TextUtils.isEmpty(shareInfo.type)) {
                shareInfo.type = "4";
            }
            // share() takes no arguments, so it relies on the params set on this line.
            ShareAuth.setParams(shareInfo);
            ShareAuth.share();
        }
    }
}
