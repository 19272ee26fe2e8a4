package com.fenvolin.jsbridge.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenvolin.AppContext;
import com.fenvolin.compat.KDApplication;
import com.fenvolin.jsbridge.IInject;
import com.fenvolin.jsbridge.JsBridgeManager;
import com.fenvolin.jsbridge.JsCallback;
import com.fenvolin.jsbridge.JsCallback.JsCallbackException;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.bridge.JsLoginHandler;
import com.fenvolin.jsbridge.callback.JsonCallback;
import com.fenvolin.jsbridge.processor.JsonProcessor;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The built-in WDJSBridge module: the host's handlers a page can call.
 */
public class DefaultPlugin implements IInject {
    private static final String MESSAGE = "message";
    private static final String TAG = "HostJsScope";
    private static final String TITLE = "title";

    public static void alert(final WebView webView, JSONObject jSONObject, JsCallback callback) {
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(webView.getContext()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        String str = null;
        try {
            str = jSONObject.getString(TITLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String message = null;
        try {
            message = jSONObject.getString(MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        positiveButton.setTitle(TextUtils.isEmpty(str) ? webView.getContext().getString(R.string.dialog_title_system_msg) : str).setMessage(message).setCancelable(false);
        positiveButton.create();
        positiveButton.show();
        if (callback != null) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("result", true);
                invokJSCallback(callback, jSONObject2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void callNativeLogin(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JsLoginHandler loginHandler = JsBridgeManager.getInstance().getLoginHandler();
        if (loginHandler != null) {
            try {
                loginHandler.requestLogin(webView, jSONObject, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String getIMSI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            String subscriberId = telephonyManager.getSubscriberId();
            return TextUtils.isEmpty(subscriberId) ? telephonyManager.getDeviceId() : subscriberId;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void getOsSdk(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.putOpt("version", Integer.valueOf(Build.VERSION.SDK_INT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokJSCallback(callback, jSONObject2);
    }

    private static void getUserId(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject jSONObject2 = new JSONObject();
        if (provider != null) {
            jSONObject2 = provider.process(jSONObject);
        }
        invokJSCallback(callback, jSONObject2);
    }

    private static void getWduss(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject jSONObject2 = new JSONObject();
        if (provider != null) {
            jSONObject2 = provider.process(jSONObject);
        }
        invokJSCallback(callback, jSONObject2);
    }

    private static void invokJSCallback(JsCallback callback, JSONObject jSONObject) {
        invokJSCallback(callback, true, null, jSONObject);
    }

    public static void invokJSCallback(JsCallback callback, boolean z, String str, JSONObject jSONObject) {
        try {
            callback.complete(z, str, jSONObject);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void getUserInfo(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (provider != null) {
                jSONObject2 = provider.process(jSONObject);
            }
            invokJSCallback(callback, jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getAppVersion(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String appVersion = AppContext.getVersionName();
        JSONObject jSONObject2 = new JSONObject();
        if (!TextUtils.isEmpty(appVersion)) {
            try {
                jSONObject2.put("appVersion", appVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, jSONObject2);
    }

    public static void getAppName(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String appName = AppContext.getAppName();
        JSONObject jSONObject2 = new JSONObject();
        if (!TextUtils.isEmpty(appName)) {
            try {
                jSONObject2.put("appName", appName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, jSONObject2);
    }

    public static void getDeviceId(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String imsi = getIMSI(webView.getContext());
        JSONObject jSONObject2 = new JSONObject();
        if (!TextUtils.isEmpty(imsi)) {
            try {
                jSONObject2.put("deviceId", imsi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, jSONObject2);
    }

    public static void getDeviceInfo(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String appName = AppContext.getAppName();
        String appVersion = AppContext.getVersionName();
        String imsi = getIMSI(webView.getContext());
        try {
            JSONObject jSONObject2 = new JSONObject();
            if (TextUtils.isEmpty(appName)) {
                appName = "null";
            }
            JSONObject put = jSONObject2.put("appName", appName);
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = "null";
            }
            put = put.put("appVersion", appVersion);
            if (TextUtils.isEmpty(imsi)) {
                imsi = "null";
            }
            invokJSCallback(callback, put.put("deviceId", imsi));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getNetworkStatus(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String networkType = getNetworkType(webView.getContext());
        JSONObject jSONObject2 = new JSONObject();
        if (!TextUtils.isEmpty(networkType)) {
            try {
                jSONObject2.put("network", networkType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, jSONObject2);
    }

    private static String getNetworkType(Context context) {
        String str;
        String str2 = "false";
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 1) {
                str = "wifi";
            } else if (activeNetworkInfo.getType() == 0) {
                str = activeNetworkInfo.getSubtypeName();
                Log.e(TAG, "Network getSubtypeName : " + str);
                int subtype = activeNetworkInfo.getSubtype();
                // map the mobile network subtype to its generation
                switch (subtype) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        str = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        str = "3G";
                        break;
                    case 13:
                        str = "4G";
                        break;
                    default:
                        if (str.equalsIgnoreCase("TD-SCDMA") || str.equalsIgnoreCase("WCDMA") || str.equalsIgnoreCase("CDMA2000")) {
                            str = "3G";
                        }
                        break;
                }
                Log.e(TAG, "Network getSubtype : " + Integer.valueOf(subtype).toString());
            } else {
                str = "";
            }
            Log.e(TAG, "Network Type : " + str);
            return str;
        }
        str = str2;
        Log.e(TAG, "Network Type : " + str);
        return str;
    }

    public static void finish(WebView webView, JSONObject jSONObject, JsCallback callback) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    public static boolean finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        }
        Application application = AppContext.getApplication();
        if (!(application instanceof KDApplication)) {
            return false;
        }
        ((KDApplication) application).getCurrentActivity().finish();
        return true;
    }

    public static void goBack(WebView webView, JSONObject jSONObject, JsCallback callback) {
        boolean z = true;
        JSONObject jSONObject2 = new JSONObject();
        String str = "";
        if (webView.canGoBack()) {
            str = "success";
            webView.goBack();
        } else if (finishActivity(webView.getContext())) {
            str = "Cannot go back,just finish the page";
        } else {
            z = false;
            str = "Cannot go back,and not support finish page";
        }
        try {
            callback.complete(z, str, jSONObject2);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void hasMethod(ArrayMap<String, Method> methodMap, JSONObject jSONObject, JsCallback callback) {
        String str = "";
        JSONObject jSONObject2 = new JSONObject();
        String str2;
        try {
            str2 = jSONObject.optString("name");
            if (!TextUtils.isEmpty(str2) && methodMap != null && methodMap.get(str2) == null) {
                str = "NOT_SUPPORT_API";
            }
            callback.complete(true, str, jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers, for each name in jsApiList, whether the module has a handler of that name.
     */
    public static void checkJsApi(ArrayMap<String, Method> methodMap, JSONObject jSONObject, JsCallback callback) {
        JSONObject result = new JSONObject();
        try {
            JSONArray names = jSONObject.optJSONArray("jsApiList");
            for (int i = 0; names != null && i < names.length(); i++) {
                String name = names.optString(i);
                result.put(name, methodMap != null && methodMap.get(name) != null);
            }
            callback.complete(true, "", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void popWebView(WebView webView, JSONObject jSONObject, JsCallback callback) {
        boolean z = true;
        JSONObject jSONObject2 = new JSONObject();
        String str = "";
        if (finishActivity(webView.getContext())) {
            str = "success";
        } else {
            z = false;
            str = "Not support";
        }
        try {
            callback.complete(z, str, jSONObject2);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    public static void setPageTitle(WebView webView, JSONObject jSONObject, JsCallback callback) {
        JSONObject jSONObject2 = new JSONObject();
        JsonCallback titleHandler = JsBridgeManager.getInstance().getJsonCallback();
        boolean z = false;
        try {
            if (titleHandler != null) {
                z = titleHandler.handle(jSONObject);
            }
            jSONObject2.putOpt("result", Boolean.valueOf(z));
        } catch (Exception e) {
            e.printStackTrace();
        }
        invokJSCallback(callback, jSONObject2);
    }

    public static void testLossTime(WebView webView, JSONObject jSONObject, JsCallback callback) {
        long optLong = jSONObject.optLong("timeStamp");
        long currentTimeMillis = System.currentTimeMillis() - optLong;
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(TITLE, "coseTime");
            jSONObject2.put(MESSAGE, currentTimeMillis + "");
            alert(webView, jSONObject2, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void toast(WebView webView, JSONObject jSONObject, JsCallback callback) {
        String optString = jSONObject.optString(MESSAGE);
        Toast.makeText(webView.getContext(), optString, jSONObject.optInt("isShowLong") == 0 ? 0 : 1).show();
        if (callback != null) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("result", true);
                invokJSCallback(callback, jSONObject2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
