/*
 * Receives a response as a JSONObject; handle returns a boolean.
 */
package com.fenvolin.jsbridge.callback;

import org.json.JSONObject;

public interface JsonCallback {

    boolean handle(JSONObject respondData);

}
