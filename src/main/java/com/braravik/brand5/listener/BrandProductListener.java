package com.braravik.brand5.listener;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/**
 * What a page holding fragment.GridProductListFragment supplies: the parameters of each list, the
 * request that loads a page of it, and a look at every answer the list accepted.
 */
public interface BrandProductListener {

	/** The request parameters of the list at that position (a pager tab, or 0). */
	Map<String, String> getParams(int position);

	/**
	 * Sends the list request; its answer (the result, or an ErrorInfo) comes back as the message's
	 * obj. Returns the request's path, the refer of the pages opened from the list.
	 */
	String createRequest(Context context, Map<String, String> params, Message message);

	/** Called with every answer the list accepted, empty or not. */
	void onResponse(int requestCode, Object result);
}
