/*
 * Builds a WeChat webpage message from a ShareInfo2 and sends it to a chat, or to the timeline for
 * shareType 2. shareToWeixin first tags the jump URL with a source marker, then fits a thumbnail
 * under 32 KB. It then stores a record of the share under a transaction key, sends the request and
 * reports a stats event. It returns early with a toast when WeChat is not installed or, for the
 * timeline, when the installed version is too old.
 */
package com.braravik.brand5.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.braravik.brand5.R;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;
import com.qualator.share.util.ShareUtil;
import com.braravik.brand5.utils.ImageUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.log.Logger2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WeixinShare {
    public static final Logger2 logger = LogHolder.getLogger();

    public static void shareToWeixin(Context context, ShareInfo2 shareInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        if (!api.isWXAppInstalled()) {
            UiUtil.showToast(AppUtil.getAppContext(), "亲，你还没有安装微信，安装后再来分享吧，等你哦！");
            return;
        }

        // The caller's shareInfo.jumpUrl is changed in place. A separator is added first, then the
        // marker with its own '&': "/p" becomes "/p?" and then "/p?&wfr=...". A URL that already
        // contains "wfr=" keeps the added separator but gets no second marker.
        if (!TextUtils.isEmpty(shareInfo.jumpUrl)) {
            if (shareInfo.jumpUrl.indexOf('?') == -1) {
                shareInfo.jumpUrl = shareInfo.jumpUrl + '?';
            } else if (!shareInfo.jumpUrl.endsWith("&")) {
                shareInfo.jumpUrl = shareInfo.jumpUrl + '&';
            }
            if (!shareInfo.jumpUrl.contains("wfr=")) {
                // The marker depends on sourceType 1, 2, 3 or 5 and on whether shareType is 2. Any
                // other sourceType, such as 4, adds nothing and leaves the separator at the end.
                switch (shareInfo.sourceType) {
                    case 1:
                        if (shareInfo.shareType == 2) {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=D4PXLbnO";
                        } else {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=X1jeGbmW";
                        }
                        break;
                    case 2:
                        if (shareInfo.shareType == 2) {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=mq01jeCi";
                        } else {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=XP9Lfq1X";
                        }
                        break;
                    case 3:
                        if (shareInfo.shareType == 2) {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=z4zGvuSv";
                        } else {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=iGHzGrnu";
                        }
                        break;
                    case 5:
                        if (shareInfo.shareType == 2) {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=KHP5Ljvm";
                        } else {
                            shareInfo.jumpUrl = shareInfo.jumpUrl + "&wfr=uSD4veu8";
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareInfo.jumpUrl;
        WXMediaMessage messages = new WXMediaMessage(webpageObject);

        messages.title = shareInfo.title;
        messages.description = shareInfo.description;

        Bitmap bitmap = shareInfo.thumbnail;
        // Needs both a thumbnail and scaleBitmap. With scaling off the thumbnail is ignored, and
        // the app logo, compressed to at most 32 KB, is sent instead.
        if (bitmap != null && shareInfo.scaleBitmap) {
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            messages.thumbData = ShareUtil.toPngBytes(thumb);
            // 微信32kb限制
            double thumbSizeKb = messages.thumbData.length * 1.0 / 1024.0;
            if (thumbSizeKb >= 32.0) {
                // The side is divided by the square root of the size ratio, since area grows with
                // the square of the side, then cut by 10 more pixels. For example, 72 KB gives
                // ratio 2.25, root 1.5, 150/1.5 = 100, so 90x90. The second encoding is not
                // checked again.
                int width = (int) (150 / Math.sqrt((thumbSizeKb / 32.0)));
                width = width - 10;
                Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, width, width, true);
                messages.thumbData = ShareUtil.toPngBytes(thumbnail);
            }
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_share_logo);
            messages.thumbData = ImageUtil.compressToMaxKb(((BitmapDrawable)drawable).getBitmap(), 32.0);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the package name plus the current milliseconds, and it ties the stored
        // ShareData to this request through the key share_data_cache_key-<id>.
        String transaction = makeTransactionId("com.braravik.brand5");
        req.transaction = transaction;
        req.message = messages;
        String wshare = "wx";
        if (shareInfo.shareType == 2) {
            wshare = "wx_pyq";
            int weixinCircleVersion = api.getWXAppSupportAPI();
            // Below this reported API level the timeline share stops here, before anything is
            // stored or sent.
            if (weixinCircleVersion < 0x21020001) {
                UiUtil.showToast(context, "微信版本过低，分享不到朋友圈");
                return;
            }
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        ShareData shareData = new ShareData();
        shareData.flag = wshare;
        // If encoding fails, the exception is ignored and data is left unassigned, but the record
        // is still stored.
        try {
            shareData.data = URLEncoder.encode(shareInfo.jumpUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore it
        }
        StorageUtils.putString(context, "share_data_cache_key-" + transaction,
                shareData.toString());

        api.sendReq(req);
        String type = "weixin";
        if (shareInfo.shareType == 2) {
            type = "weixinCircle";
        }
        // Sent only for a non-empty shareId and a positive sourceType, and regardless of what
        // sendReq returned.
        if (!TextUtils.isEmpty(shareInfo.shareId) && shareInfo.sourceType > 0) {
            EventReporter.sendEvent(context, "share", type, shareInfo.shareId,
                    shareInfo.statsPage, "" + shareInfo.sourceType);
        }

        logger.debug("share to weixin, share info=" + shareInfo);
    }

    /**
     * A null type yields only the millisecond timestamp.
     */
    private static String makeTransactionId(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + String.valueOf(System.currentTimeMillis());
    }
}
