/*
 * Assembles a CUserLoginReq from ten optional values: name and credential strings, two byte-string
 * fields, device and app identifiers, and a user type from EConstPBUserTypes. Each setter stores
 * its argument as given and returns the builder, so calls can be chained in any order. build()
 * passes all ten, plus the unknown fields, to a new message, and any field never set is passed as
 * null.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

import okio.ByteString;

public final class CUserLoginReqBuilder extends Message.Builder<CUserLoginReq, CUserLoginReqBuilder>
{
    public String loginName;

    public String password;

    /**
     * Held as raw bytes in a ByteString, unlike the plain-text password field, which is a String.
     */
    public ByteString passwordDigest;

    public String sessionId;

    public String nickName;

    public String cookie;

    public ByteString sessionToken;

    public String deviceId;

    public String appKey;

    /**
     * EConstPBUserTypes offers only two constants, numbered 1 and 2.
     */
    public EConstPBUserTypes userType;

    // Never taken; only references Predicate.
    static
    {
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public CUserLoginReqBuilder setLoginName(String loginName)
    {
        this.loginName = loginName;
        return this;
    }

    public CUserLoginReqBuilder setPassword(String password)
    {
        this.password = password;
        return this;
    }

    public CUserLoginReqBuilder setPasswordDigest(ByteString passwordDigest)
    {
        this.passwordDigest = passwordDigest;
        return this;
    }

    public CUserLoginReqBuilder setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
        return this;
    }

    public CUserLoginReqBuilder setNickName(String nickName)
    {
        this.nickName = nickName;
        return this;
    }

    public CUserLoginReqBuilder setCookie(String cookie)
    {
        this.cookie = cookie;
        return this;
    }

    public CUserLoginReqBuilder setSessionToken(ByteString sessionToken)
    {
        this.sessionToken = sessionToken;
        return this;
    }

    public CUserLoginReqBuilder setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
        return this;
    }

    public CUserLoginReqBuilder setAppKey(String appKey)
    {
        this.appKey = appKey;
        return this;
    }

    public CUserLoginReqBuilder setUserType(EConstPBUserTypes userType)
    {
        this.userType = userType;
        return this;
    }

    public CUserLoginReq build()
    {
        // Most of these arguments are Strings, so the compiler would not catch two of them
        // swapped; keep this order in step with the CUserLoginReq constructor parameters.
        return new CUserLoginReq(loginName, password, passwordDigest, sessionId, nickName, cookie, sessionToken, deviceId, appKey, userType, buildUnknownFields());
    }
}
