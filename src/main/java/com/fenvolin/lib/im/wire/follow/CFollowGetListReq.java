/*
 * Models a request message on the Wire runtime with two optional unsigned 32-bit values, limit and
 * page. Both are stored as given, with no defaults applied. newBuilder, equals, hashCode and
 * toString cover them along with any unknown fields kept from decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetListReq
        extends Message<CFollowGetListReq, FollowGetListReqBuilder> {
    public static final ProtoAdapter<CFollowGetListReq> ADAPTER = new CFollowGetListReqAdapter();

    /**
     * Defaults for limit and page. The constructor never fills them in, so null arguments stay
     * null.
     */
    public static final Integer DEFAULT_LIMIT = 0;

    public static final Integer DEFAULT_PAGE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * A UINT32 is kept in a signed Integer, so a value above 2147483647 reads as negative.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer limit;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer page;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetListReq(Integer limit, Integer page) {
        this(limit, page, ByteString.EMPTY);
    }

    /**
     * The unknownFields argument keeps data decoded under tags this class does not declare. The
     * two-argument constructor passes an empty ByteString.
     */
    public CFollowGetListReq(Integer limit, Integer page, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.limit = limit;
        this.page = page;
    }

    @Override
    public FollowGetListReqBuilder newBuilder() {
        FollowGetListReqBuilder builder = new FollowGetListReqBuilder();
        builder.limit = limit;
        builder.page = page;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetListReq)) return false;
        CFollowGetListReq o = (CFollowGetListReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(limit, o.limit)
                && Internal.equals(page, o.page);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Example: limit 20 and page 3 give (U*37 + 20)*37 + 3, where U is the unknown-fields
            // hash, since Integer.hashCode returns the value itself.
            result = result * 37 + (limit != null ? limit.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (limit != null) builder.append(", limit=").append(limit);
        if (page != null) builder.append(", page=").append(page);
        // For limit 20 and page 3 this yields CFollowGetListReq{limit=20, page=3}.
        return builder.replace(0, 2, "CFollowGetListReq{").append('}').toString();
    }
}
