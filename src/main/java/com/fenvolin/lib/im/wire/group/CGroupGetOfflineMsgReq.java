/*
 * Immutable Wire protobuf message with three fields: gid (tag 1, unsigned 64-bit), start_id (tag
 * 2, unsigned 64-bit) and limit (tag 3, unsigned 32-bit). Constructors store the values as given,
 * including null. newBuilder moves them into a GroupGetOfflineMsgReqBuilder for changes. equals,
 * hashCode and toString read all three fields plus the unknown-field bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupGetOfflineMsgReq extends Message<CGroupGetOfflineMsgReq, GroupGetOfflineMsgReqBuilder> {
    public static final ProtoAdapter<CGroupGetOfflineMsgReq> ADAPTER = new GroupGetOfflineMsgReqAdapter();

    public static final Long DEFAULT_GID = 0L;

    public static final Long DEFAULT_START_ID = 0L;

    /**
     * The zero default for limit is held separately; the limit field itself stays null when unset.
     */
    public static final Integer DEFAULT_LIMIT = 0;

    private static final long serialVersionUID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long gid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long start_id;

    /**
     * The UINT32 wire type is held in a Java Integer, so the field is declared as Integer rather
     * than Long.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Adds empty unknown fields, so only the three declared tags are carried.
     */
    public CGroupGetOfflineMsgReq(Long gid, Long start_id, Integer limit) {
        this(gid, start_id, limit, ByteString.EMPTY);
    }

    public CGroupGetOfflineMsgReq(Long gid, Long start_id, Integer limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.start_id = start_id;
        this.limit = limit;
    }

    @Override
    public GroupGetOfflineMsgReqBuilder newBuilder() {
        GroupGetOfflineMsgReqBuilder builder = new GroupGetOfflineMsgReqBuilder();
        builder.gid = gid;
        // The builder uses camel-case startId for start_id; gid and limit keep their names.
        builder.startId = start_id;
        builder.limit = limit;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CGroupGetOfflineMsgReq)) return false;
        CGroupGetOfflineMsgReq o = (CGroupGetOfflineMsgReq) other;
        // Unknown fields are compared first, then each field with null-safe Internal.equals. An
        // unset field is never equal to one set to its default zero.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(gid, o.gid)
                && Internal.equals(start_id, o.start_id)
                && Internal.equals(limit, o.limit);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A result of 0 counts as not yet cached. Example: with unknown-field hash h, gid 1,
        // start_id null and limit 20, the result is ((h*37+1)*37+0)*37+20.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            result = result * 37 + (start_id != null ? start_id.hashCode() : 0);
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (gid != null) builder.append(", gid=").append(gid);
        if (start_id != null) builder.append(", start_id=").append(start_id);
        if (limit != null) builder.append(", limit=").append(limit);
        // Only non-null fields show up, so gid 3 alone prints as CGroupGetOfflineMsgReq{gid=3}.
        return builder.replace(0, 2, "CGroupGetOfflineMsgReq{").append('}').toString();
    }
}
