/*
 * Names four response codes and gives each a fixed int value. Wire uses that value instead of the
 * ordinal when it writes the enum through ADAPTER, which newEnumAdapter builds. getValue gives the
 * number for a constant and fromValue gives the constant for a number.
 */
package com.fenvolin.lib.im.wire;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;

public enum EConstPBRespCodes implements com.squareup.wire.WireEnum {
    PB_RESP_SUCCESS(200000),

    PB_RESP_CLIENT_ERROR(400000),

    PB_RESP_CLIENT_LACK_PARAM(400001),

    PB_RESP_SERVER_ERROR(500000);

    public static final ProtoAdapter<EConstPBRespCodes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBRespCodes.class);

    /**
     * The wire number for the constant, set once by the constructor and returned by getValue.
     */
    private final int value;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstPBRespCodes(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Reverses getValue for the four listed numbers only; any other number, such as 400002, gives
     * null, so callers must check for null before using the result.
     */
    public static EConstPBRespCodes fromValue(int value) {
        switch (value) {
            case 200000:
                return PB_RESP_SUCCESS;
            case 400000:
                return PB_RESP_CLIENT_ERROR;
            case 400001:
                return PB_RESP_CLIENT_LACK_PARAM;
            case 500000:
                return PB_RESP_SERVER_ERROR;
            default:
                return null;
        }
    }
}
