package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder for CMsgMergeMsgReq with a single String field. Left null, the request encodes with no
 * field 1.
 */
public final class CMsgMergeMsgReqBuilder extends Message.Builder<CMsgMergeMsgReq, CMsgMergeMsgReqBuilder> {
    public String mergeImtoken;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgMergeMsgReqBuilder() {
    }

    public CMsgMergeMsgReqBuilder setMergeImtoken(String mergeImtoken) {
        this.mergeImtoken = mergeImtoken;
        return this;
    }

    /**
     * Only mergeImtoken and buildUnknownFields() reach the constructor.
     */
    public CMsgMergeMsgReq build() {
        return new CMsgMergeMsgReq(mergeImtoken, buildUnknownFields());
    }
}
