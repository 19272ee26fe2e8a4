/*
 * Gathers the fields of a CUserGetVCodeResp before build() creates it: the session bytes go
 * through a chained setter, and picture data is added straight to the public list, as
 * CUserGetVCodeRespAdapter.readFrom does for each tag-2 entry.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CUserGetVCodeRespBuilder extends Message.Builder<CUserGetVCodeResp, CUserGetVCodeRespBuilder>
{
    public ByteString vcodeSession;

    /**
     * Starts empty, not null, so entries can be added without any setup.
     */
    public List<ByteString> vcodePicdata = Internal.newMutableList();

    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetVCodeRespBuilder setVcodeSession(ByteString vcodeSession)
    {
        this.vcodeSession = vcodeSession;
        return this;
    }

    public CUserGetVCodeResp build()
    {
        return new CUserGetVCodeResp(vcodeSession, vcodePicdata, buildUnknownFields());
    }
}
