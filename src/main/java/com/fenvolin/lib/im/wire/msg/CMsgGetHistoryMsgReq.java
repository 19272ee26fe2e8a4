/*
 * Immutable request message carrying uid, start_msgtime and start_msgid as UINT64 values and limit
 * and neglect_tag as UINT32 values, under tags 1 to 5. All five fields are boxed and nullable, and
 * the class stores them without checking limits or start values. newBuilder copies them into
 * CMsgGetHistoryMsgReqBuilder, whose fields use camel-case names. equals, hashCode and toString
 * all walk the fields in tag order.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetHistoryMsgReq extends Message<CMsgGetHistoryMsgReq, CMsgGetHistoryMsgReqBuilder> {
    public static final ProtoAdapter<CMsgGetHistoryMsgReq> ADAPTER = new CMsgGetHistoryMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    /**
     * The field is UINT64 on the wire but a signed Long here, so values past Long.MAX_VALUE read
     * back as negative.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_msgtime;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_msgid;

    /**
     * neglect_tag is a plain UINT32, and this class does no enum or flag decoding on it.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer neglect_tag;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetHistoryMsgReq(Long uid, Integer limit, Long start_msgtime, Long start_msgid, Integer neglect_tag) {
        this(uid, limit, start_msgtime, start_msgid, neglect_tag, ByteString.EMPTY);
    }

    public CMsgGetHistoryMsgReq(Long uid, Integer limit, Long start_msgtime, Long start_msgid, Integer neglect_tag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.limit = limit;
        this.start_msgtime = start_msgtime;
        this.start_msgid = start_msgid;
        this.neglect_tag = neglect_tag;
    }

    @Override
    public CMsgGetHistoryMsgReqBuilder newBuilder() {
        CMsgGetHistoryMsgReqBuilder builder = new CMsgGetHistoryMsgReqBuilder();
        builder.uid = uid;
        builder.limit = limit;
        // The message and builder use different names: start_msgtime goes to startMsgtime,
        // start_msgid to startMsgid and neglect_tag to neglectTag.
        builder.startMsgtime = start_msgtime;
        builder.startMsgid = start_msgid;
        builder.neglectTag = neglect_tag;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetHistoryMsgReq)) return false;
        CMsgGetHistoryMsgReq o = (CMsgGetHistoryMsgReq) other;
        // Unknown fields are compared first, then each declared field with null-safe equality. So
        // null equals null, but null never equals 0.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(limit, o.limit)
                && Internal.equals(start_msgtime, o.start_msgtime)
                && Internal.equals(start_msgid, o.start_msgid)
                && Internal.equals(neglect_tag, o.neglect_tag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The five fields fold in tag order as result * 37 + hash, and int overflow wraps.
            // With unknown hash u, uid = 1, limit = 20 and the rest null, the result is ((((u * 37
            // + 1) * 37 + 20) * 37) * 37) * 37.
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (start_msgtime != null ? start_msgtime.hashCode() : 0);
            result = result * 37 + (start_msgid != null ? start_msgid.hashCode() : 0);
            result = result * 37 + (neglect_tag != null ? neglect_tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (limit != null) builder.append(", limit=").append(limit);
        if (start_msgtime != null) builder.append(", start_msgtime=").append(start_msgtime);
        if (start_msgid != null) builder.append(", start_msgid=").append(start_msgid);
        if (neglect_tag != null) builder.append(", neglect_tag=").append(neglect_tag);
        // With only uid = 4 and limit = 20 set, the output is CMsgGetHistoryMsgReq{uid=4,
        // limit=20}.
        return builder.replace(0, 2, "CMsgGetHistoryMsgReq{").append('}').toString();
    }
}
