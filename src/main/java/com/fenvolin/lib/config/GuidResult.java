/*
 * Parses the guid reply. optString turns missing keys into "", and a null JSON object leaves both
 * fields null.
 */
package com.fenvolin.lib.config;

import org.json.JSONObject;

public class GuidResult {

    public String suid;
    public String cuid;

    public static GuidResult parse(JSONObject guidJson) {
        GuidResult result = new GuidResult();
        if (guidJson != null) {
            result.suid = guidJson.optString("suid");
            result.cuid = guidJson.optString("cuid");
        }
        return result;
    }

}
