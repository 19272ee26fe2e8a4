/*
 * Describes a paged request: a message type, a page size, and a starting message id and time, kept
 * as an immutable Wire message that ADAPTER encodes under tags 1 to 4. Values enter through the
 * constructors. newBuilder copies all four fields and the unknown bytes into a builder for
 * editing. equals, hashCode and toString go through the fields in that same tag order.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetOfflineMsgReq extends Message<CMsgGetOfflineMsgReq, CMsgGetOfflineMsgReqBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineMsgReq> ADAPTER = new CMsgGetOfflineMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply these zero defaults, so an omitted value arrives as null and
     * readers must fall back to the constants themselves.
     */
    public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_LIMIT = Integer.valueOf(0);

    public static final Long DEFAULT_START_MSGID = Long.valueOf(0L);

    public static final Long DEFAULT_START_TIME = Long.valueOf(0L);

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_type;

    /**
     * UINT32 is stored in an Integer, so a limit above 2147483647 reads back as negative.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    /**
     * start_msgid and start_time are both UINT64 stored in a Long, so values at or above 2^63 read
     * back as negative.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_msgid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_time;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineMsgReq(Integer msg_type, Integer limit, Long start_msgid, Long start_time) {
        this(msg_type, limit, start_msgid, start_time, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no range or null checks; unknownFields holds bytes for tags
     * this class does not declare.
     */
    public CMsgGetOfflineMsgReq(Integer msg_type, Integer limit, Long start_msgid, Long start_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_type = msg_type;
        this.limit = limit;
        this.start_msgid = start_msgid;
        this.start_time = start_time;
    }

    @Override
    public CMsgGetOfflineMsgReqBuilder newBuilder() {
        CMsgGetOfflineMsgReqBuilder builder = new CMsgGetOfflineMsgReqBuilder();
        builder.msgType = msg_type;
        builder.limit = limit;
        builder.startMsgid = start_msgid;
        builder.startTime = start_time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetOfflineMsgReq)) {
            return false;
        } else {
            CMsgGetOfflineMsgReq o = (CMsgGetOfflineMsgReq)other;
            // Stops at the first mismatch, checking the unknown bytes before the four fields.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msg_type, o.msg_type) && Internal.equals(this.limit, o.limit) && Internal.equals(this.start_msgid, o.start_msgid) && Internal.equals(this.start_time, o.start_time);
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 37 and adds the next field's hash, or 0 for null; with only
        // limit 20 set the result is ((u * 37) * 37 + 20) * 37 * 37, where u is the hash of the
        // unknown bytes.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
            result = result * 37 + (this.limit != null ? this.limit.hashCode() : 0);
            result = result * 37 + (this.start_msgid != null ? this.start_msgid.hashCode() : 0);
            result = result * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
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

        if (this.limit != null) {
            builder2.append(", limit=").append(this.limit);
        }

        if (this.start_msgid != null) {
            builder2.append(", start_msgid=").append(this.start_msgid);
        }

        if (this.start_time != null) {
            builder2.append(", start_time=").append(this.start_time);
        }

        // Only non-null fields appear; with limit 20 and start_time 5, the buffer ", limit=20,
        // start_time=5" becomes CMsgGetOfflineMsgReq{limit=20, start_time=5}.
        return builder2.replace(0, 2, "CMsgGetOfflineMsgReq{").append('}').toString();
    }
}
