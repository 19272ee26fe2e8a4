/*
 * Lists message categories, numbered 1 to 3 on the wire. Each constant keeps its number in value,
 * which getValue() exposes to ADAPTER and which fromValue reverses.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EConstMsgTypes implements WireEnum {
    /** 
     * 消息类型为普通消息
     */
    MSG_TYPE_NORMAL(1),
    /** 
     * 消息类型为自动消息
     */
    MSG_TYPE_AOTOMSG(2),
    /** 
     * 消息类型为系统消息
     */
    MSG_TYPE_SYSTEM(3);

    public static final ProtoAdapter<EConstMsgTypes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstMsgTypes.class);

    private final int value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private EConstMsgTypes(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EConstMsgTypes fromValue(int value) {
        switch (value) {
            case 1: return MSG_TYPE_NORMAL;
            case 2: return MSG_TYPE_AOTOMSG;
            case 3: return MSG_TYPE_SYSTEM;
            // Unlisted numbers return null rather than throwing; for example, fromValue(4) is
            // null. A caller reading an unknown category must therefore check the result.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
