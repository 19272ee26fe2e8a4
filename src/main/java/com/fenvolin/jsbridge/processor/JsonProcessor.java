/*
 * Turns a JSONObject of parameters into a result JSONObject.
 */
package com.fenvolin.jsbridge.processor;

import org.json.JSONObject;

public interface JsonProcessor {

    JSONObject process(JSONObject parameters);

}
