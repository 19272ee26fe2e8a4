/*
 * Builder for the field-less CMsgCommonResp: build wraps only the unknown fields gathered through
 * the inherited add methods into a new message.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgCommonRespBuilder extends Message.Builder<CMsgCommonResp, CMsgCommonRespBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgCommonRespBuilder() {
    }

    @Override
    public CMsgCommonResp build() {
        return new CMsgCommonResp(this.buildUnknownFields());
    }
}
