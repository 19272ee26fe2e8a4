package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * The response declares no fields, so build() passes only d() to the constructor.
 */
public final class CMsgMergeMsgRespBuilder extends Message.Builder {
    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgMergeMsgRespBuilder() {
    }

    @Override
    public Message b() {
        return build();
    }

    public CMsgMergeMsgResp build() {
        return new CMsgMergeMsgResp(d());
    }
}
