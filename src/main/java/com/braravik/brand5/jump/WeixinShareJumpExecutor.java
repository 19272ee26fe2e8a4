/*
 * Shares a link to WeChat. execute requires an image url, title, url and content, then loads the
 * image asynchronously and builds the ShareInfo2 only in the success callback, using the bitmap as
 * the thumbnail. The checked fields are held in final locals so the anonymous callback can still
 * read them after execute has returned. Scene "0" selects shareType 1; anything else selects 2,
 * and for 2 the title is replaced by the description.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ValueParser;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

public class WeixinShareJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WeixinShareJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {

        final String description;
        final String title;
        final String jumpUrl;
        final String postUrl = jumpInfo.img;
        if (TextUtils.isEmpty(postUrl)) {
            logger.warn("img url is requred for share to weixin");
            return;
        }
        title = jumpInfo.title;
        if (TextUtils.isEmpty(title)) {
            logger.warn("title is requred for share to weixin");
            return;
        }
        jumpUrl = jumpInfo.url;
        if (TextUtils.isEmpty(jumpUrl)) {
            logger.warn("url is requred for share to weixin");
            return;
        }
        description = jumpInfo.content;
        if (TextUtils.isEmpty(description)) {
            logger.warn("content is requred for share to weixin");
            return;
        }

        // Nothing is shared until the image arrives; a success call with a null bitmap ends the
        // share without any message.
        ImageUtils.loadImageWithCallback(postUrl, new ImageLoadCallback() {

            @Override
            public void onSuccess(String requestUrl, Bitmap bitmap) {
                if (bitmap != null) {
                    ShareInfo2 shareInfo = new ShareInfo2();
                    shareInfo.title = title;
                    shareInfo.description = description;
                    shareInfo.thumbnail = bitmap;
                    shareInfo.jumpUrl = jumpUrl;
                    // id and subId are read from jumpInfo inside the callback, not captured
                    // beforehand, and are not checked like the four fields above.
                    shareInfo.shareId = jumpInfo.id;
                    if (!TextUtils.isEmpty(jumpInfo.subId)) {
                        shareInfo.sourceType = ValueParser.parseInt(jumpInfo.subId);
                    }

                    if (!shareInfo.jumpUrl.contains("?")) {
                        shareInfo.jumpUrl = shareInfo.jumpUrl + "?";
                    } else {
                        shareInfo.jumpUrl = shareInfo.jumpUrl + "&";
                    }
                    // Only the exact string "0" selects 1; null, empty or any other scene selects
                    // 2.
                    if (!TextUtils.isEmpty(jumpInfo.scene) && jumpInfo.scene.equals("0")) {
                        shareInfo.shareType = 1;
                    } else {
                        shareInfo.shareType = 2;
                    }
                    shareInfo.sourceType = 5;
                    if (2 == shareInfo.shareType) {
                        // 若用于分享朋友圈 title = description
                        shareInfo.title = shareInfo.description;
                    }
                    WeixinShare.shareToWeixin(context, shareInfo);
                }
            }

            @Override
            public void onStart(String requestUrl) {
                UiUtil.showToast(context, "分享失败，请稍候重试");
            }

            @Override
            public void onFailure(String requestUrl) {
                UiUtil.showToast(context, "分享失败，请稍候重试");
            }
        });
    }
}
