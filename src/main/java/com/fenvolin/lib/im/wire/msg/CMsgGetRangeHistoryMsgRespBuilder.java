/*
 * Gathers the repeated CMsgPBContent entries of CMsgGetRangeHistoryMsgResp in a public mutable
 * list that readResponse appends to directly. build() passes that list and the unknown fields to
 * the message constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CMsgGetRangeHistoryMsgRespBuilder extends Message.Builder<CMsgGetRangeHistoryMsgResp, CMsgGetRangeHistoryMsgRespBuilder> {
    public List<CMsgPBContent> msgs;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetRangeHistoryMsgRespBuilder() {
        // Created empty so that appends need no null check.
        this.msgs = Internal.newMutableList();
    }

    public CMsgGetRangeHistoryMsgResp build() {
        return new CMsgGetRangeHistoryMsgResp(msgs, buildUnknownFields());
    }
}
