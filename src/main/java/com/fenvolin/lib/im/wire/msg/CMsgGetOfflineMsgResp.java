/*
 * Carries a repeated list of raw byte payloads together with a message type and a 64-bit id and
 * time, as an immutable Wire message that ADAPTER encodes under tags 1 to 4. The constructor
 * freezes a copy of the list and newBuilder hands out a separate mutable copy, so edits on one
 * side never reach the other. equals, hashCode and toString follow the tag order msgs, msg_type,
 * last_msgid, last_time.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetOfflineMsgResp extends Message<CMsgGetOfflineMsgResp, CMsgGetOfflineMsgRespBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineMsgResp> ADAPTER = new CMsgGetOfflineMsgRespAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);

    public static final Long DEFAULT_LAST_MSGID = Long.valueOf(0L);

    public static final Long DEFAULT_LAST_TIME = Long.valueOf(0L);

    /**
     * Each element is kept as a ByteString; this class does not decode the payloads.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REPEATED
    )
    public final List<ByteString> msgs;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long last_msgid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long last_time;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgResp(List<ByteString> msgs, Integer msg_type, Long last_msgid, Long last_time) {
        this(msgs, msg_type, last_msgid, last_time, ByteString.EMPTY);
    }

    public CMsgGetOfflineMsgResp(List<ByteString> msgs, Integer msg_type, Long last_msgid, Long last_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The immutable copy means later changes to the caller's list do not reach this message,
        // and the field cannot be changed afterwards.
        this.msgs = Internal.immutableCopyOf("", msgs);
        this.msg_type = msg_type;
        this.last_msgid = last_msgid;
        this.last_time = last_time;
    }

    @Override
    public CMsgGetOfflineMsgRespBuilder newBuilder() {
        CMsgGetOfflineMsgRespBuilder builder = new CMsgGetOfflineMsgRespBuilder();
        // A mutable copy, so the builder can add or remove payloads without touching this
        // instance.
        builder.msgs = Internal.copyOf("", this.msgs);
        builder.msgType = msg_type;
        builder.lastMsgid = last_msgid;
        builder.lastTime = last_time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetOfflineMsgResp)) {
            return false;
        } else {
            CMsgGetOfflineMsgResp o = (CMsgGetOfflineMsgResp) other;
            // Lists are compared element by element in order, so the same payloads in a different
            // order make the messages unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msgs, o.msgs) && Internal.equals(this.msg_type, o.msg_type) && Internal.equals(this.last_msgid, o.last_msgid) && Internal.equals(this.last_time, o.last_time);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // List.hashCode depends on element order and on each ByteString's hash; an empty list
            // hashes to 1, the same value the null branch uses.
            result = result * 37 + (this.msgs != null ? this.msgs.hashCode() : 1);
            result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
            result = result * 37 + (this.last_msgid != null ? this.last_msgid.hashCode() : 0);
            result = result * 37 + (this.last_time != null ? this.last_time.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.msgs != null) {
            builder2.append("").append(this.msgs);
        }

        if (this.msg_type != null) {
            builder2.append(", msg_type=").append(this.msg_type);
        }

        if (this.last_msgid != null) {
            builder2.append(", last_msgid=").append(this.last_msgid);
        }

        if (this.last_time != null) {
            builder2.append(", last_time=").append(this.last_time);
        }

        // The numeric entries each start with ", " and the replace swaps the first two characters
        // of the buffer for the class prefix.
        return builder2.replace(0, 2, "CMsgGetOfflineMsgResp{").append('}').toString();
    }
}
