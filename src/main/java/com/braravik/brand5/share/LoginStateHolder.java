/*
 * Keeps one shared session in a static field and turns it into a ShareAuth request when start()
 * runs. setSession must come first, because start and logout do nothing while session is null.
 */
package com.braravik.brand5.share;

import android.content.Intent;

import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.utils.AppUtil;

/**
 * The older pages' share in progress (session): start() hands it to ShareAuth; with a valid token
 * of its platform the older share page opens, else ShareAuth's sign-in page. logout() forgets the
 * platform's token. One name each: session (older copies: current), setSession (setShareInfo).
 */
public class LoginStateHolder {

	public static LoginSession session = null;

	public static void setSession(LoginSession s) {
		session = s;
	}

	public static void start() {
		if (session == null) {
			return;
		}
		boolean qzone = "Qzone_type".equals(session.type);
		// Any type other than "Qzone_type" reads the Weibo keys, here and in logout().
		session.nickname = PrefUtils.getString(qzone ? "QzoneNickName" : "WeiboNickName");
		session.avatar = PrefUtils.getString(qzone ? "QzoneHeadPortrait" : "WeiboPortrait");
		ShareInfo info = new ShareInfo();
		// ShareAuth tells the platforms apart by these two literals.
		info.shareType = qzone ? "Qzone_type" : "weibo_type".equals(session.type) ? "weibo_type" : session.type;
		info.content = session.content;
		info.url = session.url;
		info.imageStr = session.imageUrl;
		info.imageId = session.iconRes;
		info.fromJump = session.state;
		// ShareAuth gets the info before the token check, so both the sign-in branch and the share
		// page find it set.
		ShareAuth.setParams(info);
		if (!ShareAuth.hasValidToken()) {
			ShareAuth.startLogin();
			return;
		}
		Intent i = new Intent();
		i.setClassName(AppUtil.getAppContext(), "com.braravik.brand5.ShareActivity");
		i.putExtra("shareType", info.shareType);
		// NEW_TASK is required because the start comes from the application context rather than
		// from an Activity. CLEAR_TOP drops anything stacked above an existing ShareActivity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppUtil.getAppContext().startActivity(i);
	}

	/** The platform's sign-in is no longer valid: its token goes. */
	public static void logout() {
		if (session == null) {
			return;
		}
		if ("Qzone_type".equals(session.type)) {
			PrefUtils.putString("QzoneToken", "");
			PrefUtils.putLong("QzoneTokenStartTime", 0);
		} else {
			PrefUtils.putString("WeiboToken", "");
			PrefUtils.putLong("WeiboTokenStartTime", 0);
		}
	}
}
