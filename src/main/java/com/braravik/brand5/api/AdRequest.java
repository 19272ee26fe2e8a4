/*
 * Fetches the ads and stores the raw answer text as a string preference under CACHE; a null result
 * leaves the earlier cache in place.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.braravik.brand5.util.PrefUtils;

import java.util.Map;

/** The home page's ads (a list of model.Advertise), kept for InitRequest.loadCache. */
public class AdRequest extends ApiRequest {

	static final String CACHE = "ad_cache";

	public AdRequest(Context context, Map params) {
		super(context, params);
	}

	@Override
	public String getUrl() {
		return "getAds.do";
	}

	@Override
	protected void onResult(Object data) {
		if (data != null) {
			PrefUtils.putString(CACHE, data.toString());
		}
	}
}
