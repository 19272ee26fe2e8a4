/*
 * Immutable Wire protobuf message carrying a bytes field vcode_session (tag 1) and a repeated list
 * of byte strings vcode_picdata (tag 2). ADAPTER encodes and decodes it. newBuilder copies both
 * fields into a CUserGetVCodeRespBuilder under its own camel-case names. equals, hashCode and
 * toString all combine unknownFields with the two fields in the same order.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import java.util.List;

import okio.ByteString;

public final class CUserGetVCodeResp extends Message<CUserGetVCodeResp, CUserGetVCodeRespBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserGetVCodeResp> ADAPTER = new CUserGetVCodeRespAdapter();
    /**
     * The constructors never apply this default, so a null session stays null and is skipped by
     * toString.
     */
    public static final ByteString DEFAULT_VCODE_SESSION = ByteString.EMPTY;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 1) public final ByteString vcode_session;

    /**
     * Repeated bytes field under tag 2, where each list element is one separate entry on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED, tag = 2) public final List<ByteString> vcode_picdata;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserGetVCodeResp(ByteString vcode_session, List<ByteString> vcode_picdata) {
        this(vcode_session, vcode_picdata, ByteString.EMPTY);
    }

    public CUserGetVCodeResp(ByteString vcode_session, List<ByteString> vcode_picdata, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vcode_session = vcode_session;
        // Only the list goes through immutableCopyOf; the ByteString session is stored as passed.
        this.vcode_picdata = com.squareup.wire.internal.Internal.immutableCopyOf("vcode_picdata", vcode_picdata);
    }

    @Override
    public CUserGetVCodeRespBuilder newBuilder() {
        CUserGetVCodeRespBuilder builder = new CUserGetVCodeRespBuilder();
        // The builder's fields are named vcodeSession and vcodePicdata, and only the list is
        // copied with copyOf.
        builder.vcodeSession = vcode_session;
        builder.vcodePicdata = com.squareup.wire.internal.Internal.copyOf("vcode_picdata", vcode_picdata);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserGetVCodeResp)) {
            return false;
        }
        CUserGetVCodeResp o = (CUserGetVCodeResp) other;
        // ByteString equality compares contents, so two sessions with equal bytes match even when
        // they are different objects.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(vcode_session, o.vcode_session)
            && com.squareup.wire.internal.Internal.equals(vcode_picdata, o.vcode_picdata);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, with 0 meaning not computed. A null session adds 0
        // and a null list adds 1; for example, an empty session with an empty list gives
        // (u*37+s)*37+1, where u and s are the unknownFields and session hashes.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (vcode_session != null ? vcode_session.hashCode() : 0);
            result = result * 37 + (vcode_picdata != null ? vcode_picdata.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // ByteString's own toString is used, so the bytes appear in that library's text form
        // rather than raw.
        if (vcode_session != null) builder.append(", vcode_session=").append(vcode_session);
        if (vcode_picdata != null) builder.append(", vcode_picdata=").append(vcode_picdata);
        return builder.replace(0, 2, "CUserGetVCodeResp{").append('}').toString();
    }
}
