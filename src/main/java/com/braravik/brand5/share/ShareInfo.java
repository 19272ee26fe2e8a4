/*
 * Mutable holder for one share's settings, filled by callers and passed in through
 * ShareAuth.setParams. ShareAuth compares shareType with its two known type values and writes the
 * stored token into token. Every String field except type starts non-null.
 */
package com.braravik.brand5.share;

import com.android.internal.util.Predicate;

public class ShareInfo {
	public String shareType = "";
	public String id = "";
	public String imageStr = "";
	public String type;
	public String function = "";
	public String url = "";
	public int imageId = 0;
	public int fromJump = -1;
	public int index;
	public boolean dismissOnShare = false;


	public String token = "";
	public String content = "";
	public String channel = "";
	public String extra = "";

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Prints only the first eight fields; token, content, channel, extra, index and dismissOnShare
	 * are left out.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[shareType=").append(shareType).append(", id=").append(id)
				.append(", imageStr").append(imageStr).append(", type=")
				.append(type).append(", fun=").append(function).append(", url=")
				.append(url).append(", imageId=").append(imageId)
				.append(", fromJump=").append(fromJump).append("]");
		return sb.toString();
	}
}
