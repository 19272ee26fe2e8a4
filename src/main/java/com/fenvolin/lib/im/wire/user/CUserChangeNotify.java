package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * Immutable Wire protobuf notice holding an unsigned 64-bit from_uid (tag 1) and a repeated list
 * of CFieldInfo entries (tag 2). UserChangeNotifyAdapter, held as ADAPTER, handles the bytes.
 * newBuilder copies the state into a CUserChangeNotifyBuilder, where the fields are named uid and
 * infos. equals, hashCode and toString all take in the unknown fields with both declared fields.
 */
public final class CUserChangeNotify extends Message<CUserChangeNotify, CUserChangeNotifyBuilder> {
    public static final ProtoAdapter<CUserChangeNotify> ADAPTER = new UserChangeNotifyAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * A protobuf uint64 held in a signed Long, so ids above Long.MAX_VALUE read back as negative;
     * null means absent.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long from_uid;

    /**
     * Each element is encoded through CFieldInfo#ADAPTER, which is found by the string in this
     * annotation.
     */
    @WireField(
            tag = 2,
            adapter = "com.fenvolin.lib.im.wire.user.CFieldInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CFieldInfo> info_values;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserChangeNotify(Long from_uid, List<CFieldInfo> info_values) {
        this(from_uid, info_values, ByteString.EMPTY);
    }

    public CUserChangeNotify(Long from_uid, List<CFieldInfo> info_values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_uid = from_uid;
        // Stored as an unmodifiable copy, so the caller's list can change without changing this
        // notice.
        this.info_values = Internal.immutableCopyOf("info_values", info_values);
    }

    @Override
    public CUserChangeNotifyBuilder newBuilder() {
        CUserChangeNotifyBuilder builder = new CUserChangeNotifyBuilder();
        // The builder names these uid and infos, and infos gets its own mutable copy so changes in
        // the builder do not reach this instance.
        builder.uid = from_uid;
        builder.infos = Internal.copyOf("info_values", info_values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserChangeNotify)) return false;
        CUserChangeNotify o = (CUserChangeNotify) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(from_uid, o.from_uid)
                && Internal.equals(info_values, o.info_values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (from_uid != null ? from_uid.hashCode() : 0);
            // Unlike from_uid, which adds 0 when null, a null list adds 1, so a null from_uid with
            // list hash h gives (u*37)*37+h.
            result = result * 37 + (info_values != null ? info_values.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (from_uid != null) builder.append(", from_uid=").append(from_uid);
        // An empty list is left out like a null one; with only from_uid=7 set, the text is
        // CUserChangeNotify{from_uid=7}.
        if (info_values != null && !info_values.isEmpty()) builder.append(", info_values=").append(info_values);
        return builder.replace(0, 2, "CUserChangeNotify{").append('}').toString();
    }
}
