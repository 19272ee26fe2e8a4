package com.tencent.mm.sdk.modelmsg;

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
    }
}
