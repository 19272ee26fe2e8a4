/*
 * Declares a remote API call, bound through the @Api annotation to getSimpleThemeData version 1.0
 * in scope vgate, that takes a theme code in a serializable request and hands back a
 * SplashConfigResult through a VapCallback; setThemeCode returns the request so calls can be
 * chained.
 */
package com.jalnelix.android.lib.splash.vap.api;

import com.jalnelix.android.lib.splash.vap.api.model.SplashConfigResult;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.BaseRequest;
import com.qualator.network.vap.core.VapCallback;

import java.io.Serializable;

public interface VGateService {

    @Api(name = "getSimpleThemeData", version = "1.0", scope = "vgate")
    void requestSplashTheme(SplashConfigRequest splashConfigRequest, VapCallback<SplashConfigResult> callback);

    class SplashConfigRequest extends BaseRequest implements Serializable {
        String themeCode;

        public String getThemeCode() {
            return themeCode;
        }

        public SplashConfigRequest setThemeCode(String themeCode) {
            this.themeCode = themeCode;
            return this;
        }
    }
}
