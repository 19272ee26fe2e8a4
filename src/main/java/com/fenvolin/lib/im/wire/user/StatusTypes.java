/*
 * Five user status constants numbered 1 to 5. getValue gives the number sent on the wire,
 * fromValue maps it back, and ADAPTER encodes and decodes the constants by that number.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatusTypes implements WireEnum {
    /**
     * Only the number identifies a constant on the wire, so renaming or reordering is harmless but
     * renumbering is not.
     */
    StatusOnline(1),
    StatusOffline(2),
    StatusBackgroundOnline(3),
    StatusHangUp(4),
    StatusDisabled(5);

    public static final ProtoAdapter<StatusTypes> ADAPTER = ProtoAdapter.newEnumAdapter(StatusTypes.class);
    private final int value;

    // Never taken; only references Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private StatusTypes(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static StatusTypes fromValue(int value) {
        switch (value) {
            case 1:
                return StatusOnline;
            case 2:
                return StatusOffline;
            case 3:
                return StatusBackgroundOnline;
            case 4:
                return StatusHangUp;
            case 5:
                return StatusDisabled;
            default:
                // For example, 0 or 6 returns null.
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
