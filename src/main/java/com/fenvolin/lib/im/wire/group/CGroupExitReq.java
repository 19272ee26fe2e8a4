/*
 * Holds a request to leave a group as an immutable Wire message with a single UINT64 group id on
 * tag 1, plus the unknown bytes, encoded and decoded through ADAPTER.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	退出讨论组请求
 */
public final class CGroupExitReq extends Message<CGroupExitReq, CGroupExitReqBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupExitReq> ADAPTER = new CGroupExitReqAdapter();

	public static final Long DEFAULT_GID = Long.valueOf(0);

	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 1
	)
	public final Long gid;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Passes ByteString.EMPTY, so the request carries no extra bytes; a null gid stays null.
	 */
	public CGroupExitReq(Long gid) {
		this(gid, ByteString.EMPTY);
	}

	public CGroupExitReq(Long gid, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.gid = gid;
	}

	@Override
	public CGroupExitReqBuilder newBuilder() {
		CGroupExitReqBuilder builder = new CGroupExitReqBuilder();
		builder.gid = gid;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupExitReq)) return false;
		CGroupExitReq o = (CGroupExitReq) other;
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(gid, o.gid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// With unknown bytes hashing to U and gid 5, the result is U*37+5, because
			// Long.hashCode(5) is 5.
			result = result * 37 + (gid != null ? gid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (gid != null) builder.append(", gid=").append(gid);
		// A null gid leaves the builder empty and yields "CGroupExitReq{}"; gid 5 yields
		// "CGroupExitReq{gid=5}".
		return builder.replace(0, 2, "CGroupExitReq{").append('}').toString();
	}
}
