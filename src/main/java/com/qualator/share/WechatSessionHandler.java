/*
 * Shares to a WeChat chat session by calling the base sendToWechat with the session scene. It
 * inherits setListener and isAvailable unchanged.
 */
package com.qualator.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.qualator.share.util.ShareUtil;

public class WechatSessionHandler extends WechatShareHandler {

    @Override
    public String getChannel() {
        return ShareUtil.wxChannel;
    }

    @Override
    protected boolean doShare(Context context, ShareContent shareInfo) {
        return sendToWechat(context, shareInfo, SendMessageToWX.Req.WXSceneSession);
    }

}
