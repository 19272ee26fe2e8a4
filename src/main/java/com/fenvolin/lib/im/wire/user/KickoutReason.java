/*
 * Kickout reason codes 1 and 2, written and read as tag 1 of CUserKickoutNotify through ADAPTER.
 * fromValue turns a number back into a constant or null.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KickoutReason implements WireEnum {
    REASON_RELOGIN(1),
    REASON_OTHER(2);

    public static final ProtoAdapter<KickoutReason> ADAPTER = ProtoAdapter.newEnumAdapter(KickoutReason.class);

    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private KickoutReason(int value) {
        this.value = value;
    }

    /** Return the constant for {@code value} or null. */
    public static KickoutReason fromValue(int value) {
        switch (value) {
            case 1: return REASON_RELOGIN;
            case 2: return REASON_OTHER;
            // A decoded number with no constant here, such as 3, is what CUserKickoutNotifyAdapter
            // keeps as an unknown field.
            default: return null;
        }
    }

    @Override public int getValue() {
        return value;
    }
}
