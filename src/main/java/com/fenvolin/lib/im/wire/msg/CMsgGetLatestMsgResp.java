/*
 * Immutable Wire protobuf message carrying a repeated list of CMsgPBContent (tag 1) and two
 * unsigned 64-bit values, last_msgtime (tag 2) and last_msgid (tag 3). Every constructor hands the
 * shared ADAPTER to the Message base, and that adapter handles the wire bytes. newBuilder copies
 * the state into a CMsgGetLatestMsgRespBuilder so a changed copy can be made. equals, hashCode and
 * toString all take in the unknown fields kept from decoding as well as the declared ones.
 */
package com.fenvolin.lib.im.wire.msg;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class CMsgGetLatestMsgResp extends Message<CMsgGetLatestMsgResp, CMsgGetLatestMsgRespBuilder> {
    /**
     * Single adapter instance that every constructor passes to the base class; it is a static
     * initializer, so it exists before any instance is built.
     */
    public static final ProtoAdapter<CMsgGetLatestMsgResp> ADAPTER = new CMsgGetLatestMsgRespAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.msg.CMsgPBContent#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CMsgPBContent> msgs;

    /**
     * Carried as protobuf uint64 in a signed Long, so values above Long.MAX_VALUE read back as
     * negative numbers; null means the field is absent.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long last_msgtime;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long last_msgid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CMsgGetLatestMsgResp(List<CMsgPBContent> msgs, Long last_msgtime, Long last_msgid) {
        this(msgs, last_msgtime, last_msgid, ByteString.EMPTY);
    }

    public CMsgGetLatestMsgResp(List<CMsgPBContent> msgs, Long last_msgtime, Long last_msgid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Keeps an unmodifiable copy made by Wire's Internal.immutableCopyOf, so later changes to
        // the caller's list do not reach this message.
        this.msgs = Internal.immutableCopyOf("msgs", msgs);
        this.last_msgtime = last_msgtime;
        this.last_msgid = last_msgid;
    }

    @Override
    public CMsgGetLatestMsgRespBuilder newBuilder() {
        CMsgGetLatestMsgRespBuilder builder = new CMsgGetLatestMsgRespBuilder();
        // The builder gets its own mutable copy of the list, so edits made through the builder
        // leave this instance unchanged; the builder names the other two fields lastMsgtime and
        // lastMsgid.
        builder.msgs = Internal.copyOf("msgs", msgs);
        builder.lastMsgtime = last_msgtime;
        builder.lastMsgid = last_msgid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CMsgGetLatestMsgResp)) return false;
        CMsgGetLatestMsgResp o = (CMsgGetLatestMsgResp) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msgs, o.msgs)
                && Internal.equals(last_msgtime, o.last_msgtime)
                && Internal.equals(last_msgid, o.last_msgid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that happens to equal 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 plus the next part, so unknown-field hash u and field
            // hashes m, t, i give ((u*37+m)*37+t)*37+i; a null list adds 1, and a null Long adds
            // 0.
            result = result * 37 + (msgs != null ? msgs.hashCode() : 1);
            result = result * 37 + (last_msgtime != null ? last_msgtime.hashCode() : 0);
            result = result * 37 + (last_msgid != null ? last_msgid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msgs != null && !msgs.isEmpty()) builder.append(", msgs=").append(msgs);
        if (last_msgtime != null) builder.append(", last_msgtime=").append(last_msgtime);
        if (last_msgid != null) builder.append(", last_msgid=").append(last_msgid);
        // Each present field was appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first one for the class prefix. With only last_msgtime=5 the result is
        // CMsgGetLatestMsgResp{last_msgtime=5}; with nothing set, the empty builder becomes
        // CMsgGetLatestMsgResp{}.
        return builder.replace(0, 2, "CMsgGetLatestMsgResp{").append('}').toString();
    }
}
