/*
 * Gathers decoded CGroupInfoDetail entries and unknown fields, then produces a CGroupGetInfoResp.
 * build and buildResp give the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class GroupGetInfoRespBuilder extends Message.Builder<CGroupGetInfoResp, GroupGetInfoRespBuilder> {
    /**
     * Starts empty and mutable so the response adapter can append to it directly. This same list
     * object is handed to the message constructor.
     */
    public List<CGroupInfoDetail> group_infos = Internal.newMutableList();

    public GroupGetInfoRespBuilder() {
    }

    @Override
    public CGroupGetInfoResp build() {
        return this.buildResp();
    }

    public CGroupGetInfoResp buildResp() {
        // buildUnknownFields supplies the bytes collected through addUnknownField during decoding.
        return new CGroupGetInfoResp(this.group_infos, this.buildUnknownFields());
    }

    static {
        // Never taken; only keeps a reference to Predicate.
        if(Boolean.FALSE) {
            System.out.println(Predicate.class);
        }

    }
}
