/*
 * Holds the uid and the growing CUserExInfo list while ExchangeUIDRespAdapter decodes. build()
 * then produces the CUserExchangeUIDResp with the collected unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class ExchangeUIDRespBuilder extends Message.Builder<CUserExchangeUIDResp, ExchangeUIDRespBuilder> {
    public Long uid;
    public List<CUserExInfo> uids;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public ExchangeUIDRespBuilder() {
        // uids starts empty so appends from readFrom need no null check. uid stays null when tag 1
        // never appears.
        this.uids = com.squareup.wire.internal.Internal.newMutableList();
    }

    public ExchangeUIDRespBuilder setUid(final Long uid) {
        this.uid = uid;
        return this;
    }
    
    public CUserExchangeUIDResp build() {
        return new CUserExchangeUIDResp(this.uid, this.uids, buildUnknownFields());
    }
}
