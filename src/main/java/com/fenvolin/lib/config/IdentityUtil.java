/*
 * Static holder of the application context and the identity switches shared by the identity and
 * analysis code, plus helpers built on them. init must run before getHeaderParams, which builds
 * the request fields from the stored KdEntity and the switches. A session counts as new by
 * comparing the "session_save_time" preference against a 30 s window. Session ids hash the device
 * id, the time and a random key. The file helpers read and write UTF-8 text on shared storage,
 * falling back to the private files folder.
 */
package com.fenvolin.lib.config;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.FileUtils;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.device.StorageUtils;
import com.fenvolin.lib.identity.net.HexUtil;
import com.fenvolin.lib.identity.net.Md5Gzip;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared state and helpers of the identity and analysis libraries: the application context, the
 * switches that pick which id is reported, sessions, permissions and small file I/O.
 */
public class IdentityUtil {

    /** The application context, set by {@link #init}. */
    public static Context appContext;
    /** The same application context, under the name the crash and event code reads. */
    public static Context context;

    /** Debug output and the debug endpoints (fixed when the endpoint classes load). */
    public static boolean debug = false;
    /** Report suidV2 (the server id) as "suid" instead of the local suid. */
    public static boolean useNewSuid = false;
    /** Keep the server id in altCuid instead of cuid. */
    public static boolean useSecondaryId = false;
    /** Report suidPrimary (the server id) rather than suidFallback (the local suid). */
    public static boolean preferPrimary = false;
    /** Report the local suid rather than the guid. */
    public static boolean preferSuid = true;

    /** A session ends 30 s after it was last saved. */
    private static final long SESSION_INTERVAL_MILLIS = 30 * 1000;

    /**
     * Keeps the application context; a null context is ignored.
     */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null; otherwise the
        // application context is kept, not an activity.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = app;
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The class name of the given activity, else of the top activity of this app's task, else "".
     */
    public static String getActivityName(Context ctx) {
        if (ctx instanceof Activity) {
            // An activity names itself, while any other context asks AppUtils for the top
            // activity.
            return ctx.getClass().getName();
        }
        ComponentName top = ctx == null ? null : AppUtils.getTopActivity(ctx);
        return top == null ? "" : top.getClassName();
    }

    /**
     * True when no session was saved yet or the last one was saved more than 30 s ago.
     */
    public static boolean isNewSession(Context ctx) {
        long saved = PrefsUtil.getLong(ctx, "session_save_time");
        // A value of 0 or less counts as no session. With a save 20000 ms ago the session goes on,
        // and with one 31000 ms ago a new one starts.
        return saved <= 0 || System.currentTimeMillis() - saved > SESSION_INTERVAL_MILLIS;
    }

    public static String createSessionId(Context ctx) {
        // The random key makes two sessions started in the same millisecond on one device get
        // different ids.
        return Md5Gzip.md5(getDeviceId(ctx) + System.currentTimeMillis() + randomKey());
    }

    /**
     * Reports go out only when the app may use the network.
     */
    public static boolean isReportAllowed(Context ctx) {
        // Only the INTERNET permission is checked; whether a network is up is a separate question
        // for isNetworkAvailable.
        return ctx != null && hasPermission(ctx, Manifest.permission.INTERNET);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return ctx != null && NetworkUtils.isNetworkAvailable(ctx);
    }

    public static boolean hasPermission(Context ctx, String permission) {
        return AppUtils.hasPermission(ctx, permission);
    }

    public static String getDeviceId(Context ctx) {
        return DeviceInfo.getDeviceId(ctx);
    }

    /**
     * 16 random bytes as 32 hex digits.
     */
    public static String randomKey() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return HexUtil.toHexString(bytes);
    }

    /**
     * The identity and app fields every request header carries; empty before {@link #init}.
     */
    public static Map<String, String> getHeaderParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a context the identity can't be loaded, so the map is empty and requests carry
        // no identity fields.
        if (appContext == null) {
            return params;
        }
        KdEntity entity = DeviceIdentity.loadKdEntity(appContext);
        // useNewSuid sends the server id (suidV2) under "suid" in place of the local suid.
        params.put("suid", useNewSuid ? entity.suidV2 : entity.suid);
        // useSecondaryId sends altCuid under "cuid", matching where the server id is kept under
        // that switch.
        params.put("cuid", useSecondaryId ? entity.altCuid : entity.cuid);
        params.put("appkey", DeviceInfo2.getAppKey());
        params.put("version", DeviceInfo.getAppVersion(appContext));
        params.put("channel", DeviceInfo.getChannel(appContext));
        params.put("platform", "android");
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * The root of the shared (external) storage, where the identity survives a reinstall; null
     * when it is not mounted.
     */
    public static String sdCardDir(Context ctx) {
        return StorageUtils.getExternalStoragePath();
    }

    /**
     * This app's folder on the shared storage, or its private files folder when there is none.
     */
    public static String getStorageDir(Context ctx) {
        String sdCard = sdCardDir(ctx);
        // A null or empty storage root falls back to the files folder; otherwise the path is the
        // root plus the package name.
        if (!TextUtils.isEmpty(sdCard)) {
            return sdCard + File.separator + ctx.getPackageName();
        }
        File files = ctx.getFilesDir();
        // Null when the private files folder is unavailable as well.
        return files == null ? null : files.getAbsolutePath();
    }

    /**
     * The file's text (UTF-8), or null when there is no such file or it can't be read.
     */
    public static String readFile(String path) {
        // A missing path, or one that names a folder, returns null without touching FileUtils.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return FileUtils.readFile(path, "utf-8");
    }

    /**
     * Writes the text (UTF-8), creating the folders; false when it can't.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        // Null content returns false. Empty content still opens the file, which creates it or
        // empties it when append is false.
        if (TextUtils.isEmpty(path) || content == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If it fails, opening the stream throws and the
                // method returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("utf-8"));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed whether the write worked or not.
            com.fenvolin.lib.device.IoUtils.close(out);
        }
    }
}
