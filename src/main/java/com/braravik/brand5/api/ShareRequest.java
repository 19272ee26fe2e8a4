/*
 * Only names share.do. All the share fields travel as the request params, and the reply is handled
 * by the base class.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/**
 * Posts a share to QQ zone or Weibo through the server (thirdplatform qq / sina, kdtoken the
 * platform's token, title, content, imgUrl, url): the call the newer share page makes too.
 */
public class ShareRequest extends ApiRequest {

	public ShareRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "share.do";
	}
}
