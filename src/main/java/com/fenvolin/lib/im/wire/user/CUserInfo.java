/*
 * Immutable Wire protobuf message pairing a uid (tag 1, uint64) with a repeated list of CFieldInfo
 * entries (tag 2). ADAPTER encodes and decodes it, and newBuilder hands both fields to a
 * CUserInfoBuilder. equals, hashCode and toString each read unknownFields, uid and infos in that
 * order.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.List;

import okio.ByteString;

public final class CUserInfo extends Message<CUserInfo, CUserInfoBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserInfo> ADAPTER = new CUserInfoAdapter();
    /**
     * The constructors never apply this default, so a null uid stays null.
     */
    public static final Long DEFAULT_UID = 0L;

    /**
     * The uint64 value is held in a signed Long, so values above Long.MAX_VALUE read as negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1) public final Long uid;

    /**
     * Repeated tag 2; the tag and the adapter path must match the CFieldInfo class for decoding to
     * find its ADAPTER.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.CFieldInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 2) public final List<CFieldInfo> infos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserInfo(Long uid, List<CFieldInfo> infos) {
        this(uid, infos, ByteString.EMPTY);
    }

    public CUserInfo(Long uid, List<CFieldInfo> infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        // The list is passed through immutableCopyOf with the name "infos".
        this.infos = com.squareup.wire.internal.Internal.immutableCopyOf("infos", infos);
    }

    @Override
    public CUserInfoBuilder newBuilder() {
        CUserInfoBuilder builder = new CUserInfoBuilder();
        builder.uid = uid;
        // copyOf gives the builder a list it can change without affecting this message.
        builder.infos = com.squareup.wire.internal.Internal.copyOf("infos", infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserInfo)) {
            return false;
        }
        CUserInfo o = (CUserInfo) other;
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(uid, o.uid)
            && com.squareup.wire.internal.Internal.equals(infos, o.infos);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, where 0 means not yet computed. For example, uid 7
        // with an empty infos list gives (u*37+7)*37+1, where u is the unknownFields hash, because
        // Long 7 hashes to 7 and an empty List to 1.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (infos != null ? infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        // Leading ", " pieces are replaced by the class prefix, so with both fields null the
        // output is "CUserInfo{}".
        if (infos != null) builder.append(", infos=").append(infos);
        return builder.replace(0, 2, "CUserInfo{").append('}').toString();
    }
}
