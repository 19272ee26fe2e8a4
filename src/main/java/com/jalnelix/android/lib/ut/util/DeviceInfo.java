/*
 * Gathers device, app and identity attributes into one static SortedStringMap. initAsync starts a
 * thread that runs populateInfo, which puts seventeen keys and then calls StatHelper.requestUdid;
 * its callback adds cuid and suid and sets the volatile ready flag. getInfoMap loops until ready
 * is true, and in this class only that callback sets it, so callers wait until initAsync has run
 * and the udid has arrived.
 */
package com.jalnelix.android.lib.ut.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;
import com.jalnelix.android.lib.ut.R;
import com.jalnelix.android.lib.ut.StatConfiguration;
import com.jalnelix.android.lib.ut.StatHelper;
import com.jalnelix.android.lib.ut.UdidCallback;
import com.jalnelix.android.lib.ut.WDUT;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 终端信息采集
 */
public class DeviceInfo {
    /**
     * Shared by every caller and filled at most once; populateInfo's isEmpty check treats a map
     * with any key as already done.
     */
    static final SortedStringMap infoMap = new SortedStringMap();
    /**
     * Set only after cuid and suid are put; because it is volatile, a thread that sees true also
     * sees every put made before it in the same thread.
     */
    static volatile boolean ready = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Asks the PackageManager whether this app's own package holds the permission; any result
     * other than PERMISSION_GRANTED gives false.
     */
    public static boolean hasPermission(Context context, final String permission) {
        final PackageManager pm = context.getPackageManager();
        return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName());
    }

    static String getOs() {
        return "Android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getBrand() {
        return Build.BRAND;
    }

    static String getCpu() {
        return Build.CPU_ABI;
    }

    static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads the same TelephonyManager.getDeviceId value as getImei, so device_id and imei hold
     * equal strings; without READ_PHONE_STATE, on a caught exception or on a null result it
     * returns an empty string.
     */
    static String getDeviceId(final Context context) {
        String result = null;
        try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                result = manager.getDeviceId();
            } else {
                result = "";
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return result == null ? "" : result;
    }

    static String getResolution(final Context context) {
        String result = "";
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Formats the size as width*height in pixels, e.g. 1080*1920; any Throwable leaves the
            // empty string.
            result = metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Throwable e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return result;
    }

    static String getCarrier(final Context context) {
        String result = null;
        try {
            // Without READ_PHONE_STATE the result stays null and becomes an empty string below.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                result = manager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return result == null ? "" : result;
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAppVersion(final Context context) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Uses versionName from the installed package; a missing package or a null name yields
            // an empty string.
            result = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return result == null ? "" : result;
    }

    static String getImei(final Context context) {
        String result = null;
        try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                result = manager.getDeviceId();
            } else {
                result = "";
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return result == null ? "" : result;
    }

    static String getAppKey(final Context context) {
        StatConfiguration statConfiguration = WDUT.getStatConfiguration();
        // Null when WDUT has no configuration yet; the map then stores an empty string, because
        // SortedStringMap replaces null values.
        return statConfiguration != null ? statConfiguration.appKey : null;
    }

    static String getImsi(final Context context) {
        String result = null;
        try {
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                final TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Returns the subscriber id, with the same permission and empty-string fallbacks
                // as getDeviceId.
                result = manager.getSubscriberId();
            } else {
                result = "";
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return result == null ? "" : result;
    }

    /**
     * Looks for a channel entry inside the package file and decrypts it, and uses the manifest
     * channel when the entry is absent or any step fails.
     */
    static final String getChannel(final Context context) {

        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            // a failure while scanning the package is ignored; the manifest channel is used instead
            try {
                // Walks the entries of the installed package file in order and stops at the first
                // one named META-INF/channel.data.
                JarFile jar = new JarFile(context.getPackageCodePath());

                Enumeration<?> enumeration = jar.entries();

                while (enumeration.hasMoreElements()) {
                    JarEntry e = (JarEntry) enumeration.nextElement();
                    if (e.getName().equals("META-INF/channel.data")) {
                        is = jar.getInputStream(e);
                        break;
                    }
                }
            } catch (Exception e) {
            }

            if (is == null) {
                return getManifestChannel(context);
            }

            bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int rec = 0;
            while ((rec = is.read(bytes)) != -1) {
                bos.write(bytes, 0, rec);
            }
            // ISO-8859-1 maps each byte to one char and back, so string offsets equal byte offsets
            // and the payload bytes survive the round trip unchanged.
            String dataStr = new String(bos.toByteArray(), "ISO-8859-1");
            byte[] footerBytes = {0X04, 0X03, 0x43, 0x4B};
            byte[] headerBytes = {0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 0x43, 0x4B, 0, 1};
            String footerStr = new String(footerBytes, "ISO-8859-1");
            String headerStr = new String(headerBytes, "ISO-8859-1");
            // The payload lies between the first header and the last footer; if the footer is
            // missing, end is -1, substring throws, and the catch below falls back to the manifest
            // channel.
            int start = dataStr.indexOf(headerStr);
            int end = dataStr.lastIndexOf(footerStr);
            byte[] encryptedInfo = dataStr.substring(start + headerStr.length(), end).getBytes("ISO-8859-1");
            byte[] channel = SafeUtil.decryptRequestData(context, encryptedInfo, "3.0.1");
            // The decrypted bytes are decoded with the platform default charset.
            return new String(channel);

        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        } finally {
            // Closes the entry stream and the buffer whether the method returned or failed; errors
            // from close are ignored.
            try {
                if (is != null)
                    is.close();
                if (bos != null)
                    bos.close();
            } catch (Exception e) {
            }
        }

        return getManifestChannel(context);
    }

    static final String getManifestChannel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Reads the KD_CHANNEL meta-data string; if it is empty or missing, or the app has no
            // meta-data bundle at all, default_channel is returned.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = applicationInfo.metaData.getString("KD_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return "default_channel";
    }

    static final String getSdkVersion(final Context context) {
        // Kept as the result when the string resource lookup throws.
        String sdkVersion = "0.0.2";
        try {
            sdkVersion = context.getString(R.string.wdut_version);
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }

        return sdkVersion;
    }

    public static synchronized void initAsync(final Context context) {
        // Avoids starting threads once the map has entries; two calls made before the first put
        // can both start threads, and populateInfo's own check lets only one of them fill the map.
        if (infoMap.isEmpty()) {
            new Thread() {
                @Override
                public void run() {
                    populateInfo(context);
                }
            }.start();
        }
    }

    static synchronized void populateInfo(final Context context) {
        // Runs under the class lock, so a second thread waits, then finds the map non-empty and
        // does nothing.
        if (infoMap.isEmpty()) {
            infoMap.put("app_key", getAppKey(context));
            infoMap.put("app_version", getAppVersion(context));
            infoMap.put("brand", getBrand());
            infoMap.put("carrier", getCarrier(context));
            infoMap.put("channel", getChannel(context));
            infoMap.put("cpu", getCpu());
            infoMap.put("device_id", getDeviceId(context));
            infoMap.put("device_model", getModel());
            infoMap.put("imei", getImei(context));
            infoMap.put("imsi", getImsi(context));
            infoMap.put("language", getLanguage());
            infoMap.put("os", getOs());
            infoMap.put("os_version", getOsVersion());
            infoMap.put("protocol_version", "0.0.2");
            infoMap.put("resolution", getResolution(context));
            infoMap.put("sdk_type", "hz");
            infoMap.put("sdk_version",  getSdkVersion(context));
            // cuid and suid are added only here; a null udid stores empty strings for both and
            // still sets ready.
            StatHelper.requestUdid(context, new UdidCallback() {
                @Override
                public void onUdid(KdEntity udid) {
                    infoMap.put("cuid", udid != null ? udid.cuid : "");
                    // suid comes from the primary or the fallback field, chosen by
                    // IdentityUtil.preferPrimary at the moment the callback runs.
                    infoMap.put("suid", udid != null ? (IdentityUtil.preferPrimary ? udid.suidPrimary : udid.suidFallback) : "");
                    ready = true;
                }
            });
        }
    }

    public static SortedStringMap getInfoMap() {
        // spin until the udid callback has filled in cuid and suid
        while (!ready) {
        }

        // Returns the shared map itself, so a change made by one caller is seen by every later
        // reader.
        return infoMap;
    }
}
