/*
 * Builder for CUserChangeNotify that holds a uid and a list of CFieldInfo entries. setUid returns
 * the builder for chaining, and build() passes both, plus the collected unknown fields, to the
 * message.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserChangeNotifyBuilder extends Message.Builder<CUserChangeNotify, CUserChangeNotifyBuilder> {
    public Long uid;
    /**
     * Starts empty and has no setter; callers add entries to this list directly before calling
     * build().
     */
    public List<CFieldInfo> infos = Internal.newMutableList();

    static {
        // Never true; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserChangeNotifyBuilder() {
    }

    public CUserChangeNotifyBuilder setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public CUserChangeNotify build() {
        return new CUserChangeNotify(this.uid, this.infos, this.buildUnknownFields());
    }
}
