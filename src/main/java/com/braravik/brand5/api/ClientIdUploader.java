/*
 * Any reply counts as success. onResult sets the in-memory flag for this run and the stored
 * has_send_client_id flag that lasts across runs. This class only records the flags and never
 * reads them itself.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.util.PrefUtils;

import java.util.Map;

/** Sends the push client id (clientID) to the server; once taken, it is not sent again. */
public class ClientIdUploader extends ApiRequest {

	public ClientIdUploader(Context context, Map params) {
		super(context, params);
	}

	@Override
	public String getUrl() {
		return "uploadClientId.do";
	}

	public void upload() {
		// upload is a public name for send, which comes from the base class.
		send();
	}

	@Override
	protected void onResult(Object data) {
		AppContext.clientReady = true;
		PrefUtils.putBoolean("has_send_client_id", true);
	}
}
