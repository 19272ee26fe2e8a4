/*
 * Gathers uids in a mutable list and an optional message type. build() passes both, with any
 * unknown fields, to the CMsgGetOfflineCountByUidReq constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CMsgGetOfflineCountByUidReqBuilder extends Message.Builder<CMsgGetOfflineCountByUidReq, CMsgGetOfflineCountByUidReqBuilder> {
    public List<Long> uids;

    public Integer msgType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountByUidReqBuilder() {
        // The list starts empty so that the adapter's decode can append uids to it directly
        // without a null check.
        this.uids = Internal.newMutableList();
    }

    public CMsgGetOfflineCountByUidReqBuilder setMsgType(Integer msgType) {
        this.msgType = msgType;
        return this;
    }

    @Override
    public CMsgGetOfflineCountByUidReq build() {
        return new CMsgGetOfflineCountByUidReq(this.uids, this.msgType, this.buildUnknownFields());
    }
}
