package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (legacy com.tencent.mm.sdk, closed, served by no registry): a
 * message to share, with its media object (web page or image).
 */
public class WXMediaMessage {

    public interface IMediaObject {
        /** Its fields as the intent extras WeChat receives. */
        void serialize(Bundle bundle);
    }

    public String title;

    public String description;

    public byte[] thumbData;

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
