/*
 * Holds the kickout reason and source type of a CUserKickoutNotify through chained setters.
 * build() creates the message from them plus the unknown fields, where
 * CUserKickoutNotifyAdapter.readFrom also puts reason numbers that KickoutReason lacks.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CUserKickoutNotifyBuilder extends Message.Builder<CUserKickoutNotify, CUserKickoutNotifyBuilder>
{
    /**
     * Null when the reason was absent or its number matched no constant.
     */
    public KickoutReason reason;
    public Integer fromSourceType;

    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public CUserKickoutNotifyBuilder setReason(KickoutReason reason)
    {
        this.reason = reason;
        return this;
    }

    public CUserKickoutNotifyBuilder setFromSourceType(Integer fromSourceType)
    {
        this.fromSourceType = fromSourceType;
        return this;
    }

    public CUserKickoutNotify build()
    {
        return new CUserKickoutNotify(reason, fromSourceType, buildUnknownFields());
    }
}
