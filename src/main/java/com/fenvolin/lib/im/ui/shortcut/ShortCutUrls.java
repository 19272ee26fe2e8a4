/*
 * Maps this screen's list, add, delete and message-data endpoints onto ApiUrls; getUploadUrl
 * returns the delete address.
 */
package com.fenvolin.lib.im.ui.shortcut;

import com.fenvolin.lib.im.ApiUrls;

public class ShortCutUrls {

	public static String getBaseUrl() {
		return ApiUrls.getQuickReplyListUrl();
	}

	public static String getChatUrl() {
		return ApiUrls.getQuickReplyAddUrl();
	}

	public static String getUploadUrl() {
		return ApiUrls.getQuickReplyDelUrl();
	}
	
	public static String getPollUrl() {
		return ApiUrls.getQuickReplySetMsgDataUrl();
	}
	
}
