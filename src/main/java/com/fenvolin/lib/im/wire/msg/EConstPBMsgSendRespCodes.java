/*
 * Holds send-response codes as a wire enum. Only one code is defined, and ADAPTER uses its stored
 * number to encode it.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstPBMsgSendRespCodes implements WireEnum {
    PB_MSG_SEND_RESP_USER_BLOCKED(402011);

    public static final ProtoAdapter<EConstPBMsgSendRespCodes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBMsgSendRespCodes.class);

    private final int value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstPBMsgSendRespCodes(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EConstPBMsgSendRespCodes fromValue(int value) {
        switch (value) {
            case 402011: return PB_MSG_SEND_RESP_USER_BLOCKED;
            // Every number except 402011 returns null, so fromValue(402012) and fromValue(0) give
            // no constant.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
