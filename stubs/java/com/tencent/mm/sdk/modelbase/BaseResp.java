package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk, the closed SDK, served by no
 * registry): WeChat's answer to a request of one command type (5 = pay), with its result code.
 */
public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    /** The result codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }
}
