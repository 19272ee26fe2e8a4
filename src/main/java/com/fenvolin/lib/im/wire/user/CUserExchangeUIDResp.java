/*
 * Immutable Wire protobuf message holding a uid (tag 1, uint64) and a repeated list of CUserExInfo
 * entries (tag 2). Instances are made through the two constructors and encoded or decoded by
 * ADAPTER. newBuilder turns an instance back into a mutable ExchangeUIDRespBuilder. equals,
 * hashCode and toString read the same two fields plus the unknownFields bytes passed to the
 * constructor.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.List;

import okio.ByteString;

public final class CUserExchangeUIDResp extends Message<CUserExchangeUIDResp, ExchangeUIDRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserExchangeUIDResp> ADAPTER = new ExchangeUIDRespAdapter();
    /**
     * The constructors never apply this default, so a null uid stays null and is left out of
     * toString.
     */
    public static final Long DEFAULT_UID = 0L;

    /**
     * The uint64 value is held in a signed Long, so values above Long.MAX_VALUE read as negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1) public final Long uid;

    /**
     * Tags 1 and 2 fix the encoded layout; renumbering them breaks reading bytes written with the
     * old numbers.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.CUserExInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 2) public final List<CUserExInfo> uids;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserExchangeUIDResp(Long uid, List<CUserExInfo> uids) {
        this(uid, uids, ByteString.EMPTY);
    }

    public CUserExchangeUIDResp(Long uid, List<CUserExInfo> uids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        // The repeated field goes through Wire's immutableCopyOf, while uid is stored exactly as
        // passed.
        this.uids = com.squareup.wire.internal.Internal.immutableCopyOf("uids", uids);
    }

    @Override
    public ExchangeUIDRespBuilder newBuilder() {
        ExchangeUIDRespBuilder builder = new ExchangeUIDRespBuilder();
        builder.uid = uid;
        // copyOf hands the builder its own list, so edits made through the builder leave this
        // message's uids as they were.
        builder.uids = com.squareup.wire.internal.Internal.copyOf("uids", uids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserExchangeUIDResp)) {
            return false;
        }
        CUserExchangeUIDResp o = (CUserExchangeUIDResp) other;
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(uid, o.uid)
            && com.squareup.wire.internal.Internal.equals(uids, o.uids);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where zero means not yet computed, so a
        // result that is itself 0 is recomputed on each call. For example, uid 5 with an empty
        // list gives (u*37+5)*37+1, where u is the unknownFields hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (uids != null ? uids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (uids != null) builder.append(", uids=").append(uids);
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first one for the class prefix; on an empty builder the end is clamped, so the result is
        // still "CUserExchangeUIDResp{}".
        return builder.replace(0, 2, "CUserExchangeUIDResp{").append('}').toString();
    }
}
