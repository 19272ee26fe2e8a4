/*
 * Two user types numbered 1 and 2, used as the userType of CUserLoginReqBuilder. fromValue and
 * getValue convert between number and constant, and ADAPTER codes the constants on the wire.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstPBUserTypes implements WireEnum {
    PB_USER_TYPE_BUYERS(1),
    PB_USER_TYPE_SELLER(2);

    public static final ProtoAdapter<EConstPBUserTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBUserTypes.class);

    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstPBUserTypes(int value) {
        this.value = value;
    }

    /** Return the constant for {@code value} or null. */
    public static EConstPBUserTypes fromValue(int value) {
        switch (value) {
            case 1: return PB_USER_TYPE_BUYERS;
            case 2: return PB_USER_TYPE_SELLER;
            // Any number other than 1 or 2 gives null.
            default: return null;
        }
    }

    @Override public int getValue() {
        return value;
    }
}
