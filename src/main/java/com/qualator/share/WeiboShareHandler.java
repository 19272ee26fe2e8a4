/*
 * Shares to Weibo. doShare checks that the Weibo app is installed and supports the API, registers
 * the app, truncates title and description, and wraps them with the jump URL and a compressed
 * thumbnail in a web page object. When the app's support API is at least 10351 and a full image is
 * present, it sends a multi-message with text, a scaled image and the page. Otherwise it sends the
 * page alone. The send result goes to the listener, and isAvailable always reports true.
 */
package com.qualator.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;

public class WeiboShareHandler extends AbstractSharer {

    private static final String appKey = ShareUtil.weiboAppKey;

    private ShareListener listener;

    @Override
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public String getChannel() {
        return ShareUtil.weiboChannel;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns false only when one of the two app checks fails. After that it returns true even
     * when sendRequest fails, leaving the real outcome to onWeiboSent.
     */
    @Override
    protected boolean doShare(final Context context, ShareContent shareInfo) {
        LogUtil.enableLog();
        IWeiboShareAPI shareAPI = WeiboShareSDK.createWeiboAPI(context, appKey);
        if (!shareAPI.isWeiboAppInstalled()) {
            ShareUtil.makeToast(context, "你还没有安装微博，安装后再来分享吧！", Toast.LENGTH_SHORT).show();
            return false;
        }
        //微博版本过低
        if (!shareAPI.isWeiboAppSupportAPI()) {
            ShareUtil.makeToast(context, "您的微博客户端版本过低，请升级到最新版本!", Toast.LENGTH_SHORT).show();
            return false;
        }
        shareAPI.registerApp();
        String title = shareInfo.shareTitle, content = shareInfo.shareDescription;
        // Title is capped at 512 characters and description at 1024, the same limits the WeChat
        // handler applies.
        if (title != null && title.length() > 512) {
            title = title.substring(0, 512);
        }
        if (content != null && content.length() > 1024) {
            content = content.substring(0, 1024);
        }
        WeiboMultiMessage weiboMessage;
        BaseRequest request;
        // 创建微博分享消息
        WebpageObject webPageObject = new WebpageObject();
        webPageObject.title = title;
        webPageObject.description = content;
        webPageObject.identify = Utility.generateGUID();
        webPageObject.actionUrl = shareInfo.jumpUrl;
        Bitmap smallImg = shareInfo.thumbnail;
        // Without a thumbnail, a bundled drawable is used, and the cast requires that resource to
        // be a BitmapDrawable. A given thumbnail wider than 200 is scaled with 200 before JPEG
        // compression.
        if (smallImg == null) {
            smallImg = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.share_icon_qq)).getBitmap();
        } else {
            if (smallImg.getWidth() > 200) {
                smallImg = ShareUtil.scaleBitmap(smallImg, 200);
            }
        }
        webPageObject.thumbData = ShareUtil.compressJpeg(smallImg, 16.0);
        //图文混合消息
        if (shareAPI.getWeiboAppSupportAPI() >= 10351 && shareInfo.image != null) {
            weiboMessage = new WeiboMultiMessage();
            // The text object is added only for a non-empty description; the title goes into the
            // page object alone.
            if (!TextUtils.isEmpty(content)) {
                TextObject textObject = new TextObject();
                textObject.text = content;
                weiboMessage.textObject = textObject;
            }
            if (shareInfo.image != null) {
                // Image width is capped at 640. For example, a 1080-wide image is scaled with 640,
                // while a 500-wide one is scaled with 500.
                int max = 640;
                int width = shareInfo.image.getWidth();
                if (width > max) {
                    width = max;
                }
                Bitmap bitmap = ShareUtil.scaleBitmap(shareInfo.image, width);
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
            }
            weiboMessage.mediaObject = webPageObject;

            SendMultiMessageToWeiboRequest multiRequest = new SendMultiMessageToWeiboRequest();
            multiRequest.transaction = String.valueOf(System.currentTimeMillis());
            multiRequest.multiMessage = weiboMessage;
            request = multiRequest;
        } else {// 仅网页消息
            WeiboMessage singleMsg = new WeiboMessage();
            singleMsg.mediaObject = webPageObject;
            SendMessageToWeiboRequest singleRequest = new SendMessageToWeiboRequest();
            singleRequest.transaction = String.valueOf(System.currentTimeMillis());
            singleRequest.message = singleMsg;
            request = singleRequest;
        }
        // The context must be an Activity; otherwise this cast throws ClassCastException after the
        // request has been built.
        boolean isSent = shareAPI.sendRequest((Activity) context, request);

        if(listener != null){
            listener.onWeiboSent(isSent);
        }

        return true;
    }
}
