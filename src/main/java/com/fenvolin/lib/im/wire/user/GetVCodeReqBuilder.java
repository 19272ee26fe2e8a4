package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserGetVCodeReq; with no fields, build() passes only the result of buildUnknownFields().
 */
public final class GetVCodeReqBuilder extends Message.Builder<CUserGetVCodeReq, GetVCodeReqBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetVCodeReq build() {
        return new CUserGetVCodeReq(buildUnknownFields());
    }
}
