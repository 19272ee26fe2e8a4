package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK (legacy com.tencent.mm.sdk, closed, served by no registry): a
 * share of a message to a chat (WXSceneSession) or to the timeline (WXSceneTimeline).
 */
public class SendMessageToWX {

    public static final int TYPE = 2;

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;

        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;

        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            if (message != null) {
                bundle.putString("_wxobject_title", message.title);
                bundle.putString("_wxobject_description", message.description);
                bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
                if (message.mediaObject != null) {
                    message.mediaObject.serialize(bundle);
                }
            }
        }
    }
}
