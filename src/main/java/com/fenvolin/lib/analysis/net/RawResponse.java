/*
 * Holds the JSON of a successful server answer for the result listener to read.
 */
package com.fenvolin.lib.analysis.net;

import org.json.JSONObject;

/**
 * A server answer whose status block said success.
 */
public class RawResponse {

	private final JSONObject json;

	public RawResponse(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}
}
