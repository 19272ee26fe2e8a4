/*
 * Shares to the WeChat timeline scene by passing that scene to the base class's sendToWechat. The
 * channel string comes from ShareUtil.
 */
package com.qualator.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.qualator.share.interfaces.ShareListener;
import com.qualator.share.util.ShareUtil;

public class WechatMomentsHandler extends WechatShareHandler {

    private ShareListener listener;

    /**
     * The listener must also be passed up, because sendToWechat reports the send result through
     * the base class's own private field, not this copy.
     */
    @Override
    public void setListener(ShareListener listener) {
        this.listener = listener;
        super.setListener(listener);
    }

    @Override
    public String getChannel() {
        return ShareUtil.momentsChannel;
    }

    @Override
    protected boolean doShare(Context context, ShareContent shareInfo) {
        return sendToWechat(context, shareInfo, SendMessageToWX.Req.WXSceneTimeline);
    }

}
