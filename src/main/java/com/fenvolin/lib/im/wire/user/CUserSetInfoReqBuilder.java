/*
 * Builder that CUserSetInfoReqAdapter.decode fills. uid is set through the chaining setUid, while
 * infos starts as an empty mutable list that decode and callers append to. build() passes uid, the
 * list and the collected unknown fields to CUserSetInfoReq.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserSetInfoReqBuilder extends Message.Builder<CUserSetInfoReq, CUserSetInfoReqBuilder> {
    public Long uid;
    public List<CFieldInfo> infos = Internal.newMutableList();

    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserSetInfoReqBuilder() {
    }

    public CUserSetInfoReqBuilder setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public CUserSetInfoReq build() {
        return new CUserSetInfoReq(this.uid, this.infos, this.buildUnknownFields());
    }
}
