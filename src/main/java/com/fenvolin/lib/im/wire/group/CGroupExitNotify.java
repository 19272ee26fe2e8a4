/*
 * Holds a notice that a user left a group on their own, carrying the group id and the leaving uid
 * as UINT64 in Long fields, plus the unknown bytes, encoded and decoded by ADAPTER.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	某人主动退出讨论组通知
 */
public final class CGroupExitNotify extends Message<CGroupExitNotify, CGroupExitNotifyBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupExitNotify> ADAPTER = new CGroupExitNotifyAdapter();

	public static final Long DEFAULT_GID = Long.valueOf(0);
	public static final Long DEFAULT_EXIT_UID = Long.valueOf(0);

	/**
	 *  讨论组id
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 1
	)
	public final Long gid;

	/**
	 *  退出的UID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 2
	)
	public final Long exit_uid;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CGroupExitNotify(Long gid, Long exit_uid) {
		this(gid, exit_uid, ByteString.EMPTY);
	}

	/**
	 * Both ids are stored as given, null included; the DEFAULT_ zeros are not substituted.
	 */
	public CGroupExitNotify(Long gid, Long exit_uid, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.gid = gid;
		this.exit_uid = exit_uid;
	}

	@Override
	public CGroupExitNotifyBuilder newBuilder() {
		CGroupExitNotifyBuilder builder = new CGroupExitNotifyBuilder();
		builder.gid = gid;
		// The builder's field for this value is named exitUid, while the message field is
		// exit_uid.
		builder.exitUid = exit_uid;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupExitNotify)) return false;
		CGroupExitNotify o = (CGroupExitNotify) other;
		// A notice equals another only if the unknown bytes, gid and exit_uid all match, with null
		// matching only null.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(gid, o.gid)
				&& Internal.equals(exit_uid, o.exit_uid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (gid != null ? gid.hashCode() : 0);
			// Field order matters: swapping the gid and exit_uid values changes the hash, because
			// gid is multiplied by 37 once more.
			result = result * 37 + (exit_uid != null ? exit_uid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (gid != null) builder.append(", gid=").append(gid);
		if (exit_uid != null) builder.append(", exit_uid=").append(exit_uid);
		// gid 4 and exit_uid 8 print as "CGroupExitNotify{gid=4, exit_uid=8}" after the leading ",
		// " is replaced.
		return builder.replace(0, 2, "CGroupExitNotify{").append('}').toString();
	}
}
