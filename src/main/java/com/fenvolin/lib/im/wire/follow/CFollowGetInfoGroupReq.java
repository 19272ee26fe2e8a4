/*
 * Models a protobuf request message with two optional unsigned 64-bit ids, uid and gid, on the
 * Wire runtime. Values pass unchanged from the constructor into public final fields. newBuilder,
 * equals, hashCode and toString read those fields along with the unknown fields kept from
 * decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetInfoGroupReq
        extends Message<CFollowGetInfoGroupReq, FollowGetInfoGroupReqBuilder> {
    public static final ProtoAdapter<CFollowGetInfoGroupReq> ADAPTER = new FollowGetInfoGroupReqAdapter();

    /**
     * Default for uid. The constructor does not apply it, so an unset uid stays null rather than
     * 0.
     */
    public static final Long DEFAULT_UID = 0L;

    public static final Long DEFAULT_GID = 0L;

    private static final long serialVersionUID = 0L;

    /**
     * A UINT64 is carried in a signed Long, so an id with the top bit set reads as a negative
     * number here.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long gid;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfoGroupReq(Long uid, Long gid) {
        this(uid, gid, ByteString.EMPTY);
    }

    public CFollowGetInfoGroupReq(Long uid, Long gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.gid = gid;
    }

    @Override
    public FollowGetInfoGroupReqBuilder newBuilder() {
        FollowGetInfoGroupReqBuilder builder = new FollowGetInfoGroupReqBuilder();
        builder.uid = uid;
        builder.gid = gid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfoGroupReq)) return false;
        CFollowGetInfoGroupReq o = (CFollowGetInfoGroupReq) other;
        // Unknown fields are compared too, so two messages with equal uid and gid but different
        // unrecognised data are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(gid, o.gid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and then adds the field's hash, with null counting as 0.
            // For example, uid 5 and gid null give (U*37+5)*37, where U is the unknown-fields
            // hash.
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (gid != null) builder.append(", gid=").append(gid);
        return builder.replace(0, 2, "CFollowGetInfoGroupReq{").append('}').toString();
    }
}
