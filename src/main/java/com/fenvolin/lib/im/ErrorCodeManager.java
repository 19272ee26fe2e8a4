/*
 * Turns numeric IM error codes into user-facing text using a JSON table cached in the IM prefs.
 * checkUpdate refreshes that table from a remote JSON file at most once per IM_ONE_DAY_MS, and
 * saveErrorCodes stores the table and its timestamp together. getErrorMessage checks for a network
 * problem first, then for a logged-out user, and only then looks the code up in the cached table,
 * falling back to a generic text that includes the code.
 */
package com.fenvolin.lib.im;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.request.UrlRequest;
import com.fenvolin.net.response.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ErrorCodeManager {

    public static String getErrorMessage(int code) {
        // Codes above 500000 are clamped, so 500123 looks up key "500000" and any fallback text
        // also shows 500000.
        if (code > 500000) {
            code = 500000;
        }
        String errorMessage;
        // Codes 0, 1 and 2 get the same network message as having no connectivity.
        if (!NetworkUtils.isNetworkAvailable(ImSdk.getInstance().getContext()) || code == 0 || code == 1 || code == 2) {
            errorMessage = "网络似乎存在问题，请检查后重试";
        } else if (IMSessionManager.getInstance().isLoggedOutUser()){
            //用户未登录状态
            errorMessage = "用户未登录，当前操作不可用";
        }else {
            errorMessage = loadErrorCode(ImSdk.getInstance().getContext(), code + "");
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "服务器请求错误：" + code;
            }
        }
        return errorMessage;
    }

    public static void checkUpdate(Context context) {
        long lastUpdated = ImHelper.getImInfoPrefs().getLong("last_update_time");
        // Math.abs makes a stored time in the future, for example after the clock was moved back,
        // also count as stale, so the fetch still happens.
        if (Math.abs(System.currentTimeMillis() - lastUpdated) >= IMConstants.ONE_DAY_MS) {
            UrlRequest request = new UrlRequest(context, "https://im.shop.example/entry/error_code.json");
            HttpExecManager.execute(request, new JsonResponseHandler() {
                @Override
                public void onJsonObject(NetRequest request, int statusCode, Header[] headers, JSONObject result) {
                    saveErrorCodes(context, result.toString());
                    log.debug("obtain error code success:" + result.toString());
                }

                @Override
                public void onFailure(NetRequest request, int statusCode, Header[] headers, String responseString, Throwable error) {
                    log.error("obtain error code error(" + statusCode + ")", error);
                }
            });
        }
    }

    static void saveErrorCodes(Context context, String json) {
        ImHelper.getImInfoPrefs().putString("error_code_config", json);
        ImHelper.getImInfoPrefs().putLong("last_update_time", System.currentTimeMillis());
    }

    /**
     * Returns "" when nothing is cached, when the JSON is invalid, or when the key is absent,
     * because getString throws and the exception is swallowed.
     */
    private static String loadErrorCode(Context context, String code) {
        String map = ImHelper.getImInfoPrefs().getString("error_code_config");
        if (!TextUtils.isEmpty(map)) {
            try {
                JSONObject jsonObject = new JSONObject(map);
                return jsonObject.getString(code);
            } catch (Exception ignore) {
            }
        }
        return "";
    }

}
