/*
 * Models an add-member acknowledgement response that declares no fields, so its only content is
 * the unknown-field bytes kept from the wire. Encoding goes through ADAPTER. equals, hashCode and
 * the builder all depend on those bytes alone.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

public final class CGroupAddMemberAckResp extends Message<CGroupAddMemberAckResp, GroupAddMemberAckRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CGroupAddMemberAckResp> ADAPTER = new GroupAddMemberAckRespAdapter();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupAddMemberAckResp() {
        this(ByteString.EMPTY);
    }

    public CGroupAddMemberAckResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public GroupAddMemberAckRespBuilder newBuilder() {
        GroupAddMemberAckRespBuilder builder = new GroupAddMemberAckRespBuilder();
        // Only the unknown fields are carried over, because the message has nothing else to copy.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // There is no identity shortcut; two responses are equal exactly when their unknown-field
        // bytes are equal, and null fails the instanceof test.
        return other instanceof CGroupAddMemberAckResp
                && unknownFields().equals(((CGroupAddMemberAckResp) other).unknownFields());
    }

    @Override
    public int hashCode() {
        // The hash is computed on each call rather than cached.
        return this.unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is empty, so replace clamps its end index to 0 and the result is always
        // "CGroupAddMemberAckResp{}".
        return builder.replace(0, 2, "CGroupAddMemberAckResp{").append('}').toString();
    }
}
