/*
 * Static helpers that gather device, app and locale facts for feedback requests. buildCommonParams
 * collects most of them into one JSON object, while generateRequestId and getDeviceIdMd5 give
 * Conversation its ids. Most getters catch failures and return a default such as "Unknown" or an
 * empty string. getAppKey instead throws when the app has no key.
 */
package com.fenvolin.feedback.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.internal.util.Predicate;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import com.fenvolin.feedback.FeedbackManager;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

class DeviceInfo {
    private static final Logger2 log = LoggerFactory.getLogger("feedback");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**
     * Builds a request id from the app key, the hashed device id, the current time and a random number.
     */
    public static String generateRequestId(Context context) {
        String time = String.valueOf(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        sb.append("FB[").append(getAppKey(context)).append("_");
        sb.append(getDeviceIdMd5(context)).append("]");
        sb.append(time);
        // Math.random() lies in [0, 1), so 1000 + r * 9000 truncates to a four-digit number from
        // 1000 to 9999, appended after the millisecond time.
        sb.append(String.valueOf((int) (1000.0 + Math.random() * 9000.0)));

        return sb.toString();
    }

    public static JSONObject buildCommonParams(Context context) {
        JSONObject jsonObject = new JSONObject();
        // Any exception stops filling, so the returned object may hold only the fields set before
        // it; the error is logged and never rethrown.
        try {
            jsonObject.put("device_id", getDeviceId(context));
            jsonObject.put("idmd5", getDeviceIdMd5(context));
            jsonObject.put("device_model", android.os.Build.MODEL);
            jsonObject.put("appkey", getAppKey(context));
            jsonObject.put("channel", "Unknown");
            jsonObject.put("app_version", getVersionName(context));
            jsonObject.put("version_code", getVersionCode(context));
            jsonObject.put("sdk_type", "Android");
            jsonObject.put("sdk_version", "4.3.2.20140520");
            jsonObject.put("os", "Android");
            jsonObject.put("os_version", android.os.Build.VERSION.RELEASE);
            // getLocaleParts and getNetworkAccess are evaluated once per field, so each lookup
            // runs twice.
            jsonObject.put("country", getLocaleParts(context)[0]);
            jsonObject.put("language", getLocaleParts(context)[1]);
            jsonObject.put("timezone", getTimezoneOffset(context));
            jsonObject.put("resolution", getScreenResolution(context));
            jsonObject.put("access", getNetworkAccess(context)[0]);
            jsonObject.put("access_subtype", getNetworkAccess(context)[1]);
            jsonObject.put("carrier", getCarrierName(context));
            jsonObject.put("cpu", getCpuModel());
            jsonObject.put("package", getReversedPackageName(context));
        } catch (Exception e) {
            log.error("Assembled public request paramter error", e);
        }
        return jsonObject;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "Unknown";
        try {
            // Flag 0 asks for no extra package data; a missing package leaves "Unknown".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "Unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission as granted to this app's own package.
        int perm = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static String getCpuModel() {
        String cpuModel = null;
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            // Only the first line is read, and both readers are closed right after.
            fr = new FileReader("/proc/cpuinfo");
            if (fr != null) {
                try {
                    reader = new BufferedReader(fr, 1024);
                    cpuModel = reader.readLine();
                    reader.close();
                    fr.close();
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
        }

        // Keeps the text after the first colon, then trims, so "Processor : ARMv7" becomes
        // "ARMv7"; a line without a colon gives indexOf -1, so the whole line is kept.
        if (cpuModel != null) {
            int start = cpuModel.indexOf(':');
            cpuModel = cpuModel.substring(start + 1);
        }

        return cpuModel.trim();

    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the empty string is returned at once, skipping the MAC and
        // Android id fallbacks below.
        if (telephonyManager == null)
            return deviceId;

        try {
            // The telephony id is read only when READ_PHONE_STATE is granted; any failure leaves
            // the empty string.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE))
                deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        // Falls back first to the Wi-Fi MAC address, then to the secure Android id, each tried
        // only when the previous value is null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getWifiMacAddress(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;
    }

    public static String getCarrierName(Context context) {
        String name = "Unknown";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null)
                return name;
            // May return an empty name; only a missing service or an exception keeps "Unknown".
            name = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
        }
        return name;
    }

    public static String[] getNetworkAccess(Context context) {
        // Index 0 is the access kind and index 1 the mobile subtype; both start as "Unknown", and
        // the subtype is filled only for a connected mobile network.
        String[] networkAccess = { "Unknown", "Unknown" };
        try {
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                networkAccess[0] = "Unknown";
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    networkAccess[0] = "Unknown";
                } else {
                    // Wi-Fi takes precedence, and mobile is checked only when Wi-Fi is not
                    // connected. Any exception is swallowed and leaves the values set so far.
                    NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        networkAccess[0] = "Wi-Fi";
                    } else {
                        NetworkInfo mobileNetwork = connectivityManager
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mobileNetwork.getState() == NetworkInfo.State.CONNECTED) {
                            networkAccess[0] = "2G/3G";
                            networkAccess[1] = mobileNetwork.getSubtypeName();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return networkAccess;
    }

    public static int getTimezoneOffset(Context context) {
        int offset = 8;
        try {
            Calendar calendar = Calendar.getInstance(getLocale(context));
            if (calendar != null) {
                // The raw offset is in milliseconds without daylight saving; integer division by
                // 3,600,000 keeps whole hours, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives
                // -3. If the lookup throws, the preset 8 is kept.
                offset = calendar.getTimeZone().getRawOffset() / (1000 * 60 * 60);
            }
        } catch (Exception e) {
        }
        return offset;
    }

    public static String[] getLocaleParts(Context context) {
        String[] locale = new String[2];
        try {
            Locale currentLocale = getLocale(context);
            if (currentLocale != null) {
                // Country goes to index 0 and language to index 1; either one left empty becomes
                // "Unknown".
                locale[0] = currentLocale.getCountry();
                locale[1] = currentLocale.getLanguage();
            }

            if (TextUtils.isEmpty(locale[0]))
                locale[0] = "Unknown";
            if (TextUtils.isEmpty(locale[1]))
                locale[1] = "Unknown";
        } catch (Exception e) {
        }

        return locale;

    }

    private static Locale getLocale(Context context) {
        Locale currentLocale = null;
        try {
            // Reads the system-wide configuration rather than this context's resources; without a
            // locale there, the JVM default locale is used.
            Configuration config = new Configuration();
            Settings.System.getConfiguration(context.getContentResolver(), config);
            if (config != null)
                currentLocale = config.locale;
        } catch (Exception e) {
        }

        if (currentLocale == null)
            currentLocale = Locale.getDefault();
        return currentLocale;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns the connected Wi-Fi MAC only with ACCESS_WIFI_STATE granted; otherwise, or
            // on any exception, it returns the empty string.
            if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE))
                return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return "";
    }

    public static String getScreenResolution(Context context) {
        String resolution = "Unknown";
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            // Formatted as width*height in pixels of the default display, for example "1080*1920".
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            StringBuffer sb = new StringBuffer();
            sb.append(width).append("*").append(height);
            resolution = sb.toString();
        } catch (Exception e) {
        }
        return resolution;
    }

    public static String getDeviceIdMd5(Context context) {
        // The hash of whichever id getDeviceId settled on, so it shares that fallback chain.
        return md5(getDeviceId(context));
    }

    public static String md5(String string) {
        byte[] hash;
        String hex = "";
        try {
            // Hashes the bytes in the platform's default charset; without an MD5 provider the
            // result is the empty string.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return hex;
        }

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Each byte is masked to 0..255 so negative bytes print as positive hex; 0xAB, which
            // is -85 as a byte, adds "ab".
            hexString.append(Integer.toHexString(0xFF & hash[i]));
        }
        hex = hexString.toString();
        return hex;
    }

    private static String getReversedPackageName(Context context) {
        // Splits on literal dots and joins the parts in reverse order, each followed by a dot, so
        // "a.b.c" becomes "c.b.a.".
        String[] pack = context.getPackageName().split("\\.");
        String revPack = "";
        for (int i = pack.length - 1; i >= 0; i--) {
            revPack += pack[i] + ".";
        }
        return revPack.substring(0, revPack.length());
    }

    public static String getAppKey(Context context) {
        String appKey = "";
        String pkgName = context.getPackageName();
        // The key is looked up by this app's package name in FeedbackManager.APP_IDS. A missing or
        // empty entry throws a RuntimeException, which also makes every Conversation constructor
        // throw.
        appKey = FeedbackManager.APP_IDS.get(pkgName);
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("umeng appkey hasn't config");
        } else {
            return appKey;
        }
    }
}
