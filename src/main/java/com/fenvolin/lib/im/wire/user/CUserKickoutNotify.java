/*
 * Immutable Wire protobuf message carrying a KickoutReason enum (tag 1) and an unsigned
 * from_source_type (tag 2). ADAPTER encodes and decodes it, and newBuilder copies both values into
 * a CUserKickoutNotifyBuilder. equals and hashCode combine unknownFields with the two fields, and
 * toString prints only the non-null ones.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CUserKickoutNotify extends Message<CUserKickoutNotify, CUserKickoutNotifyBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserKickoutNotify> ADAPTER = new CUserKickoutNotifyAdapter();
    /**
     * The constructors never apply either default; absent values stay null.
     */
    public static final KickoutReason DEFAULT_REASON = KickoutReason.REASON_RELOGIN;
    public static final Integer DEFAULT_FROM_SOURCE_TYPE = 0;

    /**
     * Enum values go through KickoutReason's own adapter, so decoding depends on that enum's
     * number mapping.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.KickoutReason#ADAPTER", tag = 1) public final KickoutReason reason;

    /**
     * A uint32 held in a signed Integer, so values above Integer.MAX_VALUE read as negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2) public final Integer from_source_type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserKickoutNotify(KickoutReason reason, Integer from_source_type) {
        this(reason, from_source_type, ByteString.EMPTY);
    }

    public CUserKickoutNotify(KickoutReason reason, Integer from_source_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reason = reason;
        // Both fields are stored as given, with no list to copy.
        this.from_source_type = from_source_type;
    }

    @Override
    public CUserKickoutNotifyBuilder newBuilder() {
        CUserKickoutNotifyBuilder builder = new CUserKickoutNotifyBuilder();
        builder.reason = reason;
        // The builder names this field fromSourceType.
        builder.fromSourceType = from_source_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserKickoutNotify)) {
            return false;
        }
        CUserKickoutNotify o = (CUserKickoutNotify) other;
        // Enum constants are singletons, so the reason check comes down to identity.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(reason, o.reason)
            && com.squareup.wire.internal.Internal.equals(from_source_type, o.from_source_type);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, with 0 meaning not computed. An enum's hashCode is
        // the object identity hash, so this value can differ between JVM runs and should not be
        // persisted. from_source_type 3 adds 3, since Integer hashes to its value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (from_source_type != null ? from_source_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (reason != null) builder.append(", reason=").append(reason);
        // Each non-null field adds ", name=value"; replace swaps the first ", " for
        // "CUserKickoutNotify{".
        if (from_source_type != null) builder.append(", from_source_type=").append(from_source_type);
        return builder.replace(0, 2, "CUserKickoutNotify{").append('}').toString();
    }
}
