/*
 * Immutable request message carrying uid, limit, start_msgtime and start_msgid under tags 1 to 4,
 * with the UINT64 values held as Long and the UINT32 limit as Integer. Its layout matches
 * CMsgGetHistoryMsgReq without neglect_tag, but it is a separate type with its own adapter, so an
 * instance of one never equals an instance of the other. newBuilder copies the fields, along with
 * the unknown fields, into the camel-case fields of CMsgGetLatestMsgReqBuilder.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetLatestMsgReq extends Message<CMsgGetLatestMsgReq, CMsgGetLatestMsgReqBuilder> {
    public static final ProtoAdapter<CMsgGetLatestMsgReq> ADAPTER = new CMsgGetLatestMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    /**
     * limit is a UINT32 kept in a signed Integer, so a wire value above Integer.MAX_VALUE appears
     * negative. No bound is applied here.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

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

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetLatestMsgReq(Long uid, Integer limit, Long start_msgtime, Long start_msgid) {
        this(uid, limit, start_msgtime, start_msgid, ByteString.EMPTY);
    }

    public CMsgGetLatestMsgReq(Long uid, Integer limit, Long start_msgtime, Long start_msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.limit = limit;
        this.start_msgtime = start_msgtime;
        this.start_msgid = start_msgid;
    }

    @Override
    public CMsgGetLatestMsgReqBuilder newBuilder() {
        CMsgGetLatestMsgReqBuilder builder = new CMsgGetLatestMsgReqBuilder();
        builder.uid = uid;
        builder.limit = limit;
        // On the builder, start_msgtime maps to startMsgtime and start_msgid maps to startMsgid.
        builder.startMsgtime = start_msgtime;
        builder.startMsgid = start_msgid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetLatestMsgReq)) return false;
        CMsgGetLatestMsgReq o = (CMsgGetLatestMsgReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(limit, o.limit)
                && Internal.equals(start_msgtime, o.start_msgtime)
                && Internal.equals(start_msgid, o.start_msgid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A value of 0 marks a hash not yet computed. With unknown hash u and only limit = 50 set,
        // the result is (((u * 37) * 37 + 50) * 37) * 37.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (start_msgtime != null ? start_msgtime.hashCode() : 0);
            result = result * 37 + (start_msgid != null ? start_msgid.hashCode() : 0);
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
        // Only non-null fields are printed, in tag order. With uid = 2 and start_msgid = 100 set,
        // the output is CMsgGetLatestMsgReq{uid=2, start_msgid=100}.
        return builder.replace(0, 2, "CMsgGetLatestMsgReq{").append('}').toString();
    }
}
