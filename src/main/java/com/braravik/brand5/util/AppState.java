/*
 * Keeps the launched flag plus helpers for the filter panel, jump URLs and the soft keyboard.
 * Filter data is stored as JSON under FILTER_CACHE through PrefUtils. loadFilterCache and
 * parseFilterData turn it back into a FilterData, and computeFilterKey reduces that to an int
 * which changes when the selection does. buildUrl and parseJumpTarget build and read jump queries
 * under the app's scheme.
 */
package com.braravik.brand5.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.jump.JumpTarget;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.FilterItem;

/**
 * The top-level pages' run state and helpers: whether the app was launched (opened and reported),
 * the filter panel's stored data (kept by InitRequest as "filter_cache", JSON of a FilterData) and
 * its key, jump URLs, the soft keyboard.
 */
public class AppState {

	public static final String FILTER_CACHE = "filter_cache";

	/** The scheme of the app's jump URLs. */
	public static final String JUMP_SCHEME = "jinribanjia";

	private static boolean launched = false;

	public static boolean isLaunched() {
		return launched;
	}

	public static void setLaunched(boolean value) {
		launched = value;
	}

	/** The stored filter data (JSON), "" when there is none yet. */
	public static String loadFilterCache() {
		String json = PrefUtils.getString(FILTER_CACHE);
		// A null from the store becomes "", so the result can go straight to parseFilterData.
		return json == null ? "" : json;
	}

	public static void saveFilterCache(String json) {
		PrefUtils.putString(FILTER_CACHE, json);
	}

	/** Filter data from its JSON; empty filter data (no items) when there is none or it is broken. */
	public static FilterData parseFilterData(String json) {
		FilterData data = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				data = JSON.parseObject(json, FilterData.class);
			} catch (Exception e) {
				data = null;
			}
		}
		// Empty, null or unparsable JSON all give a new FilterData, so callers never get null.
		return data != null ? data : new FilterData();
	}

	/**
	 * Tells one state of the filter from another: the same items with the same selections, price
	 * range and radio give the same key.
	 */
	public static int computeFilterKey(FilterData data) {
		if (data == null) {
			return 0;
		}
		// Built like String.hashCode: start from 17 plus the radio, then for each item multiply by
		// 31 and add its key, its id and its selected flag. int overflow wraps around. Item order
		// counts, so the same items in another order give another key.
		int key = 17 + data.radio;
		if (data.items != null) {
			for (FilterItem item : data.items) {
				key = key * 31 + (item.key == null ? 0 : item.key.hashCode());
				key = key * 31 + (item.id == null ? 0 : item.id.hashCode());
				key = key * 31 + (item.selected ? 1 : 0);
			}
		}
		// With no price range the key ends after the items. A range whose two prices are both null
		// still changes the key, because each adds 0 after a multiply by 31.
		if (data.priceRange != null) {
			key = key * 31 + (data.priceRange.minPrice == null ? 0 : data.priceRange.minPrice.hashCode());
			key = key * 31 + (data.priceRange.maxPrice == null ? 0 : data.priceRange.maxPrice.hashCode());
		}
		return key;
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static boolean isKeyboardShown(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && view != null && imm.isActive(view);
	}

	/**
	 * A jump URL of the app for a jump query ("type=..&id=.."); withCommonParams adds the request
	 * layer's common parameters.
	 */
	public static String buildUrl(String query, boolean withCommonParams) {
		String url = JUMP_SCHEME + "://?" + query;
		if (withCommonParams) {
			// An empty common-parameter string leaves a trailing "&".
			url += "&" + AppContext.getCommonParams(com.braravik.brand5.utils.AppUtil.getAppContext());
		}
		return url;
	}

	/** The target a jump query names (outer: it came from outside the app), or null for none. */
	public static JumpTarget parseJumpTarget(String query, boolean outer) {
		if (TextUtils.isEmpty(query)) {
			return null;
		}
		JumpTarget target = new JumpTarget();
		target.query = query;
		target.outer = outer;
		com.braravik.brand5.jump.JumpInfo info = target.toJumpInfo();
		// A query the jump layer cannot read gives null, just as an empty one does.
		if (info == null) {
			return null;
		}
		target.type = info.type;
		target.id = info.id;
		target.title = info.title;
		target.url = info.url;
		return target;
	}
}
