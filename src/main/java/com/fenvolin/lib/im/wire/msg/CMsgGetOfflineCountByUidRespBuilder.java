/*
 * Holds the list of count entries that decode appends to. build() passes it, with the unknown
 * fields, to the CMsgGetOfflineCountByUidResp constructor.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CMsgGetOfflineCountByUidRespBuilder extends Message.Builder<CMsgGetOfflineCountByUidResp, CMsgGetOfflineCountByUidRespBuilder> {
    public List<CMsgOfflineCountInfo> countInfos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountByUidRespBuilder() {
        // The list is created empty up front because decode adds to it without checking for null.
        this.countInfos = Internal.newMutableList();
    }

    @Override
    public CMsgGetOfflineCountByUidResp build() {
        return new CMsgGetOfflineCountByUidResp(this.countInfos, this.buildUnknownFields());
    }
}
