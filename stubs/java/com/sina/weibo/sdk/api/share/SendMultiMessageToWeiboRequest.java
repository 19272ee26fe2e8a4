package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a post of text, image and web
 * page.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;

    @Override
    void toBundle(Bundle extras) {
        if (multiMessage != null) {
            putObject(extras, "_weibo_message_text", multiMessage.textObject);
            putObject(extras, "_weibo_message_image", multiMessage.imageObject);
            putObject(extras, "_weibo_message_media", multiMessage.mediaObject);
        }
    }
}
