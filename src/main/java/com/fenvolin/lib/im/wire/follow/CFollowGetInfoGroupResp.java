/*
 * Models a protobuf response message on the Wire runtime that pairs a nested CContactInfo with
 * four optional scalars: watchable, nickname, silence and mem_type. All five values are stored as
 * given, with no defaults applied. newBuilder, equals, hashCode and toString walk the same five
 * fields in tag order, together with any unknown fields kept from decoding.
 */
package com.fenvolin.lib.im.wire.follow;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CFollowGetInfoGroupResp
        extends Message<CFollowGetInfoGroupResp, FollowGetInfoGroupRespBuilder> {
    public static final ProtoAdapter<CFollowGetInfoGroupResp> ADAPTER = new FollowGetInfoGroupRespAdapter();

    /**
     * Proto defaults for the scalar fields below. The constructors never substitute them, so a
     * null argument stays null in the message.
     */
    public static final Integer DEFAULT_WATCHABLE = 0;

    public static final String DEFAULT_NICKNAME = "";

    public static final Integer DEFAULT_SILENCE = 0;

    public static final Integer DEFAULT_MEM_TYPE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * Nested message at tag 1, encoded with CContactInfo's own ADAPTER.
     */
    @WireField(
            tag = 1,
            adapter = "com.fenvolin.lib.im.wire.follow.CContactInfo#ADAPTER"
    )
    public final CContactInfo contact_info;

    /**
     * A UINT32 is held in a signed Integer, so values above 2147483647 show up as negative.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer watchable;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer silence;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer mem_type;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CFollowGetInfoGroupResp(CContactInfo contact_info, Integer watchable, String nickname,
            Integer silence, Integer mem_type) {
        this(contact_info, watchable, nickname, silence, mem_type, ByteString.EMPTY);
    }

    public CFollowGetInfoGroupResp(CContactInfo contact_info, Integer watchable, String nickname,
            Integer silence, Integer mem_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contact_info = contact_info;
        this.watchable = watchable;
        this.nickname = nickname;
        this.silence = silence;
        this.mem_type = mem_type;
    }

    @Override
    public FollowGetInfoGroupRespBuilder newBuilder() {
        FollowGetInfoGroupRespBuilder builder = new FollowGetInfoGroupRespBuilder();
        // The builder gets the same CContactInfo instance; it is not copied.
        builder.contactInfo = contact_info;
        builder.watchable = watchable;
        builder.nickname = nickname;
        builder.silence = silence;
        // Builder fields use camelCase, so mem_type maps to memType and contact_info to
        // contactInfo.
        builder.memType = mem_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CFollowGetInfoGroupResp)) return false;
        CFollowGetInfoGroupResp o = (CFollowGetInfoGroupResp) other;
        // Unknown fields are checked first, then the five fields in tag order. Any single
        // difference, including null against a value, makes the result false.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(contact_info, o.contact_info)
                && Internal.equals(watchable, o.watchable)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(silence, o.silence)
                && Internal.equals(mem_type, o.mem_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds the fields in tag order as result*37 + fieldHash, with null counting as 0, so
            // reordering these lines changes every hash. With every field null the result is
            // U*37^5, where U is the unknown-fields hash.
            result = result * 37 + (contact_info != null ? contact_info.hashCode() : 0);
            result = result * 37 + (watchable != null ? watchable.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (silence != null ? silence.hashCode() : 0);
            result = result * 37 + (mem_type != null ? mem_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (contact_info != null) builder.append(", contact_info=").append(contact_info);
        if (watchable != null) builder.append(", watchable=").append(watchable);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (silence != null) builder.append(", silence=").append(silence);
        if (mem_type != null) builder.append(", mem_type=").append(mem_type);
        // replace(0, 2, ...) swaps the leading ", " of the first appended field for the class
        // prefix. With every field null the builder is empty, so replace only inserts and the
        // result is CFollowGetInfoGroupResp{}.
        return builder.replace(0, 2, "CFollowGetInfoGroupResp{").append('}').toString();
    }
}
