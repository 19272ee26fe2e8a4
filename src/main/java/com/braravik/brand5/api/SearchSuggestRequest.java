/*
 * Asks searchSuggest.do for suggestions and reads the answer as a JSON array of SuggestionItem.
 * History entries come mixed in the same list.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.model.SuggestionItem;

import java.util.ArrayList;
import java.util.Map;

/** The suggestions for a keyword, with the user's earlier searches (type "history"); an ArrayList. */
public class SearchSuggestRequest extends ApiRequest {

	public SearchSuggestRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "searchSuggest.do";
	}

	@Override
	protected ArrayList<SuggestionItem> parse(Object result) throws Exception {
		// Copied into an ArrayList so the declared result type is a concrete list.
		return new ArrayList<SuggestionItem>(JSON.parseArray(String.valueOf(result), SuggestionItem.class));
	}
}
