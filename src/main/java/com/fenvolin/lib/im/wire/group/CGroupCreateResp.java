/*
 * Holds the reply to group creation as an immutable Wire message: group id, name, notes, head
 * image, join type and share link on tags 1 to 6, plus the unknown bytes. ADAPTER handles the
 * protobuf encoding, and the other methods copy, compare, hash and print exactly these six fields
 * along with the unknown bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	创建讨论组响应
 */
public final class CGroupCreateResp extends Message<CGroupCreateResp, CGroupCreateRespBuilder> {

	private static final long serialVersionUID = 0L;
	public static final ProtoAdapter<CGroupCreateResp> ADAPTER = new CGroupCreateRespAdapter();

	/**
	 * These defaults are not filled in by the constructors, so a field that was never set is null
	 * here, not 0 or "".
	 */
	public static final Long DEFAULT_GID = Long.valueOf(0);
	public static final String DEFAULT_NAME = "";
	public static final String DEFAULT_NOTES = "";
	public static final String DEFAULT_HEADIMG = "";
	/**
	 * join_type is UINT32 held in an Integer, and gid is UINT64 held in a Long, so values past the
	 * signed range read back negative.
	 */
	public static final Integer DEFAULT_JOIN_TYPE = Integer.valueOf(0);
	public static final String DEFAULT_SHARE_URL = "";

	/**
	 * 	群ID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 1
	)
	public final Long gid;

	/**
	 *  群名称
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 2
	)
	public final String name;

	/**
	 *	群简介
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 3
	)
	public final String notes;

	/**
	 *	群头像
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 4
	)
	public final String headimg;

	/**
	 *	加入方式
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT32",
		tag = 5
	)
	public final Integer join_type;

	/**
	 *	群分享链接url
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 6
	)
	public final String share_url;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CGroupCreateResp(Long gid, String name, String notes, String headimg, Integer join_type, String share_url) {
		this(gid, name, notes, headimg, join_type, share_url, ByteString.EMPTY);
	}

	/**
	 * Unknown bytes passed here go into every re-encoding and take part in equals and hashCode, so
	 * two replies with the same six fields but different extra bytes are unequal.
	 */
	public CGroupCreateResp(Long gid, String name, String notes, String headimg, Integer join_type, String share_url, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.gid = gid;
		this.name = name;
		this.notes = notes;
		this.headimg = headimg;
		this.join_type = join_type;
		this.share_url = share_url;
	}

	@Override
	public CGroupCreateRespBuilder newBuilder() {
		CGroupCreateRespBuilder builder = new CGroupCreateRespBuilder();
		builder.gid = gid;
		builder.name = name;
		builder.notes = notes;
		builder.headimg = headimg;
		builder.join_type = join_type;
		builder.share_url = share_url;
		// Carrying unknownFields over keeps a round trip through the builder from losing bytes for
		// tags this class does not declare.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupCreateResp)) return false;
		CGroupCreateResp o = (CGroupCreateResp) other;
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(gid, o.gid)
				&& Internal.equals(name, o.name)
				&& Internal.equals(notes, o.notes)
				&& Internal.equals(headimg, o.headimg)
				&& Internal.equals(join_type, o.join_type)
				&& Internal.equals(share_url, o.share_url);
	}

	@Override
	public int hashCode() {
		// The hash is computed once and cached in the inherited hashCode field, which stays 0
		// until the first call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (gid != null ? gid.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (notes != null ? notes.hashCode() : 0);
			result = result * 37 + (headimg != null ? headimg.hashCode() : 0);
			result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
			result = result * 37 + (share_url != null ? share_url.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (gid != null) builder.append(", gid=").append(gid);
		if (name != null) builder.append(", name=").append(name);
		if (notes != null) builder.append(", notes=").append(notes);
		if (headimg != null) builder.append(", headimg=").append(headimg);
		if (join_type != null) builder.append(", join_type=").append(join_type);
		if (share_url != null) builder.append(", share_url=").append(share_url);
		// For gid 7 and share_url "u" the string is ", gid=7, share_url=u" before the replace, and
		// "CGroupCreateResp{gid=7, share_url=u}" after it.
		return builder.replace(0, 2, "CGroupCreateResp{").append('}').toString();
	}
}
