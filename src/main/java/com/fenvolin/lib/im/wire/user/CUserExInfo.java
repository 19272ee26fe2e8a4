package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Immutable Wire protobuf pair of a string sid (tag 1) and an unsigned 64-bit uid (tag 2).
 * UserExInfoAdapter, held as ADAPTER, handles the bytes. newBuilder copies both values and the
 * unknown fields into a UserExInfoBuilder so a changed copy can be made. equals, hashCode and
 * toString include the unknown fields as well as both values.
 */
public final class CUserExInfo extends Message<CUserExInfo, UserExInfoBuilder> {
    public static final ProtoAdapter<CUserExInfo> ADAPTER = new UserExInfoAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sid;

    /**
     * A protobuf uint64 held in a signed Long, so values above Long.MAX_VALUE read back as
     * negative; null means absent.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserExInfo(String sid, Long uid) {
        this(sid, uid, ByteString.EMPTY);
    }

    /**
     * Unknown fields given here are kept and written back out when the message is encoded.
     */
    public CUserExInfo(String sid, Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sid = sid;
        this.uid = uid;
    }

    @Override
    public UserExInfoBuilder newBuilder() {
        UserExInfoBuilder builder = new UserExInfoBuilder();
        // The builder uses the same names, sid and uid, as this class.
        builder.sid = sid;
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CUserExInfo)) return false;
        CUserExInfo o = (CUserExInfo) other;
        // Compared after the unknown-field bytes, each with Internal.equals, so two nulls count as
        // equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(sid, o.sid)
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Both values add 0 when null, so with only uid set the hash is (u*37)*37 +
            // uid.hashCode(), where u is the hash of the unknown fields.
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (sid != null) builder.append(", sid=").append(sid);
        if (uid != null) builder.append(", uid=").append(uid);
        // With sid "s1" and uid 9 the text is CUserExInfo{sid=s1, uid=9}; a null value is left
        // out.
        return builder.replace(0, 2, "CUserExInfo{").append('}').toString();
    }
}
