/*
 * Collects the decoded fields of a CUserExchangeUIDReq; the setters return the builder so calls
 * can be chained. build() hands the constructor sid, userType and sids in that order, which
 * differs from the order the fields are declared here.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import java.util.List;

public final class ExchangeUIDReqBuilder extends Message.Builder<CUserExchangeUIDReq, ExchangeUIDReqBuilder> {
    public List<String> sids;
    public String sid;
    public Integer userType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public ExchangeUIDReqBuilder() {
        // sids starts as an empty mutable list so readFrom can append to it at once. sid and
        // userType stay null until set, and writeTo treats null as absent.
        this.sids = com.squareup.wire.internal.Internal.newMutableList();
    }

    public ExchangeUIDReqBuilder setSid(final String sid) {
        this.sid = sid;
        return this;
    }
    
    public ExchangeUIDReqBuilder setUserType(final Integer userType) {
        this.userType = userType;
        return this;
    }
    
    public CUserExchangeUIDReq build() {
        return new CUserExchangeUIDReq(this.sid, this.userType, this.sids, buildUnknownFields());
    }
}
