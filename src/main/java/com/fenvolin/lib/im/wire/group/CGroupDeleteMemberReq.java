/*
 * Holds a request to remove one member from a group as an immutable Wire message: the group id and
 * the removed uid, both UINT64 in Long fields, plus the unknown bytes, encoded through ADAPTER.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	剔除讨论组的成员请求
 */
public final class CGroupDeleteMemberReq extends Message<CGroupDeleteMemberReq, CGroupDeleteMemberReqBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupDeleteMemberReq> ADAPTER = new CGroupDeleteMemberReqAdapter();

	public static final Long DEFAULT_GID = Long.valueOf(0);
	public static final Long DEFAULT_DEL_UID = Long.valueOf(0);

	/**
	 *  讨论组ID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 1
	)
	public final Long gid;

	/**
	 *  被踢出的成员的UID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 2
	)
	public final Long del_uid;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CGroupDeleteMemberReq(Long gid, Long del_uid) {
		this(gid, del_uid, ByteString.EMPTY);
	}

	/**
	 * Both ids are stored as passed, null included; no range or presence check is made here.
	 */
	public CGroupDeleteMemberReq(Long gid, Long del_uid, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.gid = gid;
		this.del_uid = del_uid;
	}

	@Override
	public CGroupDeleteMemberReqBuilder newBuilder() {
		CGroupDeleteMemberReqBuilder builder = new CGroupDeleteMemberReqBuilder();
		builder.gid = gid;
		builder.del_uid = del_uid;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupDeleteMemberReq)) return false;
		CGroupDeleteMemberReq o = (CGroupDeleteMemberReq) other;
		// Internal.equals makes a null gid equal only to another null gid, and the same holds for
		// del_uid.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(gid, o.gid)
				&& Internal.equals(del_uid, o.del_uid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The result is cached in the inherited hashCode field after the first call; a
			// computed value of 0 is not cached and is recomputed each time.
			result = unknownFields().hashCode();
			result = result * 37 + (gid != null ? gid.hashCode() : 0);
			result = result * 37 + (del_uid != null ? del_uid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (gid != null) builder.append(", gid=").append(gid);
		if (del_uid != null) builder.append(", del_uid=").append(del_uid);
		// gid 9 with del_uid null prints "CGroupDeleteMemberReq{gid=9}", since only non-null
		// fields are appended.
		return builder.replace(0, 2, "CGroupDeleteMemberReq{").append('}').toString();
	}
}
