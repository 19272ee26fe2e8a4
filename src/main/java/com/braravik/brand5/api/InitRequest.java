/*
 * Keeps the start-up answer and the ad list in static fields that are filled from the preferences.
 * onResult stores the raw answer and saves its filterData apart through AppState. It then calls
 * loadCache, so the fields match the stored text before ready is set and the listener runs.
 * loadCache can also be called directly to use the last run's data before the server answers;
 * until either happens, every field keeps its default of off and empty.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.model.Advertise;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.PrefUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start-up data: whether the home page's ad strip (promotion) is on and the filter panel's
 * data. Kept across runs ("init_cache"; the filter data as AppState's filter cache); the listener
 * hears when it arrives. The ads themselves come from AdRequest; loadCache reads both.
 */
public class InitRequest extends ApiRequest {

	static final String CACHE = "init_cache";

	private static InitListener listener;
	/**
	 * Static and never stored, so it is false at every start until an object answer arrives, even
	 * when an earlier run left a cache.
	 */
	private static boolean ready = false;
	private static boolean promotionEnabled = false;
	/**
	 * Never null: loadCache replaces a missing or unreadable ad cache with an empty list.
	 */
	private static List<Advertise> advertises = new ArrayList<Advertise>();

	public InitRequest(Context context, Map params) {
		super(context, params);
	}

	@Override
	public String getUrl() {
		return "init.do";
	}

	@Override
	protected void onResult(Object data) {
		if (data instanceof JSONObject) {
			JSONObject json = (JSONObject) data;
			PrefUtils.putString(CACHE, json.toString());
			// A missing filterData leaves the earlier filter cache as it was.
			JSONObject filter = json.optJSONObject("filterData");
			if (filter != null) {
				AppState.saveFilterCache(filter.toString());
			}
			// Runs before ready is set, so a listener that reads isPromotionEnabled or
			// getAdvertises sees the new values.
			loadCache();
			ready = true;
			if (listener != null) {
				listener.onInitFinished();
			}
		}
	}

	public static void setListener(InitListener l) {
		listener = l;
	}

	/** Reads the kept start-up data and ads. */
	public static void loadCache() {
		String init = PrefUtils.getString(CACHE);
		// With no stored answer, promotionEnabled keeps its current value; unreadable stored text
		// turns it off.
		if (!TextUtils.isEmpty(init)) {
			try {
				promotionEnabled = new JSONObject(init).optBoolean("promotion");
			} catch (Exception e) {
				promotionEnabled = false;
			}
		}
		String ads = PrefUtils.getString(AdRequest.CACHE);
		List<Advertise> list = null;
		if (!TextUtils.isEmpty(ads)) {
			try {
				list = JSON.parseArray(ads, Advertise.class);
			} catch (Exception e) {
				list = null;
			}
		}
		// The ad cache is only read here. Missing or broken ad text gives an empty list.
		advertises = list != null ? list : new ArrayList<Advertise>();
	}

	/** True once this run's start-up data has arrived. */
	public static boolean isReady() {
		return ready;
	}

	public static boolean isPromotionEnabled() {
		return promotionEnabled;
	}

	public static boolean hasAdvertise() {
		// Example: promotion true with an empty ad list gives false, so the strip needs both the
		// switch and at least one ad.
		return promotionEnabled && !advertises.isEmpty();
	}

	public static List<Advertise> getAdvertises() {
		return advertises;
	}
}
