package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the old WeChat SDK's request base (com.tencent.mm.sdk, the closed SDK, served by no
 * registry): a request to WeChat, of one command type.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** The request as WeChat receives it: the intent extras sendReq adds. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
