/*
 * Holds two optional Long values and the unknown fields for a CGroupGetOfflineMsgAckReq. The
 * chainable setters overwrite earlier values. build and buildResp give the same message, with uid
 * and seq passed in that order.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetOfflineMsgAckReqBuilder extends Message.Builder<CGroupGetOfflineMsgAckReq, GroupGetOfflineMsgAckReqBuilder> {
    /**
     * Null means the value was never set. It is passed to the message as null.
     */
    public Long uid;
    public Long seq;

    public GroupGetOfflineMsgAckReqBuilder() {
    }

    @Override
    public CGroupGetOfflineMsgAckReq build() {
        return this.buildResp();
    }

    /**
     * Overwrites any earlier uid and returns this builder so calls can be chained.
     */
    public GroupGetOfflineMsgAckReqBuilder setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Overwrites any earlier seq and returns this builder so calls can be chained.
     */
    public GroupGetOfflineMsgAckReqBuilder setSeq(Long seq) {
        this.seq = seq;
        return this;
    }

    public CGroupGetOfflineMsgAckReq buildResp() {
        // buildUnknownFields supplies the raw bytes gathered through addUnknownField.
        return new CGroupGetOfflineMsgAckReq(this.uid, this.seq, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
