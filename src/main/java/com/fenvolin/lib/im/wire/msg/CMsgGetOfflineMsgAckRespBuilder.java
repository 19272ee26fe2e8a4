/*
 * Builds the field-less acknowledgement response. build() only forwards the unknown fields
 * collected through addUnknownField, which decode uses for every tag it reads.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetOfflineMsgAckRespBuilder extends Message.Builder<CMsgGetOfflineMsgAckResp, CMsgGetOfflineMsgAckRespBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgAckRespBuilder() {
    }

    @Override
    public CMsgGetOfflineMsgAckResp build() {
        return new CMsgGetOfflineMsgAckResp(this.buildUnknownFields());
    }
}
