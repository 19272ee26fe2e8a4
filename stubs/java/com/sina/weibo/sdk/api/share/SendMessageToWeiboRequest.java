package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a post of one object.
 */
public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;

    @Override
    void toBundle(Bundle extras) {
        putObject(extras, "_weibo_message_media", message == null ? null : message.mediaObject);
    }
}
