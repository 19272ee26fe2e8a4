/*
 * An immutable protobuf message for a send response, carrying three optional uint64 values under
 * tags 1 to 3: a time, a message id and a server-side message id. CMsgSendRespAdapter, held in
 * ADAPTER, handles the wire format, and newBuilder copies the values into a SendRespBuilder so
 * they can be edited. equals and hashCode also cover the unknown fields, but toString leaves them
 * out. A null value means the field was absent.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgSendResp extends Message<CMsgSendResp, SendRespBuilder> {
    public static final ProtoAdapter<CMsgSendResp> ADAPTER = new CMsgSendRespAdapter();

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long time;

    /**
     * 消息ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long msgid;

    /**
     * 服务器端消息ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long serv_msgid;

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply these zero defaults, so an unset field stays null.
     */
    public static final Long DEFAULT_TIME = 0L;

    public static final Long DEFAULT_MSGID = 0L;

    public static final Long DEFAULT_SERV_MSGID = 0L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgSendResp(Long time, Long msgid, Long serv_msgid) {
        // Uses an empty unknown-field set, for messages built in code rather than decoded from
        // bytes.
        this(time, msgid, serv_msgid, ByteString.EMPTY);
    }

    public CMsgSendResp(Long time, Long msgid, Long serv_msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.time = time;
        this.msgid = msgid;
        this.serv_msgid = serv_msgid;
    }

    @Override
    public SendRespBuilder newBuilder() {
        SendRespBuilder builder = new SendRespBuilder();
        builder.time = this.time;
        builder.msgid = this.msgid;
        builder.servMsgid = this.serv_msgid;
        // The unknown fields are carried over too, so a copy that is edited and rebuilt still
        // re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgSendResp)) {
            return false;
        } else {
            CMsgSendResp resp = (CMsgSendResp) other;
            // Unknown fields take part in the comparison, so two messages with the same three
            // values but different extra bytes are not equal.
            return Internal.equals(this.unknownFields(), resp.unknownFields()) && Internal.equals(this.time, resp.time) && Internal.equals(this.msgid, resp.msgid) && Internal.equals(this.serv_msgid, resp.serv_msgid);
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
            result = result * 37 + (this.msgid != null ? this.msgid.hashCode() : 0);
            result = result * 37 + (this.serv_msgid != null ? this.serv_msgid.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.time != null) {
            builder.append(", time=").append(this.time);
        }

        if (this.msgid != null) {
            builder.append(", msgid=").append(this.msgid);
        }

        if (this.serv_msgid != null) {
            builder.append(", serv_msgid=").append(this.serv_msgid);
        }

        // Each part starts with ", ", so replacing the first two characters turns ", time=5" into
        // "CMsgSendResp{time=5}". With no fields set, the empty buffer becomes "CMsgSendResp{}".
        return builder.replace(0, 2, "CMsgSendResp{").append('}').toString();
    }
}
