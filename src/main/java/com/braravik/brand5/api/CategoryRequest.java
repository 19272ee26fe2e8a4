/*
 * Downloads the category list and stores its raw JSON text in the preferences under CACHE. It then
 * hands the listener the list as reread from that stored text. loadCategories works at any time,
 * even before the first download, and never returns an empty list.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.util.PrefUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The channel menu's categories, kept across runs ("category_cache"); the listener hears when
 * they arrive.
 */
public class CategoryRequest extends ApiRequest {

	static final String CACHE = "category_cache";

	/**
	 * Static, so the whole app has one listener; setListener(null) stops notifications.
	 */
	private static CategoryListener listener;

	public CategoryRequest(Context context, Map params) {
		super(context, params);
	}

	@Override
	public String getUrl() {
		return "getCategories.do";
	}

	@Override
	protected void onResult(Object data) {
		// An answer that is not a JSON array is ignored: the cache keeps its old text and the
		// listener is not called.
		if (data instanceof JSONArray) {
			PrefUtils.putString(CACHE, data.toString());
			if (listener != null) {
				// Reparsed from the text just saved rather than from data, so the listener sees
				// exactly what a later loadCategories returns.
				listener.onCategoriesLoaded(loadCategories(context));
			}
		}
	}

	public static void setListener(CategoryListener l) {
		listener = l;
	}

	/** The kept categories; before any arrived, only the default one ("全部"). */
	public static List<Category> loadCategories(Context context) {
		String json = PrefUtils.getString(CACHE);
		List<Category> list = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				list = JSON.parseArray(json, Category.class);
			} catch (Exception e) {
				list = null;
			}
		}
		// Example: a cached "[]" parses to an empty list, which is replaced by the single default
		// category.
		if (list == null || list.isEmpty()) {
			list = new ArrayList<Category>();
			list.add(ChannelSelection.defaultCategory());
		}
		return list;
	}
}
