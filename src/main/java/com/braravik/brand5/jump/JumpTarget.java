/*
 * Carries a jump in one of three forms and converts them in a fixed order: a query wins over
 * everything, then an action code, then a plain type. With none of these set, toJumpInfo returns
 * null.
 */
package com.braravik.brand5.jump;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Where a push, a link or a page sends the user, in the older pages' form: either a jump query
 * ("type=..&id=..&title=..", as JumpExecutorFactory.parseUrl reads it; outer: it came from outside
 * the app) or type/id/title/url set by hand, or an older action (action >= 0: the compat codes of
 * JumpExecutorFactory.toCompatJumpInfo, e.g. 5 = web page) with its params (url and title when
 * none are given). JumpHandler turns it into a JumpInfo.
 */
public class JumpTarget implements Serializable {
	public int type = -1;
	public int action = -1;
	public String id;
	public String url;
	public String title;
	public ArrayList<String> params;
	public String query;
	public boolean outer;
	/** Where it came from (JumpInfo.JUMP_FROM_*): the app unless a push or link says otherwise. */
	public int from = JumpInfo.JUMP_FROM_APP;

	/** The JumpInfo this target stands for, or null when it names no jump. */
	public JumpInfo toJumpInfo() {
		JumpInfo info;
		// A query ignores every other field, including from; only outer changes the parsed info's
		// source, and only when parsing gave an info.
		if (query != null) {
			info = JumpExecutorFactory.parseUrl(query);
			if (info != null && outer) {
				info.fromType = JumpInfo.JUMP_FROM_OUTERLINK;
			}
			return info;
		}
		info = new JumpInfo();
		info.fromType = from;
		if (action >= 0) {
			info.type = action;
			info.id = id;
			info.extParams = params;
			// With no params, the compat list gets url and then title, each null turned into "",
			// so it always has exactly those two entries.
			if (info.extParams == null) {
				info.extParams = new ArrayList<String>();
				info.extParams.add(url == null ? "" : url);
				info.extParams.add(title == null ? "" : title);
			}
			return JumpExecutorFactory.toCompatJumpInfo(info);
		}
		// Both type and action default to -1, so a target with neither set names no jump.
		if (type < 0) {
			return null;
		}
		info.type = type;
		info.id = id;
		info.url = url;
		info.title = title;
		return info;
	}
}
