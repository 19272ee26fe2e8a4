/*
 * Lists message media kinds with fixed wire numbers 1 to 3. ADAPTER encodes a constant as its
 * getValue() number, and fromValue maps a number back to its constant.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstMsgMediaTypes implements WireEnum {
    MSG_MEDIA_TYPE_TEXT(1),
    MSG_MEDIA_TYPE_IMG(2),
    /** 
     * 消息类型为语音
     */
    MSG_MEDIA_TYPE_AUDIO(3);

    public static final ProtoAdapter<EConstMsgMediaTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstMsgMediaTypes.class);

    private final int value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstMsgMediaTypes(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EConstMsgMediaTypes fromValue(int value) {
        switch (value) {
            case 1: return MSG_MEDIA_TYPE_TEXT;
            case 2: return MSG_MEDIA_TYPE_IMG;
            case 3: return MSG_MEDIA_TYPE_AUDIO;
            // Any number outside 1 to 3, such as 0 or 4, yields null, so callers must handle a
            // missing constant.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
