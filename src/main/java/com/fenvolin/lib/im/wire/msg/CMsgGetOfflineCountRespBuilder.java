/*
 * Holds the optional message count for CMsgGetOfflineCountResp. The adapter's decode fills it
 * through setMsgCount, and build() passes it, null if never set, with the unknown fields to the
 * constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CMsgGetOfflineCountRespBuilder extends Message.Builder<CMsgGetOfflineCountResp, CMsgGetOfflineCountRespBuilder> {
    public Integer msgCount;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountRespBuilder() {
    }

    public CMsgGetOfflineCountRespBuilder setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
        return this;
    }

    @Override
    public CMsgGetOfflineCountResp build() {
        return new CMsgGetOfflineCountResp(this.msgCount, this.buildUnknownFields());
    }
}
