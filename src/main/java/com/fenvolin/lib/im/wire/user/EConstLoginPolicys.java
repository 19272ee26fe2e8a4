/*
 * Two login policy constants with wire numbers 1 and 2. ADAPTER codes each one by the number
 * getValue returns, and fromValue maps a number back, giving null for any other number.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstLoginPolicys implements WireEnum {
    MSG_POLICY_ENABLE_MULTILOGIN(1),
    MSG_POLICY_DISABLE_MULTILOGIN(2);

    /**
     * Declared after the constants, so every enum value already exists when the adapter is
     * created.
     */
    public static final ProtoAdapter<EConstLoginPolicys> ADAPTER = ProtoAdapter.newEnumAdapter(EConstLoginPolicys.class);
    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstLoginPolicys(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EConstLoginPolicys fromValue(int value) {
        switch (value) {
            case 1:
                return MSG_POLICY_ENABLE_MULTILOGIN;
            case 2:
                return MSG_POLICY_DISABLE_MULTILOGIN;
            default:
                // For example, 0 or 3 returns null, so callers must check for it.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
