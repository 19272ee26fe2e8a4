/*
 * Handlers a web page reaches through the bridge. Each public static method takes the WebView, the
 * page's JSON arguments and a JsCallback, does one host action, and answers through the callback,
 * mostly via invokJSCallback. The actions are a dialog, a toast, navigation, app, device or
 * network facts, or a question to a host-registered object. Host-specific answers come from
 * objects registered on the JsBridgeManager singleton: the login handler, the JsonProcessor and
 * the JsonCallback. When one of them is absent, the handler answers with an empty or false result
 * instead of failing. hasMethod and checkJsApi take the map of handler names to Methods instead of
 * a WebView. Errors are printed and swallowed, so some failures leave the page with no answer at
 * all.
 */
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
    /**
     * MESSAGE and TITLE are the argument keys that alert and toast read; testLossTime writes the
     * same keys to build its own alert.
     */
    private static final String MESSAGE = "message";
    private static final String TAG = "HostJsScope";
    private static final String TITLE = "title";

    public static void alert(final WebView webView, JSONObject args, JsCallback callback) {
        // The only button closes the dialog, and with setCancelable(false) below, back presses and
        // outside taps cannot dismiss it.
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(webView.getContext()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // getString throws when the key is absent, so a missing title stays null and the default
        // system-message title is shown. A missing message gives a dialog with the title only.
        String title = null;
        try {
            title = args.getString(TITLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String message = null;
        try {
            message = args.getString(MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        positiveButton.setTitle(TextUtils.isEmpty(title) ? webView.getContext().getString(R.string.dialog_title_system_msg) : title).setMessage(message).setCancelable(false);
        positiveButton.create();
        positiveButton.show();
        // Answers {"result": true} as soon as the dialog is shown, not when it is closed. alert
        // and toast accept a null callback; most other handlers call complete on it
        // unconditionally.
        if (callback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("result", true);
                invokJSCallback(callback, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a registered login handler nothing happens and the page gets no answer; otherwise
     * the handler receives the callback and is the one to answer it.
     */
    public static void callNativeLogin(WebView webView, JSONObject args, JsCallback callback) {
        JsLoginHandler loginHandler = JsBridgeManager.getInstance().getLoginHandler();
        if (loginHandler != null) {
            try {
                loginHandler.requestLogin(webView, args, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the subscriber ID, falling back to the device ID when that is empty. Returns null
     * when the telephony service refuses with a SecurityException.
     */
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

    /**
     * Answers {"version": SDK_INT}, for example {"version": 23}.
     */
    private static void getOsSdk(WebView webView, JSONObject args, JsCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("version", Integer.valueOf(Build.VERSION.SDK_INT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokJSCallback(callback, result);
    }

    /**
     * getUserId, getWduss and getUserInfo pass args unchanged to the same JsonProcessor, so any
     * difference in their answers comes from args alone. Without a processor they answer an empty
     * object.
     */
    private static void getUserId(WebView webView, JSONObject args, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject result = new JSONObject();
        if (provider != null) {
            result = provider.process(args);
        }
        invokJSCallback(callback, result);
    }

    private static void getWduss(WebView webView, JSONObject args, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject result = new JSONObject();
        if (provider != null) {
            result = provider.process(args);
        }
        invokJSCallback(callback, result);
    }

    /**
     * Shorthand for a successful answer with no message.
     */
    private static void invokJSCallback(JsCallback callback, JSONObject data) {
        invokJSCallback(callback, true, null, data);
    }

    /**
     * Only JsCallbackException is caught. callback must be non-null, and any other exception from
     * complete reaches the handler's caller.
     */
    public static void invokJSCallback(JsCallback callback, boolean success, String message, JSONObject data) {
        try {
            callback.complete(success, message, data);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getUserId, except that an exception from the processor is caught here, and then
     * the page gets no answer.
     */
    public static void getUserInfo(WebView webView, JSONObject args, JsCallback callback) {
        JsonProcessor provider = JsBridgeManager.getInstance().getJsonProcessor();
        JSONObject result = new JSONObject();
        try {
            if (provider != null) {
                result = provider.process(args);
            }
            invokJSCallback(callback, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty version name leaves the key out, so the page receives {} rather than an empty
     * string.
     */
    public static void getAppVersion(WebView webView, JSONObject args, JsCallback callback) {
        String appVersion = AppContext.getVersionName();
        JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(appVersion)) {
            try {
                result.put("appVersion", appVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, result);
    }

    /**
     * As in getAppVersion, an empty name leaves appName out of the answer.
     */
    public static void getAppName(WebView webView, JSONObject args, JsCallback callback) {
        String appName = AppContext.getAppName();
        JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(appName)) {
            try {
                result.put("appName", appName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, result);
    }

    /**
     * Despite the key deviceId, the value is getIMSI's: the subscriber ID or, failing that, the
     * device ID. The key is omitted when neither can be read.
     */
    public static void getDeviceId(WebView webView, JSONObject args, JsCallback callback) {
        String imsi = getIMSI(webView.getContext());
        JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(imsi)) {
            try {
                result.put("deviceId", imsi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, result);
    }

    /**
     * Unlike the single-value handlers, empty values are sent as the literal string "null" rather
     * than left out. For example, a refused telephony read still gives "deviceId":"null".
     */
    public static void getDeviceInfo(WebView webView, JSONObject args, JsCallback callback) {
        String appName = AppContext.getAppName();
        String appVersion = AppContext.getVersionName();
        String imsi = getIMSI(webView.getContext());
        try {
            JSONObject result = new JSONObject();
            if (TextUtils.isEmpty(appName)) {
                appName = "null";
            }
            // JSONObject.put returns the same object, so the chain below fills one result.
            JSONObject put = result.put("appName", appName);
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

    /**
     * Leaves network out when getNetworkType returns an empty string, which happens for a
     * connection that is neither Wi-Fi nor mobile. No connection at all gives "false".
     */
    public static void getNetworkStatus(WebView webView, JSONObject args, JsCallback callback) {
        String networkType = getNetworkType(webView.getContext());
        JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(networkType)) {
            try {
                result.put("network", networkType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        invokJSCallback(callback, result);
    }

    /**
     * Returns "false" when no network is connected and "wifi" for Wi-Fi. For mobile it returns a
     * generation label or the raw subtype name. For any other connected type it returns an empty
     * string.
     */
    private static String getNetworkType(Context context) {
        String networkType;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Starts from the reported subtype name so the default case below can fall back to
                // it.
                networkType = activeNetworkInfo.getSubtypeName();
                Log.e(TAG, "Network getSubtypeName : " + networkType);
                int subtype = activeNetworkInfo.getSubtype();
                // map the mobile network subtype to its generation
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    default:
                        // An unlisted subtype keeps its name unless the name is one of these
                        // three. For example, a subtype named "TD-SCDMA" becomes "3G", while an
                        // unknown name is returned as reported.
                        if (networkType.equalsIgnoreCase("TD-SCDMA") || networkType.equalsIgnoreCase("WCDMA") || networkType.equalsIgnoreCase("CDMA2000")) {
                            networkType = "3G";
                        }
                        break;
                }
                Log.e(TAG, "Network getSubtype : " + Integer.valueOf(subtype).toString());
            } else {
                networkType = "";
            }
            Log.e(TAG, "Network Type : " + networkType);
            return networkType;
        }
        networkType = "false";
        Log.e(TAG, "Network Type : " + networkType);
        return networkType;
    }

    /**
     * Closes the hosting activity only when the WebView's context is an Activity, and never
     * answers the callback.
     */
    public static void finish(WebView webView, JSONObject args, JsCallback callback) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * Returns whether something was finished: first the context's own activity, else the current
     * activity of a KDApplication. Otherwise nothing is finished and it returns false.
     */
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

    /**
     * Page history is used first, and the activity is closed only when none is left. The message
     * tells the page which of the two happened, and success is false only when neither was
     * possible.
     */
    public static void goBack(WebView webView, JSONObject args, JsCallback callback) {
        boolean success = true;
        JSONObject result = new JSONObject();
        String message = "";
        if (webView.canGoBack()) {
            message = "success";
            webView.goBack();
        } else if (finishActivity(webView.getContext())) {
            message = "Cannot go back,just finish the page";
        } else {
            success = false;
            message = "Cannot go back,and not support finish page";
        }
        try {
            callback.complete(success, message, result);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always answers success. The message is "NOT_SUPPORT_API" only when a non-empty name is
     * missing from a non-null map, so an empty name or a null map reads as supported. checkJsApi,
     * by contrast, reports false for a null map.
     */
    public static void hasMethod(ArrayMap<String, Method> methodMap, JSONObject args, JsCallback callback) {
        String message = "";
        JSONObject result = new JSONObject();
        String name;
        try {
            name = args.optString("name");
            if (!TextUtils.isEmpty(name) && methodMap != null && methodMap.get(name) == null) {
                message = "NOT_SUPPORT_API";
            }
            callback.complete(true, message, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers, for each name in jsApiList, whether the module has a handler of that name.
     */
    public static void checkJsApi(ArrayMap<String, Method> methodMap, JSONObject args, JsCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // A missing jsApiList gives an empty object. For example, ["toast","foo"] gives
            // {"toast":true,"foo":false} when only toast is registered, and a repeated name just
            // writes its key again.
            JSONArray names = args.optJSONArray("jsApiList");
            for (int i = 0; names != null && i < names.length(); i++) {
                String name = names.optString(i);
                result.put(name, methodMap != null && methodMap.get(name) != null);
            }
            callback.complete(true, "", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the page straight away without consulting history, unlike goBack.
     */
    public static void popWebView(WebView webView, JSONObject args, JsCallback callback) {
        boolean success = true;
        JSONObject result = new JSONObject();
        String message = "";
        if (finishActivity(webView.getContext())) {
            message = "success";
        } else {
            success = false;
            message = "Not support";
        }
        try {
            callback.complete(success, message, result);
        } catch (JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * result is true only when a registered JsonCallback handles args and returns true. If that
     * callback throws, the page still gets an answer, with result false.
     */
    public static void setPageTitle(WebView webView, JSONObject args, JsCallback callback) {
        JSONObject result = new JSONObject();
        JsonCallback titleHandler = JsBridgeManager.getInstance().getJsonCallback();
        boolean handled = false;
        try {
            if (titleHandler != null) {
                handled = titleHandler.handle(args);
            }
            result.putOpt("result", Boolean.valueOf(handled));
        } catch (Exception e) {
            e.printStackTrace();
        }
        invokJSCallback(callback, result);
    }

    /**
     * Shows the milliseconds elapsed since the page's timeStamp. A missing timeStamp reads as 0,
     * so the dialog then shows the current epoch time in milliseconds. The alert also answers the
     * callback.
     */
    public static void testLossTime(WebView webView, JSONObject args, JsCallback callback) {
        long timeStamp = args.optLong("timeStamp");
        long costTime = System.currentTimeMillis() - timeStamp;
        try {
            JSONObject alertParams = new JSONObject();
            alertParams.put(TITLE, "coseTime");
            alertParams.put(MESSAGE, costTime + "");
            alert(webView, alertParams, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optInt gives 0 when isShowLong is absent, so 0 or no value means a short toast and any other
     * number a long one. A missing message shows an empty toast.
     */
    public static void toast(WebView webView, JSONObject args, JsCallback callback) {
        String message = args.optString(MESSAGE);
        Toast.makeText(webView.getContext(), message, args.optInt("isShowLong") == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        if (callback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("result", true);
                invokJSCallback(callback, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
