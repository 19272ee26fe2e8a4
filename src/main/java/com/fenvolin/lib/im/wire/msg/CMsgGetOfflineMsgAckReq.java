/*
 * Holds an acknowledgement request with a message type and the id being acknowledged, as an
 * immutable Wire message. ADAPTER carries the two values as tags 1 and 2. newBuilder copies them
 * and the unknown bytes into a mutable builder. equals and hashCode look at the unknown bytes
 * first and then at the fields in tag order.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetOfflineMsgAckReq extends Message<CMsgGetOfflineMsgAckReq, CMsgGetOfflineMsgAckReqBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineMsgAckReq> ADAPTER = new CMsgGetOfflineMsgAckReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply these defaults; a null msg_type or ack_msg_id is stored as
     * null.
     */
    public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);

    public static final Long DEFAULT_ACK_MSG_ID = Long.valueOf(0L);

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_type;

    /**
     * UINT64 is stored in a Long, so ids at or above 2^63 read back as negative values.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long ack_msg_id;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgAckReq(Integer msg_type, Long ack_msg_id) {
        this(msg_type, ack_msg_id, ByteString.EMPTY);
    }

    /**
     * Keeping unknownFields lets bytes for tags other than 1 and 2 survive a decode followed by an
     * encode.
     */
    public CMsgGetOfflineMsgAckReq(Integer msg_type, Long ack_msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_type = msg_type;
        this.ack_msg_id = ack_msg_id;
    }

    @Override
    public CMsgGetOfflineMsgAckReqBuilder newBuilder() {
        CMsgGetOfflineMsgAckReqBuilder builder = new CMsgGetOfflineMsgAckReqBuilder();
        builder.msgType = msg_type;
        builder.ackMsgId = ack_msg_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetOfflineMsgAckReq)) {
            return false;
        } else {
            CMsgGetOfflineMsgAckReq o = (CMsgGetOfflineMsgAckReq)other;
            // Two messages with equal fields but different unknown bytes are unequal, because
            // those bytes are compared as well.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msg_type, o.msg_type) && Internal.equals(this.ack_msg_id, o.ack_msg_id);
        }
    }

    @Override
    public int hashCode() {
        // Zero marks the cache as empty; with msg_type 1 and ack_msg_id 9 the result is
        // (unknownFields().hashCode() * 37 + 1) * 37 + 9, since small Long values hash to
        // themselves.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
            result = result * 37 + (this.ack_msg_id != null ? this.ack_msg_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.msg_type != null) {
            builder2.append(", msg_type=").append(this.msg_type);
        }

        if (this.ack_msg_id != null) {
            builder2.append("").append(this.ack_msg_id);
        }

        // With msg_type 3 and ack_msg_id null, the buffer ", msg_type=3" becomes
        // CMsgGetOfflineMsgAckReq{msg_type=3}.
        return builder2.replace(0, 2, "CMsgGetOfflineMsgAckReq{").append('}').toString();
    }
}
