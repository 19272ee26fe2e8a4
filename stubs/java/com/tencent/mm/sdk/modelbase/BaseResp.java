package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response base (com.tencent.mm.sdk, the closed SDK, served by no
 * registry): WeChat's answer to a request of one command type (5 = pay), with its result code.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /** The result codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
