/*
 * Immutable Wire protobuf response whose only declared field is a repeated list of
 * CMsgOfflineCountInfo under tag 1. Encoding goes through ADAPTER, which each CMsgOfflineCountInfo
 * element delegates to through its own ADAPTER named in the annotation. newBuilder hands a copy to
 * CMsgGetOfflineCountByUidRespBuilder, where the list is named countInfos.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetOfflineCountByUidResp extends Message<CMsgGetOfflineCountByUidResp, CMsgGetOfflineCountByUidRespBuilder> {
    public static final ProtoAdapter<CMsgGetOfflineCountByUidResp> ADAPTER = new CMsgGetOfflineCountByUidRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The element type is encoded through CMsgOfflineCountInfo#ADAPTER, which is looked up by the
     * string in this annotation, so renaming that class or field breaks the link.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.msg.CMsgOfflineCountInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CMsgOfflineCountInfo> count_infos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetOfflineCountByUidResp(List<CMsgOfflineCountInfo> count_infos) {
        this(count_infos, ByteString.EMPTY);
    }

    public CMsgGetOfflineCountByUidResp(List<CMsgOfflineCountInfo> count_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Unmodifiable copy, so the caller's list can change later without altering this response.
        this.count_infos = Internal.immutableCopyOf("count_infos", count_infos);
    }

    @Override
    public CMsgGetOfflineCountByUidRespBuilder newBuilder() {
        CMsgGetOfflineCountByUidRespBuilder builder = new CMsgGetOfflineCountByUidRespBuilder();
        // Separate mutable copy for the builder, so changes to builder.countInfos do not leak back
        // into this message.
        builder.countInfos = Internal.copyOf("count_infos", count_infos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetOfflineCountByUidResp)) return false;
        CMsgGetOfflineCountByUidResp o = (CMsgGetOfflineCountByUidResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(count_infos, o.count_infos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Computed once and cached in the inherited hashCode field. A list of hash h gives
            // u*37+h for unknown-field hash u, and a null list counts as 1.
            result = result * 37 + (count_infos != null ? count_infos.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (count_infos != null && !count_infos.isEmpty()) builder.append(", count_infos=").append(count_infos);
        // With an empty or null list no field is appended, and the result is
        // CMsgGetOfflineCountByUidResp{}.
        return builder.replace(0, 2, "CMsgGetOfflineCountByUidResp{").append('}').toString();
    }
}
