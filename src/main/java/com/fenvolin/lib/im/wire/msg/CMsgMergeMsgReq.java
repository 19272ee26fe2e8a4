/*
 * Wraps a single string field as an immutable Wire message that ADAPTER encodes under tag 1.
 * Callers set the string through a constructor or copy it into a builder with newBuilder. equals,
 * hashCode and toString use the string and the unknown bytes.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgMergeMsgReq extends Message<CMsgMergeMsgReq, CMsgMergeMsgReqBuilder> {
    public static final ProtoAdapter<CMsgMergeMsgReq> ADAPTER = new CMsgMergeMsgReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply this default; a null merge_imtoken stays null.
     */
    public static final String DEFAULT_MERGE_IMTOKEN = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String merge_imtoken;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgMergeMsgReq(String merge_imtoken) {
        this(merge_imtoken, ByteString.EMPTY);
    }

    public CMsgMergeMsgReq(String merge_imtoken, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The string is stored as passed, with no trimming or length check.
        this.merge_imtoken = merge_imtoken;
    }

    @Override
    public CMsgMergeMsgReqBuilder newBuilder() {
        CMsgMergeMsgReqBuilder builder = new CMsgMergeMsgReqBuilder();
        builder.mergeImtoken = merge_imtoken;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgMergeMsgReq)) {
            return false;
        } else {
            CMsgMergeMsgReq o = (CMsgMergeMsgReq) other;
            // The strings are compared exactly and case-sensitively, and the unknown bytes must
            // match as well.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.merge_imtoken, o.merge_imtoken);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // The result is computed once and cached; it uses String.hashCode, so equal strings
            // with equal unknown bytes give equal results.
            result = result * 37 + (this.merge_imtoken != null ? this.merge_imtoken.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.merge_imtoken != null) {
            builder2.append(", merge_imtoken=").append(this.merge_imtoken);
        }

        // When merge_imtoken is set, its full value is printed; when it is null, the result is
        // CMsgMergeMsgReq{}.
        return builder2.replace(0, 2, "CMsgMergeMsgReq{").append('}').toString();
    }
}
