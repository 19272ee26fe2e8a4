/*
 * Fetches the SDK config from UrlConfig.confUrl with a ScreenPayload and parses the response body
 * into a SwitchModel.
 */
package com.fenvolin.lib.analysis.request;

import android.content.Context;

import com.fenvolin.lib.analysis.SwitchModel;
import com.fenvolin.lib.analysis.UrlConfig;
import com.fenvolin.lib.analysis.parser.ConfigParser;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.payload.ScreenPayload;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.PrefsUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends ParsedRequest<SwitchModel> {
    public ConfigRequest(Map params, ResponseListener<SwitchModel> listener) {
        super(params, listener);
    }

    /**
     * Saves the raw body under "key_config" before parsing, so the copy is kept even if
     * ConfigParser then throws. ConfigManager.loadLocalConfig reads this key when offline or after
     * a request error.
     */
    protected SwitchModel parseConfig(JSONObject bodyJson) throws JSONException {
        PrefsUtil.putString(IdentityUtil.appContext, "key_config", bodyJson.toString());
        ConfigParser parser = new ConfigParser();
        return parser.parse(bodyJson);
    }

    @Override
    protected SwitchModel parseBody(JSONObject bodyJson) throws JSONException {
        return parseConfig(bodyJson);
    }

    @Override
    protected BasePayload createBuilder(Context context) {
        return new ScreenPayload(context, UrlConfig.confUrl);
    }
}
