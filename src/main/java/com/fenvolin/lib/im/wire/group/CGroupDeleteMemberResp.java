/*
 * An empty reply to a member-removal request, with no declared fields, so its unknown bytes are
 * the only state, and ADAPTER does the encoding.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * 	剔除讨论组的成员响应
 */
public final class CGroupDeleteMemberResp extends Message<CGroupDeleteMemberResp, CGroupDeleteMemberRespBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupDeleteMemberResp> ADAPTER = new GroupDeleteMemberRespAdapter();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CGroupDeleteMemberResp() {
		this(ByteString.EMPTY);
	}

	public CGroupDeleteMemberResp(ByteString unknownFields) {
		super(ADAPTER, unknownFields);
	}

	@Override
	public CGroupDeleteMemberRespBuilder newBuilder() {
		CGroupDeleteMemberRespBuilder builder = new CGroupDeleteMemberRespBuilder();
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		// Two replies are equal exactly when their unknown bytes are equal; two freshly built
		// replies with ByteString.EMPTY compare equal.
		return other instanceof CGroupDeleteMemberResp
		        && unknownFields().equals(((CGroupDeleteMemberResp) other).unknownFields());
	}

	@Override
	public int hashCode() {
		// Not cached, since hashing the unknown bytes is the whole computation.
		return unknownFields().hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The builder is empty, so replace(0, 2, ...) clamps to length 0 and the result is always
		// "CGroupDeleteMemberResp{}".
		return builder.replace(0, 2, "CGroupDeleteMemberResp{").append('}').toString();
	}
}
