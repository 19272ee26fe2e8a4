/*
 * Static helpers shared across the app, backed by an application Context that setAppContext must
 * store before getAppContext, getDeviceId, startLoginWithAppContext, the screen-size getters or
 * getAppVersionName are called. checkConfigUpdate registers listeners with ConfigManager that turn
 * incoming JSON into flags and strings via the save methods, throttled by a timestamp in
 * ConfigPrefs. Navigation helpers build intents for LoginActivity, WebViewActivity and the
 * browser, adding FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity. isUrlTrusted checks
 * hosts against a domain list parsed once and kept in a static field. exitApp broadcasts an exit
 * action and resets the static session fields.
 */
package com.braravik.brand5.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.TrustDomain;
import com.braravik.brand5.push.PushNotifier;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.LoginActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.config2.ConfigPrefs;
import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.LoggerFactory;
import com.qualator.configcenter.ConfigListener;
import com.qualator.configcenter.ConfigManager;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
    /**
     * Public mutable session state: exitApp sets activeCount back to 0 and clears cachedToken and
     * cachedSessionKey together.
     */
    public static int activeCount = 0;
    public static String cachedToken;
    public static String cachedSessionKey;

    /**
     * Built lazily on the first isUrlTrusted call and reused for the life of the process; nothing
     * in this class reloads it after later config changes.
     */
    private static TrustDomain trustDomainConfig;
    /**
     * Set by setAppContext; every helper that calls getAppContext() dereferences it, so they fail
     * with a NullPointerException until it is set.
     */
    private static Context appContext;
    private static Logger2 logger = LogHolder.getLogger();
    /**
     * 0 means "not yet measured"; the two values are cached together and, once both are positive,
     * kept in portrait order (width ≤ height).
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    public static boolean isNotifyEnabled = false;

    public static void setAppContext(Context appContext) {
        AppUtil.appContext = appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Checks for config update in background.
     *
     * @param force   true if you want to force update
     */
    public static void checkConfigUpdate(final Context context, boolean force) {
        // Runs only in the main process. It fetches when forced, when no app config is stored yet,
        // or when at least two days have passed since the last recorded check.
        if (UiUtil.isMainProcess(context)) {
            // 每隔两天检查更新数据
            long checkDuration = 2 * 24 * 3600 * 1000;
            // The timestamp is written only by the "report" listener after its JSON parses, so
            // until such a value arrives, every call passes the interval test again.
            long lastCheckTime = ConfigPrefs.getLong(context, "key_last_check_time");
            // Math.abs makes a clock set backwards count as well. Example: the limit is 2 × 24 ×
            // 3600 × 1000 = 172,800,000 ms, so a check recorded 50 hours ago (180,000,000 ms)
            // triggers a new fetch.
            long elapsedTime = System.currentTimeMillis() - lastCheckTime;
            if (force
                    || TextUtils.isEmpty(AppConfig.loadAppConfig(context))
                    || Math.abs(elapsedTime) >= checkDuration) {
                ConfigManager manager = ConfigManager.getInstance();
                // A fresh set of three listeners is added each time the check passes, and init is
                // called only after all of them are attached.
                manager.addListener("report", new ConfigListener() {
                    @Override
                    public void onConfigChanged(String key, Object value) {
                        try {
                            // The value is parsed through its toString form. Malformed JSON is
                            // printed and dropped, and in that case the check time is not
                            // advanced.
                            JSONObject config = new JSONObject(value.toString());
                            AppUtil.saveReportConfig(context, config);
                            ConfigPrefs.putLong(context, "key_last_check_time",
                                    System.currentTimeMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                manager.addListener("banjiaflags", new ConfigListener() {
                    @Override
                    public void onConfigChanged(String key, Object value) {
                        try {
                            JSONObject config = new JSONObject(value.toString());
                            AppUtil.saveDisplayFlags(context, config);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                manager.addListener("address_url", new ConfigListener() {
                    @Override
                    public void onConfigChanged(String key, Object value) {
                        try {
                            JSONObject config = new JSONObject(value.toString());
                            AppUtil.saveAddressUrl(context, config);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                manager.init(context);
            }
        }
    }

    /**
     * optString returns "" for a missing key, so a config without "address_url" overwrites the
     * stored URL with an empty string.
     */
    public static void saveAddressUrl(Context context, JSONObject config) {
        if (context == null || config == null) {
            return;
        }
        String addressUrl = config.optString("address_url");
        StorageUtils.putString(context, "address_url", addressUrl);
    }

    public static void saveDisplayFlags(Context context, JSONObject config) {
        if (context == null || config == null) {
            return;
        }
        // Each flag is read as an int defaulting to 0 and stored as a boolean: any non-zero value
        // means true, so a missing key stores false.
        int showNearbyShopAndItem = config.optInt("showNearbyShopAndItem", 0);
        int showPriceCurve = config.optInt("showPriceCurve", 0);
        int showWeituangou = config.optInt("showWeituangou", 0);
        StorageUtils.putBoolean(context, "showNearbyShopAndItem",
                showNearbyShopAndItem != 0);
        StorageUtils.putBoolean(context, "showPriceCurve",
                showPriceCurve != 0);
        StorageUtils.putBoolean(context, "showWeituangou",
                showWeituangou != 0);
    }

    public static void saveReportConfig(Context context, JSONObject config) {
        if (context == null || config == null) {
            return;
        }
        // As in saveAddressUrl, a missing key stores "" and so overwrites the earlier value.
        String reportItem = config.optString("reportItem");
        String reportShop = config.optString("reportShop");
        StorageUtils.putString(context, "reportItem", reportItem);
        StorageUtils.putString(context, "reportShop", reportShop);
    }

    public static boolean isKdssgtbUrl(String url) {
        // Plain substring test anywhere in the string, query and path included; null or empty
        // input gives false.
        return !TextUtils.isEmpty(url) && url.contains("kdssgtb");
    }

    public static boolean isJinribanjiaUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("jinribanjia");
    }

    public static void startLoginWithAppContext() {
        // Uses the stored application Context, which is not an Activity, so launchIntent adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = AppUtil.getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        launchIntent(context, intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        launchIntent(context, intent);
    }

    /**
     * A null intent is replaced by a new one. Whatever the incoming intent targeted, setClass
     * re-points it to LoginActivity while keeping its extras, and non-Activity contexts get
     * FLAG_ACTIVITY_NEW_TASK, which the platform requires for starting an Activity from outside
     * one.
     */
    public static void launchIntent(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, LoginActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context.getApplicationContext(), LoginActivity.class);
        context.startActivity(intent);
    }

    public static String getDeviceId() {
        return LoggerFactory.getDeviceId(getAppContext());
    }

    /**
     * Gets phone screen width in pixels
     **/
    public static int getScreenWidth() {
        // Only the first call queries the display; later calls return the cached value.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth(); // Deprecated
            screenHeight = display.getHeight(); // Deprecated
        }
        // Swaps when landscape so width is the smaller side. Example: a 1920×1080 reading is
        // stored as width 1080, height 1920.
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenWidth > screenHeight) {
                // 宽度必须数值较小
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
        return screenWidth;
    }

    /**
     * Gets phone screen height in pixels
     **/
    public static int getScreenHeight() {
        // The Meizu MX2 height correction happens only when this method does the first
        // measurement. If getScreenWidth ran first, screenHeight is already set and this block is
        // skipped, leaving the height uncorrected.
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth(); // Deprecated
            screenHeight = display.getHeight(); // Deprecated
            if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")
                    && Build.PRODUCT.equalsIgnoreCase("meizu_mx2")) {
                // meizu mx2 机型的高度减去48dip
                screenHeight -= DensityUtils.dip2px(getAppContext(), 48.0F);
            }
        }
        // Same portrait swap as in getScreenWidth, so both getters agree whichever is called
        // first.
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenWidth > screenHeight) {
                // 宽度必须数值较小
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        }
        return screenHeight;
    }

    /**
     * Gets app version.
     */
    public final static String getAppVersionName() {
        // Returns null if the package manager cannot find this app's own package; the error is
        // logged.
        PackageManager packageManager = AppUtil.getAppContext().getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AppUtil.getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("failed to get app version name", e);
        }
        return versionName;
    }

    /**
     * 获取Cache文件所在目录，当没有sdcard的时候，可能会返回""
     */
    public static String getBrand5CacheDir() {
        // Builds "<external storage path>/brand5/common"; without mounted external storage it
        // returns "", so callers must check before building paths on it.
        if (com.fenvolin.lib.device.StorageUtils.isExternalStorageMounted()) {
            return com.fenvolin.lib.device.StorageUtils.getExternalStoragePath() + File.separator + "brand5"
                    + File.separator + "common";
        } else {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static void openWebView(Context context, String title, String url, String refer) {
        // Delegates with "post" as the default HTTP method for the web view.
        openWebViewWithMethod(context, title, url, refer, "post");
    }

    /**
     * 跳转到webView
     */
    public static void openWebViewWithMethod(Context context, String title, String url, String refer, String httpMethod) {
        // A null or empty URL starts nothing. Title, refer and method are added as extras only
        // when non-empty.
        if (!TextUtils.isEmpty(url)) {
            Intent webViewIntent = new Intent(context, WebViewActivity.class);
            webViewIntent.putExtra("webview_url", url);
            if (!TextUtils.isEmpty(title)) {
                webViewIntent.putExtra("webview_title", title);
            }
            if (!TextUtils.isEmpty(refer)) {
                webViewIntent.putExtra("refer", refer);
            }

            if (!(context instanceof Activity)) {
                webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (!TextUtils.isEmpty(httpMethod)) {
                webViewIntent.putExtra("webview_http_method", httpMethod);
            }
            context.startActivity(webViewIntent);
        }
    }

    public static void startLoginForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static String appendQueryParam(String src, String key) {
        if (src == null) {
            src = "";
        }
        // A null src becomes ""; an empty src or key returns src unchanged.
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(key)) {
            if (src.contains("?")) {
                // 存在query参数
                if (src.endsWith("?") || src.endsWith("&")) {
                    src += key;
                } else {
                    src += "&" + key;
                }
            } else if (src.contains("://")) {
                // 地址带协议名
                src += "?" + key;
            } else {
                // 默认为相对地址，不需要加域名，直接带参数
                src += "&" + key;
            }
        }
        return src;
    }

    /**
     * Sets ImConfig.enabled before login. A logged-out user logs in with empty userId and bjuss as
     * a buyer-type user.
     */
    public static void loginImUser(Context context, boolean forceLogin) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();

        ImConfig.enabled = true;

        String userId = "";
        String bjuss = "";
        if (UserStore.isLoggedIn(appContext)) {
            userId = UserStore.getUserId(appContext);
            bjuss = UserStore.getBjuss(appContext);
        }
        ImSdk.getInstance().login(appContext, IMConstants.LoginUserType.USER_TYPE_BUYERS, userId,
                bjuss, forceLogin);
    }

    public static boolean isUrlTrusted(Context context, String url) {
        boolean isTrusted = true;
        // The synchronized block has no second null check, so two threads entering together may
        // both parse; each assigns an equivalent object.
        if (trustDomainConfig == null) {
            synchronized (AppUtil.class) {
                String config = AppConfig.getConfig(context, "jump_white_list");
                // When no "jump_white_list" config is stored, a built-in JSON with five domains
                // and enable=true is used instead.
                if (TextUtils.isEmpty(config)) {
                    config = "{\n" +
                            "    \"domain\": [\n" +
                            "      \"alpha.example\",\n" +
                            "      \"bravo.example\",\n" +
                            "      \"charlie.example\",\n" +
                            "      \"delta.example\",\n" +
                            "      \"echo.example\"\n" +
                            "    ],\n" +
                            "    \"enable\":true\n" +
                            "  }";
                }
                trustDomainConfig = JsonUtil.fromJson(config, TrustDomain.class);
            }
        }

        // isTrusted starts true, so a config that parses to null, a disabled config, or a null
        // domain list all let every URL through.
        if (trustDomainConfig != null) {
            if (!trustDomainConfig.enable) {
                // All domains are trusted
            } else {
                // 受控原则：限制可打开的页面
                ArrayList<String> trustedDomain = null;
                if (trustDomainConfig.trustDomains != null) {
                    // An empty domain list with enable=true trusts no URL at all, relative ones
                    // included.
                    if (trustDomainConfig.trustDomains.isEmpty()) {
                        isTrusted = false;
                    } else {
                        trustedDomain = trustDomainConfig.trustDomains;

                        // Note: relative path is always trusted
                        String host = null;
                        boolean isRelative = false;
                        // A null URL or one that URI.create rejects throws inside the try, leaving
                        // host null and isRelative false, so the URL is rejected below.
                        try {
                            URI uri = URI.create(url.trim());
                            host = uri.getHost();
                            if (host != null) {
                                host = host.toLowerCase();
                            } else {
                                // Relative means no scheme and no authority, such as "/item?id=1".
                                // Scheme-only URLs like "mailto:x" have no host but are not
                                // relative, so they are rejected.
                                isRelative = uri.getScheme() == null && uri.getRawAuthority() == null;
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                        if (TextUtils.isEmpty(host) && !isRelative) {
                            isTrusted = false;
                        } else if (!TextUtils.isEmpty(host)) {
                            // host不为空，相对地址（无协议名和域名的地址），一定是可信地址
                            isTrusted = false;
                            for (int i = 0, size = trustedDomain.size(); i < size; i++) {
                                String domain = trustedDomain.get(i);
                                domain = domain.toLowerCase();
                                // Matches the domain itself or a subdomain on a dot boundary.
                                // Example with "alpha.example": "m.alpha.example" and
                                // "ALPHA.example" pass; "xalpha.example" fails because it neither
                                // equals the domain nor ends with ".alpha.example".
                                if (host.endsWith("." + domain) || host.equals(domain)) {
                                    isTrusted = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isTrusted;
    }


    /**
     * Scans running processes for this PID. Returns null when none matches or when the lookup
     * throws, including a null process list.
     */
    public static String getCurrentProcessName(Context context) {
        String name = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    name = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return name;
    }

    /**
     * Never returns null: on lookup failure it returns a new PackageInfo whose fields keep their
     * defaults (null versionName, 0 versionCode).
     */
    public static PackageInfo getPackageInfoSafe(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e.getMessage(), e);
            pi = new PackageInfo(); // Return empty object so as to avoid NPE
        }
        return pi;
    }

    /**
     * The exit broadcast goes only through the in-app LocalBroadcastManager, so only receivers
     * registered there see it.
     */
    public static void exitApp(Context context) {
        Intent msgIntent = new Intent();
        msgIntent.setAction("com.braravik.brand5.EXIT_APP");
        msgIntent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager localBorcastManager = UiUtil
                .getLocalBroadcastManager(context);
        localBorcastManager.sendBroadcast(msgIntent);

        // After the broadcast, the static session fields are reset and stats and the push client
        // are started again.
        activeCount = 0;
        AppUtil.cachedToken = null;
        AppUtil.cachedSessionKey = null;
        EventReporter.startStats(context);

        PushNotifier.startPushClient();
    }

    /**
     * Check if app is in foreground
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = context.getPackageName();
        return isPackageInForeground(context, packageName);
    }

    public static boolean isPackageInForeground(Context context, String packageName) {
        boolean isForeground = false;
        // From API 21 it checks process importance; earlier versions compare the package of the
        // top activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isForeground = checkProcessForeground(context, packageName);
        } else {
            ComponentName cn = com.fenvolin.lib.device.AppUtils.getTopActivity(context);
            if (cn != null && TextUtils.equals(cn.getPackageName(), packageName)) {
                isForeground = true;
            }
        }
        return isForeground;
    }

    private static boolean checkProcessForeground(Context context, String packageName) {
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        // Only a process named exactly packageName counts, so secondary processes like
        // "pkg:remote" are ignored. A null process list gives false.
        for (int i = 0; appProcesses != null && i < appProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = appProcesses
                    .get(i);
            if (packageName.equals(appProcess.processName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }

        return isForeground;
    }
}
