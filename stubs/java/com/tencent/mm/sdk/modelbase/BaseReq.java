package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request base (com.tencent.mm.sdk, the closed SDK, served by no
 * registry): a request to WeChat, of one command type.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
