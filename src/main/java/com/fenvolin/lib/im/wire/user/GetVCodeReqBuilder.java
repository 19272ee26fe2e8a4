package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CUserGetVCodeReq; with no fields, build() passes only the result of d().
 */
public final class GetVCodeReqBuilder extends com.squareup.wire.a_2 {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Message b() {
        return build();
    }

    public CUserGetVCodeReq build() {
        return new CUserGetVCodeReq(this.d());
    }
}
