/*
 * Builds CGroupDeleteMemberResp, a message with no known fields, from the unknown fields added to
 * this builder; build and buildResponse give the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupDeleteMemberRespBuilder extends Message.Builder<CGroupDeleteMemberResp, CGroupDeleteMemberRespBuilder> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupDeleteMemberResp build() {
        return buildResponse();
    }

    public CGroupDeleteMemberResp buildResponse() {
        return new CGroupDeleteMemberResp(buildUnknownFields());
    }
}
