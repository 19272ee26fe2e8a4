/*
 * Four login failure codes numbered 401011 to 401014. getValue returns a constant's number,
 * fromValue maps a number back or gives null, and ADAPTER codes the constants on the wire.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstPBUserLoginRespCodes implements WireEnum {
    /**
     * These numbers lie between 16384 and 2097152, so each takes three bytes as a varint on the
     * wire.
     */
    PB_USER_LOGIN_RESP_PASSWD_ERROR(401011),
    PB_USER_LOGIN_RESP_USER_NOT_EXIST(401012),
    PB_USER_LOGIN_RESP_SESSION_ERROR(401013),
    PB_USER_LOGIN_RESP_COOKIE_ERROR(401014);

    public static final ProtoAdapter<EConstPBUserLoginRespCodes> ADAPTER
            = ProtoAdapter.newEnumAdapter(EConstPBUserLoginRespCodes.class);

    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstPBUserLoginRespCodes(int value) {
        this.value = value;
    }

    /** Return the constant for {@code value} or null. */
    public static EConstPBUserLoginRespCodes fromValue(int value) {
        switch (value) {
            case 401011: return PB_USER_LOGIN_RESP_PASSWD_ERROR;
            case 401012: return PB_USER_LOGIN_RESP_USER_NOT_EXIST;
            case 401013: return PB_USER_LOGIN_RESP_SESSION_ERROR;
            case 401014: return PB_USER_LOGIN_RESP_COOKIE_ERROR;
            // Any other code, such as 401010 or 401015, yields null.
            default: return null;
        }
    }

    @Override public int getValue() {
        return value;
    }
}
