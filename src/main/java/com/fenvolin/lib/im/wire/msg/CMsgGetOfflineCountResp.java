/*
 * Holds a response that carries one unsigned 32-bit count, as an immutable Wire message that
 * ADAPTER encodes and decodes. Callers set the count through a constructor or copy it into a
 * builder with newBuilder, and equals, hashCode and toString use msg_count plus any unknown field
 * bytes kept from decoding.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CMsgGetOfflineCountResp extends Message<CMsgGetOfflineCountResp, CMsgGetOfflineCountRespBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineCountResp> ADAPTER = new CMsgGetOfflineCountRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply this default, so a null msg_count stays null and readers must
     * fall back to it themselves.
     */
    public static final Integer DEFAULT_MSG_COUNT = Integer.valueOf(0);

    /**
     * UINT32 is stored in a Java Integer, so counts above 2147483647 read back as negative
     * numbers.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_count;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountResp(Integer msg_count) {
        this(msg_count, ByteString.EMPTY);
    }

    public CMsgGetOfflineCountResp(Integer msg_count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_count = msg_count;
    }

    @Override
    public CMsgGetOfflineCountRespBuilder newBuilder() {
        CMsgGetOfflineCountRespBuilder builder = new CMsgGetOfflineCountRespBuilder();
        builder.msgCount = msg_count;
        // Carrying the unknown bytes over lets a rebuilt message re-encode fields this class does
        // not declare.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CMsgGetOfflineCountResp)) {
            return false;
        } else {
            CMsgGetOfflineCountResp o = (CMsgGetOfflineCountResp) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msg_count, o.msg_count);
        }
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed; for msg_count 5 the result is
        // unknownFields().hashCode() * 37 + 5, since an Integer hashes to its own value.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.msg_count != null ? this.msg_count.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        if (this.msg_count != null) {
            builder2.append(", msg_count=").append(this.msg_count);
        }

        // Each set field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
        // class prefix, so msg_count 5 gives CMsgGetOfflineCountResp{msg_count=5}; with a null
        // count the range is clamped to the empty buffer and the result is
        // CMsgGetOfflineCountResp{}.
        return builder2.replace(0, 2, "CMsgGetOfflineCountResp{").append('}').toString();
    }
}
