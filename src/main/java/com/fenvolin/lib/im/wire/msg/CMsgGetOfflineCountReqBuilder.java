/*
 * Builds the field-less get-offline-count request. build() carries over only the unknown fields
 * gathered by addUnknownField, which are empty when none were added.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetOfflineCountReqBuilder extends Message.Builder<CMsgGetOfflineCountReq, CMsgGetOfflineCountReqBuilder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountReqBuilder() {
    }

    @Override
    public CMsgGetOfflineCountReq build() {
        return new CMsgGetOfflineCountReq(this.buildUnknownFields());
    }
}
