/*
 * Only names the endpoint. It overrides neither parse nor onResult, so the answer is handled as
 * the base class does it and reaches the given message.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/** Adds a product (id) to the user's favourites. */
public class FavoriteAddRequest extends ApiRequest {

	public FavoriteAddRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "addFavorite.do";
	}
}
