/*
 * Describes a request over a time window: two 64-bit ids plus a start time and an end time, kept
 * as an immutable Wire message that ADAPTER reads and writes under tags 1 to 4. Values enter
 * through the constructors. newBuilder copies them, along with the unknown bytes, into a builder.
 * They are compared, hashed and printed in tag order. Nothing here checks that start_time comes
 * before end_time or that any field is set.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetRangeHistoryMsgReq extends Message<CMsgGetRangeHistoryMsgReq, CMsgGetRangeHistoryMsgReqBuilder> {
    public static final ProtoAdapter<CMsgGetRangeHistoryMsgReq> ADAPTER = new CMsgGetRangeHistoryMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * These zero defaults are there for readers; the constructors store nulls unchanged rather
     * than applying them.
     */
    public static final Long DEFAULT_CUSTOM_ID = Long.valueOf(0L);

    public static final Long DEFAULT_USER_ID = Long.valueOf(0L);

    public static final Long DEFAULT_START_TIME = Long.valueOf(0L);

    public static final Long DEFAULT_END_TIME = Long.valueOf(0L);

    /**
     * All four fields are UINT64 stored in a Long, so values at or above 2^63 read back as
     * negative.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long custom_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long user_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_time;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long end_time;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetRangeHistoryMsgReq(Long custom_id, Long user_id, Long start_time, Long end_time) {
        this(custom_id, user_id, start_time, end_time, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps any tags other than 1 to 4, so a decode followed by an encode does not
     * drop them.
     */
    public CMsgGetRangeHistoryMsgReq(Long custom_id, Long user_id, Long start_time, Long end_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.custom_id = custom_id;
        this.user_id = user_id;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    @Override
    public CMsgGetRangeHistoryMsgReqBuilder newBuilder() {
        CMsgGetRangeHistoryMsgReqBuilder builder = new CMsgGetRangeHistoryMsgReqBuilder();
        builder.customId = custom_id;
        builder.userId = user_id;
        builder.startTime = start_time;
        builder.endTime = end_time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetRangeHistoryMsgReq)) {
            return false;
        } else {
            CMsgGetRangeHistoryMsgReq o = (CMsgGetRangeHistoryMsgReq) other;
            // Both ids and both times must match, and the unknown bytes must be identical.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.custom_id, o.custom_id) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.start_time, o.start_time) && Internal.equals(this.end_time, o.end_time);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field once it is non-zero; with only user_id 7 set
        // it is ((u * 37 + 0) * 37 + 7) * 37 * 37, where u is the hash of the unknown bytes.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.custom_id != null ? this.custom_id.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
            result = result * 37 + (this.end_time != null ? this.end_time.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.custom_id != null) {
            builder2.append(", custom_id=").append(this.custom_id);
        }

        if (this.user_id != null) {
            builder2.append(", user_id=").append(this.user_id);
        }

        if (this.start_time != null) {
            builder2.append(", start_time=").append(this.start_time);
        }

        if (this.end_time != null) {
            builder2.append(", end_time=").append(this.end_time);
        }

        // With custom_id 1 and end_time 9, the buffer ", custom_id=1, end_time=9" becomes
        // CMsgGetRangeHistoryMsgReq{custom_id=1, end_time=9}; when every field is null, only the
        // prefix and the closing brace remain.
        return builder2.replace(0, 2, "CMsgGetRangeHistoryMsgReq{").append('}').toString();
    }
}
