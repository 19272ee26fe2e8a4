/*
 * Immutable Wire protobuf pair of an unsigned 32-bit field (tag 1) and a string value (tag 2),
 * used as the element type of CUserChangeNotify.info_values. ADAPTER handles the bytes. newBuilder
 * copies the pair into a CFieldInfoBuilder, where the members are named fieldType and fieldValue.
 * equals, hashCode and toString include the unknown fields along with both members.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFieldInfo extends Message<CFieldInfo, CFieldInfoBuilder> {
    public static final ProtoAdapter<CFieldInfo> ADAPTER = new CFieldInfoAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * A uint32 held in a signed Integer, so values above Integer.MAX_VALUE show up as negative;
     * null means absent.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer field;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFieldInfo(Integer field, String value) {
        this(field, value, ByteString.EMPTY);
    }

    public CFieldInfo(Integer field, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.field = field;
        this.value = value;
    }

    @Override
    public CFieldInfoBuilder newBuilder() {
        CFieldInfoBuilder builder = new CFieldInfoBuilder();
        // The builder names differ from the message's own: field goes to fieldType, and value goes
        // to fieldValue.
        builder.fieldType = field;
        builder.fieldValue = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFieldInfo)) return false;
        CFieldInfo o = (CFieldInfo) other;
        // Fields are compared with Internal.equals, which tolerates null on either side, after the
        // unknown-field bytes are compared.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(field, o.field)
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Both members add 0 when null, so a message with only field=3 hashes as
            // (u*37+h(3))*37, where u is the hash of the unknown fields.
            result = result * 37 + (field != null ? field.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (field != null) builder.append(", field=").append(field);
        if (value != null) builder.append(", value=").append(value);
        // With field=3 and value "a" the text is CFieldInfo{field=3, value=a}; a null member is
        // left out.
        return builder.replace(0, 2, "CFieldInfo{").append('}').toString();
    }
}
