/*
 * Immutable acknowledgement message holding ack_source_type (UINT32, tag 1) and ack_uid and
 * ack_msgid (both UINT64, tags 2 and 3), each boxed and nullable. newBuilder copies the fields
 * onto CMsgAckContentBuilder, whose fields have different names. equals and hashCode cover all
 * three fields plus unknown fields, and the hash is cached after the first computation.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgAckContent extends Message<CMsgAckContent, CMsgAckContentBuilder> {
    public static final ProtoAdapter<CMsgAckContent> ADAPTER = new AckContentAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ack_source_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long ack_uid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long ack_msgid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgAckContent(Integer ack_source_type, Long ack_uid, Long ack_msgid) {
        this(ack_source_type, ack_uid, ack_msgid, ByteString.EMPTY);
    }

    public CMsgAckContent(Integer ack_source_type, Long ack_uid, Long ack_msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ack_source_type = ack_source_type;
        this.ack_uid = ack_uid;
        this.ack_msgid = ack_msgid;
    }

    @Override
    public CMsgAckContentBuilder newBuilder() {
        CMsgAckContentBuilder builder = new CMsgAckContentBuilder();
        // The builder uses different names from the message: ack_source_type goes to msgType,
        // ack_uid to msgId and ack_msgid to ackMsgId.
        builder.msgType = ack_source_type;
        builder.msgId = ack_uid;
        builder.ackMsgId = ack_msgid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgAckContent)) return false;
        CMsgAckContent o = (CMsgAckContent) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(ack_source_type, o.ack_source_type)
                && Internal.equals(ack_uid, o.ack_uid)
                && Internal.equals(ack_msgid, o.ack_msgid);
    }

    @Override
    public int hashCode() {
        // A value of 0 marks a hash not yet computed. With ack_source_type = 1, ack_uid = 2,
        // ack_msgid = 3 and unknown hash u, the result is ((u * 37 + 1) * 37 + 2) * 37 + 3.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (ack_source_type != null ? ack_source_type.hashCode() : 0);
            result = result * 37 + (ack_uid != null ? ack_uid.hashCode() : 0);
            result = result * 37 + (ack_msgid != null ? ack_msgid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ack_source_type != null) builder.append(", ack_source_type=").append(ack_source_type);
        if (ack_uid != null) builder.append(", ack_uid=").append(ack_uid);
        if (ack_msgid != null) builder.append(", ack_msgid=").append(ack_msgid);
        // Absent fields are left out. With only ack_msgid = 9 set, the output is
        // CMsgAckContent{ack_msgid=9}.
        return builder.replace(0, 2, "CMsgAckContent{").append('}').toString();
    }
}
