/*
 * Immutable Wire protobuf message holding one repeated field, msg_datas, under tag 1. Each element
 * is a CGroupMsgContent encoded by that class's ADAPTER. The constructor freezes a copy of the
 * list, and newBuilder hands back a separate mutable copy. equals and hashCode compare and hash
 * the list together with the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CGroupGetOfflineMsgResp extends Message<CGroupGetOfflineMsgResp, GroupGetOfflineMsgRespBuilder> {
    public static final ProtoAdapter<CGroupGetOfflineMsgResp> ADAPTER = new GroupGetOfflineMsgRespAdapter();

    private static final long serialVersionUID = 0;

    /**
     * A repeated label means each element is written as its own tag-1 entry, in list order.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.group.CGroupMsgContent#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CGroupMsgContent> msg_datas;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupGetOfflineMsgResp(List<CGroupMsgContent> msg_datas) {
        this(msg_datas, ByteString.EMPTY);
    }

    public CGroupGetOfflineMsgResp(List<CGroupMsgContent> msg_datas, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // An immutable copy is stored, so later changes to the caller's list do not reach this
        // message.
        this.msg_datas = Internal.immutableCopyOf("msg_datas", msg_datas);
    }

    @Override
    public GroupGetOfflineMsgRespBuilder newBuilder() {
        GroupGetOfflineMsgRespBuilder builder = new GroupGetOfflineMsgRespBuilder();
        // A fresh mutable copy goes to the builder, so edits made there leave this message's list
        // unchanged.
        builder.msgDatas = Internal.copyOf("msg_datas", msg_datas);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetOfflineMsgResp)) return false;
        CGroupGetOfflineMsgResp o = (CGroupGetOfflineMsgResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_datas, o.msg_datas);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list's own hash depends on each element and its order, so reordering msg_datas
            // changes the result; 1 is used only when the list is null.
            result = result * 37 + (msg_datas != null ? msg_datas.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The list prints through its own toString, which calls toString on each CGroupMsgContent.
        if (msg_datas != null) builder.append(", msg_datas=").append(msg_datas);
        return builder.replace(0, 2, "CGroupGetOfflineMsgResp{").append('}').toString();
    }
}
