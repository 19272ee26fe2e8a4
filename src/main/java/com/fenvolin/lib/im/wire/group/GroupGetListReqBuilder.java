/*
 * Builds a CGroupGetListReq from nothing but the unknown fields gathered through addUnknownField.
 * build and buildResp are interchangeable.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupGetListReqBuilder extends Message.Builder<CGroupGetListReq, GroupGetListReqBuilder> {
    public GroupGetListReqBuilder() {
    }

    @Override
    public CGroupGetListReq build() {
        return this.buildResp();
    }

    public CGroupGetListReq buildResp() {
        // If no fields were added, the request carries no unknown bytes and encodes as zero bytes.
        return new CGroupGetListReq(this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
