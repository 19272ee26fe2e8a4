/*
 * Holds gid, del_uid and msgid for a CGroupDeleteMemberNotify as nullable values with chainable
 * setters, filled by hand or by the decoder. Null fields are omitted when the built message is
 * encoded; build and buildNotify return the same result.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupDeleteMemberNotifyBuilder extends Message.Builder<CGroupDeleteMemberNotify, CGroupDeleteMemberNotifyBuilder> {
    public Long del_uid;
    public Long gid;
    public Long msgid;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public CGroupDeleteMemberNotify build() {
        return buildNotify();
    }

    public CGroupDeleteMemberNotifyBuilder setGid(Long gid) {
        this.gid = gid;
        return this;
    }

    public CGroupDeleteMemberNotifyBuilder setDelUid(Long del_uid) {
        this.del_uid = del_uid;
        return this;
    }

    public CGroupDeleteMemberNotifyBuilder setMsgid(Long msgid) {
        this.msgid = msgid;
        return this;
    }

    public CGroupDeleteMemberNotify buildNotify() {
        // Arguments are positional and all three are Long, so their order must match the message
        // constructor or the ids would quietly trade places.
        return new CGroupDeleteMemberNotify(this.gid, this.del_uid, this.msgid, buildUnknownFields());
    }
}
