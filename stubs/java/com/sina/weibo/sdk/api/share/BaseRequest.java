package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): a request to the Weibo app,
 * which it receives as intent extras (see toBundle).
 */
public abstract class BaseRequest {

    public String transaction;

    /** The request as the Weibo app receives it. */
    abstract void toBundle(Bundle extras);

    static void putObject(Bundle extras, String key, BaseMediaObject object) {
        if (object == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("actionUrl", object.actionUrl);
        bundle.putString("identify", object.identify);
        bundle.putString("title", object.title);
        bundle.putString("description", object.description);
        bundle.putByteArray("thumbData", object.thumbData);
        if (object instanceof TextObject) {
            bundle.putString("text", ((TextObject) object).text);
        }
        if (object instanceof ImageObject) {
            bundle.putByteArray("imageData", ((ImageObject) object).imageData);
        }
        extras.putBundle(key, bundle);
    }
}
