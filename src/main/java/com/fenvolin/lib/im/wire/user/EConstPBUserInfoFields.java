/*
 * Numbers six kinds of user info field from 1 to 6 for the wire. getValue gives a constant's
 * number, fromValue maps a number back and returns null outside 1 to 6, and ADAPTER encodes and
 * decodes the constants by number.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstPBUserInfoFields implements WireEnum {
    /**
     * Each constant is identified on the wire only by its number, so reordering is harmless but
     * renumbering changes meaning for data the other side has written.
     */
    PB_USER_INFO_FIELD_STATU_TYPE(1),
    PB_USER_INFO_FIELD_NICK_NAME(2),
    PB_USER_INFO_FIELD_LOGIN_POLICY(3),
    PB_USER_INFO_FIELD_SID(4),
    PB_USER_INFO_FIELD_CREATE_TIME(5),
    PB_USER_INFO_FIELD_QUICK_REPLY_MSG(6);

    public static final ProtoAdapter<EConstPBUserInfoFields> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBUserInfoFields.class);

    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstPBUserInfoFields(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EConstPBUserInfoFields fromValue(int value) {
        switch (value) {
            case 1:
                return PB_USER_INFO_FIELD_STATU_TYPE;
            case 2:
                return PB_USER_INFO_FIELD_NICK_NAME;
            case 3:
                return PB_USER_INFO_FIELD_LOGIN_POLICY;
            case 4:
                return PB_USER_INFO_FIELD_SID;
            case 5:
                return PB_USER_INFO_FIELD_CREATE_TIME;
            case 6:
                return PB_USER_INFO_FIELD_QUICK_REPLY_MSG;
            default:
                // For example, fromValue(0) or fromValue(7) is null.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
