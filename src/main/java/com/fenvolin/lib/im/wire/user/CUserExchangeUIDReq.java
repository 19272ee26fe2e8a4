package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CUserExchangeUIDReq extends Message<CUserExchangeUIDReq, ExchangeUIDReqBuilder> {
    public static final ProtoAdapter<CUserExchangeUIDReq> ADAPTER = new ExchangeUIDReqAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> sids;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserExchangeUIDReq(String sid, Integer user_type, List<String> sids) {
        this(sid, user_type, sids, ByteString.EMPTY);
    }

    public CUserExchangeUIDReq(String sid, Integer user_type, List<String> sids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sid = sid;
        this.user_type = user_type;
        this.sids = Internal.immutableCopyOf("sids", sids);
    }

    @Override
    public ExchangeUIDReqBuilder newBuilder() {
        ExchangeUIDReqBuilder builder = new ExchangeUIDReqBuilder();
        builder.sid = sid;
        builder.userType = user_type;
        builder.sids = Internal.copyOf("sids", sids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserExchangeUIDReq)) return false;
        CUserExchangeUIDReq o = (CUserExchangeUIDReq) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(sid, o.sid)
                && Internal.equals(user_type, o.user_type)
                && Internal.equals(sids, o.sids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
            result = result * 37 + (sids != null ? sids.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (sid != null) builder.append(", sid=").append(sid);
        if (user_type != null) builder.append(", user_type=").append(user_type);
        if (sids != null && !sids.isEmpty()) builder.append(", sids=").append(sids);
        return builder.replace(0, 2, "CUserExchangeUIDReq{").append('}').toString();
    }
}
