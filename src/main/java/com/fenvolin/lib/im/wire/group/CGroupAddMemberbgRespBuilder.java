/*
 * Builds CGroupAddMemberbgResp, a message with no known fields, so it carries only the unknown
 * fields added during decoding; build and buildResponse return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupAddMemberbgRespBuilder extends Message.Builder<CGroupAddMemberbgResp, CGroupAddMemberbgRespBuilder> {
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupAddMemberbgResp build() {
        return buildResponse();
    }

    public CGroupAddMemberbgResp buildResponse() {
        return new CGroupAddMemberbgResp(buildUnknownFields());
    }
}
