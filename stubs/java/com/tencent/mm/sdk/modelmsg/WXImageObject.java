package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (legacy com.tencent.mm.sdk, closed, served by no registry): an
 * image to share, as bytes or as a URL.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public String imageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("_wximageobject_imageData", imageData);
        bundle.putString("_wximageobject_imageUrl", imageUrl);
    }
}
