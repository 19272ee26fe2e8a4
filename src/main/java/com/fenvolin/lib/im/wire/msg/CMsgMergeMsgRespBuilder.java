package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * The response declares no fields, so build() passes only buildUnknownFields() to the constructor.
 */
public final class CMsgMergeMsgRespBuilder extends Message.Builder<CMsgMergeMsgResp, CMsgMergeMsgRespBuilder> {
    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgMergeMsgRespBuilder() {
    }

    public CMsgMergeMsgResp build() {
        return new CMsgMergeMsgResp(buildUnknownFields());
    }
}
