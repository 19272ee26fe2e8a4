/*
 * Builds and sends a WeChat share message for the scene a subclass picks. sendToWechat checks the
 * installed app and registers the app id. It then fills a WXMediaMessage with title, description,
 * a size-limited thumbnail, and either an image or a web page object. Finally it sends the message
 * and reports the send result to the listener stored by setListener. isAvailable always reports
 * true, so the installed-app checks happen only inside sendToWechat.
 */
package com.qualator.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareDirectory;
import com.qualator.share.util.ShareUtil;

import java.io.File;

public abstract class WechatShareHandler extends AbstractSharer {

    public static final String appId = ShareUtil.appId;

    private ShareListener listener;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false only when WeChat is missing or too old for the timeline. Otherwise it returns
     * true whatever sendReq reports, so the real send outcome reaches callers only through
     * onWechatSent.
     */
    protected boolean sendToWechat(Context context, ShareContent shareInfo, int shareScene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ShareUtil.makeToast(context, "你还没有安装微信，安装后再来分享吧！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (shareScene == SendMessageToWX.Req.WXSceneTimeline &&
                api.getWXAppSupportAPI() < 0x21020001) {
            Context appContext = context.getApplicationContext();
            ShareUtil.makeToast(appContext, "微信版本过低，分享不到朋友圈", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            api.registerApp(appId);

            WXMediaMessage msg = new WXMediaMessage();
            msg.title = shareInfo.shareTitle;
            msg.description = shareInfo.shareDescription;

            Bitmap thumb = shareInfo.thumbnail;
            //缩略图先缩放到 150*150
            if (thumb != null) {
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                msg.thumbData = ShareUtil.toPngBytes(bmp);
                double length = msg.thumbData.length * 1.0 / 1024;
                //超过 32kb 时按比例再缩小
                if (length >= 32) {
                    // Shrinks the side by the square root of the size ratio, so the pixel area
                    // drops by about that ratio, then subtracts 10. For example, a 50 KB thumbnail
                    // gives sqrt(50/32) = 1.25, and 150 / 1.25 = 120, minus 10 = 110 px square.
                    int parammeter = (int) (150 / Math.sqrt(length / 32)) - 10;
                    bmp = Bitmap.createScaledBitmap(thumb, parammeter, parammeter, true);
                    msg.thumbData = ShareUtil.toPngBytes(bmp);
                }
            } else {
                // Without a thumbnail, a default image is loaded from the shareModule folder under
                // the share root. Any failure is only logged, which leaves thumbData unset.
                try {
                    Bitmap defaultImg = ShareUtil.loadBitmap(
                            ShareDirectory.getRootPath() +
                                    File.separator + "shareModule", ShareUtil.appName);
                    msg.thumbData = ShareUtil.compressJpeg(defaultImg, 32.0);
                } catch (Exception e) {
                    Log.e("share defaultimg null", "" + e);
                }
            }

            String url = shareInfo.jumpUrl;
            // An empty jump URL means an image share. Bitmap bytes are used when a bitmap exists,
            // and imageUrl is used only when no bitmap was given.
            if (TextUtils.isEmpty(url)) { //图片
                WXImageObject wxImage = new WXImageObject();
                if (shareInfo.image != null) {
                    wxImage.imageData = ShareUtil.compressJpeg(shareInfo.image, 320.0);
                } else {
                    wxImage.imageUrl = shareInfo.imageUrl;
                }
                msg.mediaObject = wxImage;
            } else { //网页
                WXWebpageObject page = new WXWebpageObject();
                page.webpageUrl = url;
                msg.mediaObject = page;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareInfo.shareType;
            req.message = msg;
            req.scene = shareScene;
            // For the timeline, a non-empty description replaces the title and is then cleared.
            if (shareScene == SendMessageToWX.Req.WXSceneTimeline
                    && !TextUtils.isEmpty(msg.description)) {
                msg.title = msg.description;
                msg.description = "";
            }
            //限制标题和描述的长度
            if (msg.title != null && msg.title.length() > 512) {
                msg.title = msg.title.substring(0, 512);
            }
            if (msg.description != null && msg.description.length() > 1024) {
                msg.description = msg.description.substring(0, 1024);
            }
            //发送分享
            boolean isSent = api.sendReq(req);
            if (listener != null) {
                listener.onWechatSent(isSent);
            }
            return true;
        }

    }

}
