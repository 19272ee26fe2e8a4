/*
 * Builds the shared request parameters and the encrypted form body for API calls.
 * buildCommonParams gathers user identifiers, login and foreground state, an attribution value
 * chosen by how the app was launched, and coordinates, all as strings; buildEncryptedBody wraps
 * header and data maps in one JSON object, encrypts it and formats it as a URL-encoded form
 * string.
 */
package com.braravik.brand5.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.JsonUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.StringUtils;
import com.braravik.brand5.utils.UiUtil;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.log.Logger2;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ApiRequestUtil {

    private static final Logger2 logger = LogHolder.getLogger();
    private static final Set<String> excludedKeys = new HashSet<String>();

    static {
        excludedKeys.add("subkdtoken");
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static Map<String, String> buildCommonParams() {
        // Keys are compared by reference, as IdentityHashMap does, not with equals, so a lookup
        // with a key string built at runtime may miss an entry.
        Map<String, String> params = new IdentityHashMap<String, String>();
        params.put("userID", UserStore.getUserId(AppUtil.getAppContext()));
        params.put("guid", UserStore.getGuid(AppUtil.getAppContext()));
        params.put("wduss", UserStore.getWduss(AppUtil.getAppContext()));
        params.put("kduss", UserStore.getBjuss(AppUtil.getAppContext()));
        params.put("wduss", UserStore.getWduss(AppUtil.getAppContext()));
        params.put("islogin", UserStore.isLoggedIn(AppUtil.getAppContext()) ? "1" : "0");
        params.put("anony", UserStore.getAnonymousId(AppUtil.getAppContext()));
        String status = UiUtil.isTopActivityOfApp(AppUtil.getAppContext()) ? "active" : "background";
        params.put("appstatus", status);

        //dif = 当前时间 - 统计开始时间
        long startupTimestamp = StorageUtils.getLong2(AppUtil.getAppContext(), "startup_timestamp");
        long dif = System.currentTimeMillis() - startupTimestamp;
        String startFlag = "app";
        // startFlag is only logged: 2 gives push, 3 gives outerlink, any other count gives app.
        switch (AppUtil.activeCount) {
            case 2:
                startFlag = "push";
                break;
            case 3:
                startFlag = "outerlink";
                break;
            default:
                break;
        }

        logger.debug("start flag=" + startFlag + ", dif=" + dif + ", pushFr=" + AppUtil.cachedSessionKey + ", fr=" + AppUtil.cachedToken);
        // With a count of 2 the session key is sent only inside a 30-minute window (1800000 ms):
        // started 10 minutes ago, dif is 600000 and fr is set; a negative or older dif sends no fr
        // at all, with no fallback to the cached token.
        if (AppUtil.activeCount == 2) {
            // push 启动
            if (dif >= 0 && dif <= 1800000L && !TextUtils.isEmpty(AppUtil.cachedSessionKey)) {
                // 非过期时间
                params.put("fr", AppUtil.cachedSessionKey);
            }
        } else {
            if (!TextUtils.isEmpty(AppUtil.cachedToken)) {
                params.put("fr", AppUtil.cachedToken);
            }
        }

        double[] latLng = new double[2];
        try {
            com.tencent.map.a.d locationManager = com.tencent.map.a.d.a(AppUtil.getAppContext());
            if (locationManager != null) {
                com.tencent.map.a.b location = locationManager.a();
                if (location != null) {
                    latLng[0] = location.b();
                    latLng[1] = location.c();
                }
            }
        } catch (Exception e) {
            // location not available; whatever is not set stays 0
        }
        // An unset coordinate is sent as the text 0.0.
        params.put("latitude", String.valueOf(latLng[0]));
        params.put("longitude", String.valueOf(latLng[1]));
        return params;
    }

    public static String buildEncryptedBody(Map<String, String> headers, Map<String, String> data) {
        try {
            JSONObject json = new JSONObject();
            json.put("header", JsonUtil.toJsonObject(headers));
            json.put("body", JsonUtil.toJsonObject(data));

            String json2Str = json.toString();
            // The literal 3.0.1 is both passed to encrypt and sent as kid, so the two must stay
            // equal.
            String encryData = SafeUtil.encrypt(AppUtil.getAppContext(), json2Str.getBytes(), "3.0.1");
            // The crc is the MD5 of the encrypted text before URL encoding, while edata carries
            // the encoded form.
            return "edata=" + URLEncoder.encode(encryData, "utf-8") + "&kid=3.0.1&encryType=1&crc=" + StringUtils.md5(encryData);
        } catch (Exception e) {
            logger.error("encry post data error", e);
            return null;
        }
    }
}
