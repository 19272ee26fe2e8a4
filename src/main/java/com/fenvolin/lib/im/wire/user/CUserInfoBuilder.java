/*
 * Holds a uid and a list of CFieldInfo entries while a CUserInfo is assembled. The uid has a
 * chained setter, entries are added straight to the public list as CUserInfoAdapter.readFrom does,
 * and build() passes both with the unknown fields.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

public final class CUserInfoBuilder extends Message.Builder<CUserInfo, CUserInfoBuilder>
{
    public Long uid;

    public List<CFieldInfo> infos = Internal.newMutableList();

    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public CUserInfoBuilder setUid(Long uid)
    {
        this.uid = uid;
        return this;
    }

    public CUserInfo build()
    {
        return new CUserInfo(uid, infos, buildUnknownFields());
    }
}
