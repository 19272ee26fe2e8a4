/*
 * Holds a group-creation request as an immutable Wire protobuf message with nine optional fields
 * on tags 1 to 9, plus any unknown fields kept as raw bytes. ADAPTER does the encoding and
 * decoding, the constructors only store values, and newBuilder copies them out for edits; equals,
 * hashCode and toString all cover the same nine fields and the unknown bytes.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * 	创建讨论组请求
 */
public final class CGroupCreateReq extends Message<CGroupCreateReq, CGroupCreateReqBuilder> {

	private static final long serialVersionUID = 0L;
	/**
	 * The constructor passes this shared adapter to super, so every instance encodes and decodes
	 * through the same object.
	 */
	public static final ProtoAdapter<CGroupCreateReq> ADAPTER = new CGroupCreateReqAdapter();

	/**
	 * The constructors never apply these DEFAULT_ values: a field passed as null stays null, and
	 * toString leaves it out.
	 */
	public static final String DEFAULT_NAME = "";
	public static final String DEFAULT_NOTES = "";
	public static final String DEFAULT_HEADIMG = "";
	public static final Double DEFAULT_LATITUDE = Double.valueOf(0);
	public static final Double DEFAULT_LONGITUDE = Double.valueOf(0);
	/**
	 * join_type, maxmember and official are UINT32 on the wire but held in Integer, so wire values
	 * above 2147483647 read back negative; owner_uid is UINT64 in a Long in the same way.
	 */
	public static final Integer DEFAULT_JOIN_TYPE = Integer.valueOf(0);
	public static final Long DEFAULT_OWNER_UID = Long.valueOf(0);
	public static final Integer DEFAULT_MAXMEMBER = Integer.valueOf(0);
	public static final Integer DEFAULT_OFFICIAL = Integer.valueOf(0);

	/**
	 *  讨论组名称
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 1
	)
	public final String name;

	/**
	 *  群简介
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 2
	)
	public final String notes;

	/**
	 *  群头像
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
		tag = 3
	)
	public final String headimg;

	/**
	 *  群地址的纬度
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
		tag = 4
	)
	public final Double latitude;

	/**
	 *  群地址的经度
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
		tag = 5
	)
	public final Double longitude;

	/**
	 *  加入方式
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT32",
		tag = 6
	)
	public final Integer join_type;

	/**
	 *  群主UID
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT64",
		tag = 7
	)
	public final Long owner_uid;

	/**
	 *  群人数上限
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT32",
		tag = 8
	)
	public final Integer maxmember;

	/**
	 *  是否官方群
	 */
	@WireField(
		adapter = "com.squareup.wire.ProtoAdapter#UINT32",
		tag = 9
	)
	public final Integer official;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CGroupCreateReq(String name, String notes, String headimg, Double latitude, Double longitude, Integer join_type, Long owner_uid, Integer maxmember, Integer official) {
		this(name, notes, headimg, latitude, longitude, join_type, owner_uid, maxmember, official, ByteString.EMPTY);
	}

	/**
	 * Keeping unknownFields means tags a decoder met but this class does not declare are written
	 * back out on re-encoding; each argument is stored as given, null included.
	 */
	public CGroupCreateReq(String name, String notes, String headimg, Double latitude, Double longitude, Integer join_type, Long owner_uid, Integer maxmember, Integer official, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.name = name;
		this.notes = notes;
		this.headimg = headimg;
		this.latitude = latitude;
		this.longitude = longitude;
		this.join_type = join_type;
		this.owner_uid = owner_uid;
		this.maxmember = maxmember;
		this.official = official;
	}

	@Override
	public CGroupCreateReqBuilder newBuilder() {
		CGroupCreateReqBuilder builder = new CGroupCreateReqBuilder();
		builder.name = name;
		builder.notes = notes;
		builder.headimg = headimg;
		builder.latitude = latitude;
		builder.longitude = longitude;
		builder.join_type = join_type;
		builder.owner_uid = owner_uid;
		builder.maxmember = maxmember;
		builder.official = official;
		// Without this copy, a message rebuilt from the builder would silently drop the unknown
		// bytes.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof CGroupCreateReq)) return false;
		CGroupCreateReq o = (CGroupCreateReq) other;
		// Internal.equals treats two nulls as equal and null against a value as unequal; latitude
		// and longitude go through Double.equals, so NaN equals NaN but 0.0 differs from -0.0.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(name, o.name)
				&& Internal.equals(notes, o.notes)
				&& Internal.equals(headimg, o.headimg)
				&& Internal.equals(latitude, o.latitude)
				&& Internal.equals(longitude, o.longitude)
				&& Internal.equals(join_type, o.join_type)
				&& Internal.equals(owner_uid, o.owner_uid)
				&& Internal.equals(maxmember, o.maxmember)
				&& Internal.equals(official, o.official);
	}

	@Override
	public int hashCode() {
		// hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
		// message whose hash really is 0 recomputes it on every call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step multiplies by 37 and adds the next field's hash, with null counting as 0,
			// so field order changes the result; overflow wraps in int arithmetic.
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (notes != null ? notes.hashCode() : 0);
			result = result * 37 + (headimg != null ? headimg.hashCode() : 0);
			result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
			result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
			result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
			result = result * 37 + (owner_uid != null ? owner_uid.hashCode() : 0);
			result = result * 37 + (maxmember != null ? maxmember.hashCode() : 0);
			result = result * 37 + (official != null ? official.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (name != null) builder.append(", name=").append(name);
		if (notes != null) builder.append(", notes=").append(notes);
		if (headimg != null) builder.append(", headimg=").append(headimg);
		if (latitude != null) builder.append(", latitude=").append(latitude);
		if (longitude != null) builder.append(", longitude=").append(longitude);
		if (join_type != null) builder.append(", join_type=").append(join_type);
		if (owner_uid != null) builder.append(", owner_uid=").append(owner_uid);
		if (maxmember != null) builder.append(", maxmember=").append(maxmember);
		if (official != null) builder.append(", official=").append(official);
		// Every present field was appended with a leading ", ", and replacing the first two
		// characters removes the surplus one: name "a" and official 1 give
		// "CGroupCreateReq{name=a, official=1}", and with all fields null replace clamps to the
		// empty builder and yields "CGroupCreateReq{}".
		return builder.replace(0, 2, "CGroupCreateReq{").append('}').toString();
	}
}
