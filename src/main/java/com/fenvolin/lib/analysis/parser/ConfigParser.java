/*
 * Turns the config response JSON into a SwitchModel. The three switches come from the "result"
 * object. Each entry of its "apm" array becomes a SampleRule stored under that entry's "key".
 */
package com.fenvolin.lib.analysis.parser;

import com.fenvolin.lib.analysis.SampleRule;
import com.fenvolin.lib.analysis.SwitchModel;
import com.fenvolin.lib.analysis.network.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
    public SwitchModel parse(JSONObject json) throws JSONException {
        JSONObject result = json.optJSONObject("result");
        SwitchModel switchModel = new SwitchModel();
        switchModel.autoreportSwitch = JsonUtils.getInt(result, "autoreport_switch");
        switchModel.sdkSwitch = JsonUtils.getInt(result, "sdk_switch");
        switchModel.crashSwitch = JsonUtils.getInt(result, "crash_switch");

        // reportLevel is not read here, so it keeps SwitchModel's default of 4. When two entries
        // share a key, the later one replaces the earlier in the map.
        JSONArray array = JsonUtils.getJsonArray(result, "apm");
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject rule = array.getJSONObject(i);
            SampleRule rl = new SampleRule();
            rl.level = JsonUtils.getInt(rule, "level");
            rl.enabled = JsonUtils.getBoolean(rule, "isOpen");
            rl.rate = JsonUtils.getInt(rule, "simpleRate");
            switchModel.rules.put(JsonUtils.getString(rule, "key"), rl);
        }
        return switchModel;
    }
}
