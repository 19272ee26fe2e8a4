/*
 * Builder for the field-less CUserSetInfoResp. build() wraps only the unknown fields the adapter
 * added during decode.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserSetInfoRespBuilder extends Message.Builder<CUserSetInfoResp, CUserSetInfoRespBuilder> {
    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserSetInfoRespBuilder() {
    }

    @Override
    public CUserSetInfoResp build() {
        return new CUserSetInfoResp(this.buildUnknownFields());
    }
}
