/*
 * Holds a notice that a member was removed from a group, carrying the group id, the removed uid
 * and a message id, all UINT64 in Long fields, plus the unknown bytes; ADAPTER does the protobuf
 * encoding and the methods here store, copy, compare, hash and print those values.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	某人被踢出讨论组通知
 */
public final class CGroupDeleteMemberNotify extends Message<CGroupDeleteMemberNotify, CGroupDeleteMemberNotifyBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupDeleteMemberNotify> ADAPTER = new CGroupDeleteMemberNotifyAdapter();

	public static final Long DEFAULT_GID = Long.valueOf(0);
	public static final Long DEFAULT_DEL_UID = Long.valueOf(0);
	/**
	 * The constructors do not apply these zeros, so an unset field is null in the message.
	 */
	public static final Long DEFAULT_MSGID = Long.valueOf(0);

	/**
	 *  讨论组ID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 1
	)
	public final Long gid;

	/**
	 *  被踢出的成员UID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 2
	)
	public final Long del_uid;

	/**
	 *  消息ID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 3
	)
	public final Long msgid;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Use this form for a newly made notice; the other constructor also takes unknown bytes.
	 */
	public CGroupDeleteMemberNotify(Long gid, Long del_uid, Long msgid) {
		this(gid, del_uid, msgid, ByteString.EMPTY);
	}

	public CGroupDeleteMemberNotify(Long gid, Long del_uid, Long msgid, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.gid = gid;
		this.del_uid = del_uid;
		this.msgid = msgid;
	}

	@Override
	public CGroupDeleteMemberNotifyBuilder newBuilder() {
		CGroupDeleteMemberNotifyBuilder builder = new CGroupDeleteMemberNotifyBuilder();
		builder.gid = gid;
		builder.del_uid = del_uid;
		builder.msgid = msgid;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupDeleteMemberNotify)) return false;
		CGroupDeleteMemberNotify o = (CGroupDeleteMemberNotify) other;
		// The unknown bytes are compared first, so notices with identical ids but different extra
		// bytes are unequal.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(gid, o.gid)
				&& Internal.equals(del_uid, o.del_uid)
				&& Internal.equals(msgid, o.msgid);
	}

	@Override
	public int hashCode() {
		// Traced with empty unknown fields hashing to U, gid 1, del_uid 2 and msgid 3:
		// ((U*37+1)*37+2)*37+3, since Long.hashCode of a small positive value is the value itself.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (gid != null ? gid.hashCode() : 0);
			result = result * 37 + (del_uid != null ? del_uid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (gid != null) builder.append(", gid=").append(gid);
		if (del_uid != null) builder.append(", del_uid=").append(del_uid);
		if (msgid != null) builder.append(", msgid=").append(msgid);
		// All three null gives "CGroupDeleteMemberNotify{}", because replace on an empty builder
		// clamps its end to 0.
		return builder.replace(0, 2, "CGroupDeleteMemberNotify{").append('}').toString();
	}
}
