/*
 * Represents a response with no declared fields, so its only content is the unknown field bytes
 * kept when ADAPTER decodes it. Equality, hashing and the builder all depend on those bytes alone.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CMsgGetOfflineMsgAckResp extends Message<CMsgGetOfflineMsgAckResp, CMsgGetOfflineMsgAckRespBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineMsgAckResp> ADAPTER = new CMsgGetOfflineMsgAckRespAdapter();

    private static final long serialVersionUID = 0L;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Uses empty unknown bytes, so every instance built this way is equal to every other.
     */
    public CMsgGetOfflineMsgAckResp() {
        this(ByteString.EMPTY);
    }

    public CMsgGetOfflineMsgAckResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public CMsgGetOfflineMsgAckRespBuilder newBuilder() {
        CMsgGetOfflineMsgAckRespBuilder builder = new CMsgGetOfflineMsgAckRespBuilder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CMsgGetOfflineMsgAckResp
                    && unknownFields().equals(((CMsgGetOfflineMsgAckResp) other).unknownFields());
        }
    }

    @Override
    public int hashCode() {
        // The result is not cached in the inherited hashCode field; it is taken from the unknown
        // bytes on each call.
        int result = this.unknownFields().hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder2 = new StringBuilder();
        // replace on the empty buffer clamps its end to 0, so the result is always
        // CMsgGetOfflineMsgAckResp{}, whatever unknown bytes are held.
        return builder2.replace(0, 2, "CMsgGetOfflineMsgAckResp{").append('}').toString();
    }
}
