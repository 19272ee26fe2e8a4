/*
 * Only names the endpoint. Nothing is overridden beyond getUrl, so the base class's handling
 * carries the answer to the given message.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import java.util.Map;

/** Cancels a product (id) from the user's favourites. */
public class FavoriteCancelRequest extends ApiRequest {

	public FavoriteCancelRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "cancelFavorite.do";
	}
}
