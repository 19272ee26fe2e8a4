/*
 * Only names the clear endpoint and overrides no parsing, so the base class's handling carries the
 * reply to the message.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/** Clears the user's search history on the server. */
public class SearchHistoryRequest extends ApiRequest {

	public SearchHistoryRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "clearSearchHistory.do";
	}
}
