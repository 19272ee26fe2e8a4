/*
 * Wire protobuf message that declares no fields of its own and carries only unknown-field bytes.
 * Its identity, hash and builder all come from those bytes alone.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupGetOfflineMsgAckResp extends Message<CGroupGetOfflineMsgAckResp, GroupGetOfflineMsgAckRespBuilder> {
    public static final ProtoAdapter<CGroupGetOfflineMsgAckResp> ADAPTER = new GroupGetOfflineMsgAckRespAdapter();

    private static final long serialVersionUID = 0;

    // Never runs; only references a hidden platform class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Builds an instance with no unknown fields, so any two instances made this way are equal.
     */
    public CGroupGetOfflineMsgAckResp() {
        this(ByteString.EMPTY);
    }

    public CGroupGetOfflineMsgAckResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GroupGetOfflineMsgAckRespBuilder newBuilder() {
        GroupGetOfflineMsgAckRespBuilder builder = new GroupGetOfflineMsgAckRespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Since no fields are declared, two instances are equal exactly when their unknown-field
        // bytes match.
        return other instanceof CGroupGetOfflineMsgAckResp
                && unknownFields().equals(((CGroupGetOfflineMsgAckResp) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached, because hashing the unknown fields is the only work needed.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty here, so replace clamps its end index to 0 and just inserts the
        // prefix, giving CGroupGetOfflineMsgAckResp{}.
        return builder.replace(0, 2, "CGroupGetOfflineMsgAckResp{").append('}').toString();
    }
}
