/*
 * Immutable Wire message holding member_uid (unsigned 64-bit, tag 1), member_type (unsigned
 * 32-bit, tag 2), nickname (string, tag 3) and silenced (unsigned 64-bit, tag 4). Undeclared bytes
 * are kept in unknownFields, and declaration, constructor and tag order all agree. newBuilder
 * copies the four fields and the unknown bytes into a builder. equals, hashCode and toString each
 * use the same four fields plus unknownFields.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class CGroupMemberInfo extends Message<CGroupMemberInfo, CGroupMemberInfoBuilder> {
    public static final ProtoAdapter<CGroupMemberInfo> ADAPTER = new CGroupMemberInfoAdapter();
    public static final Long DEFAULT_MEMBER_UID = Long.valueOf(0);
    public static final Integer DEFAULT_MEMBER_TYPE = Integer.valueOf(0);
    public static final String DEFAULT_NICKNAME = "";
    /**
     * silenced is a UINT64 held in a signed Long, so large unsigned values appear negative. The
     * constructors do not fill in its default of 0.
     */
    public static final Long DEFAULT_SILENCED = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long member_uid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 2
    )
    public final Integer member_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String nickname;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long silenced;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CGroupMemberInfo(Long member_uid, Integer member_type, String nickname, Long silenced) {
        this(member_uid, member_type, nickname, silenced, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no null or range checks. Callers decide whether an absent
     * value is null or the matching DEFAULT_ constant.
     */
    public CGroupMemberInfo(Long member_uid, Integer member_type, String nickname, Long silenced, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.member_uid = member_uid;
        this.member_type = member_type;
        this.nickname = nickname;
        this.silenced = silenced;
    }

    public CGroupMemberInfoBuilder newBuilder() {
        CGroupMemberInfoBuilder builder = new CGroupMemberInfoBuilder();
        builder.member_uid = this.member_uid;
        builder.member_type = this.member_type;
        builder.nickname = this.nickname;
        builder.silenced = this.silenced;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CGroupMemberInfo)) {
            return false;
        } else {
            CGroupMemberInfo o = (CGroupMemberInfo)other;
            // Internal.equals treats null as equal only to null. A message with a null nickname
            // therefore differs from one whose nickname is "".
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.member_uid, o.member_uid) && Internal.equals(this.member_type, o.member_type) && Internal.equals(this.nickname, o.nickname) && Internal.equals(this.silenced, o.silenced);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Example: with unknown-field hash h, member_uid=1, member_type=2 and the rest null,
            // the result is h*37+1, then *37+2, then two more *37 steps for the null fields.
            result = result * 37 + (this.member_uid != null?this.member_uid.hashCode():0);
            result = result * 37 + (this.member_type != null?this.member_type.hashCode():0);
            result = result * 37 + (this.nickname != null?this.nickname.hashCode():0);
            result = result * 37 + (this.silenced != null?this.silenced.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.member_uid != null) {
            builder.append(", member_uid=").append(this.member_uid);
        }

        if (this.member_type != null) {
            builder.append(", member_type=").append(this.member_type);
        }

        if (this.nickname != null) {
            builder.append(", nickname=").append(this.nickname);
        }

        if (this.silenced != null) {
            builder.append(", silenced=").append(this.silenced);
        }

        // The replace turns the first field's leading ", " into "CGroupMemberInfo{". nickname is
        // printed raw, so any commas or braces in it are not escaped.
        return builder.replace(0, 2, "CGroupMemberInfo{").append('}').toString();
    }
}
