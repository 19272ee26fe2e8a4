/*
 * Fetches a splash-screen config from the server and downloads its image into one fixed file in
 * app storage. It keeps the config fields in SplashPrefs, so a later launch can show the splash
 * without waiting on the network. fetchConfig keeps the first entry in the static config field,
 * then either downloads the image or saves the fields at once when the file already matches the
 * URL. After a successful download, the callback saves the fields. getSplashBitmap reads them
 * back, checks the time window against an estimated server clock and decodes the cached file,
 * while an empty config list deletes the file and resets all stored fields.
 */
package com.jalnelix.android.lib.splash;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenvolin.download.DownloadCallback;
import com.fenvolin.download.DownloadManager;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.jalnelix.android.lib.splash.vap.api.VGateService;
import com.jalnelix.android.lib.splash.vap.api.model.SplashConfigResult;
import com.jalnelix.vap.android.Status;
import com.qualator.network.vap.core.ResponseCallback;
import com.qualator.network.vap.core.VapCore;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashHelper {
    /**
     * Holds the last result that had at least one entry; set by fetchConfig and read in the
     * download callback, which, like the rest of this class, uses only entry 0.
     */
    static SplashConfigResult config;
    static Logger2 LOG = LoggerFactory.getLogger("splash");

    public static void fetchConfig(final Context context, String themeCode) {
        // Runs only in the app's main process, so other processes of the same app start no
        // requests or downloads of their own.
        if (isMainProcess(context)) {
            VGateService.SplashConfigRequest splashConfigRequest = new VGateService.SplashConfigRequest();
            splashConfigRequest.setThemeCode(themeCode);
            VapCore.getInstance().createService(VGateService.class).requestSplashTheme(splashConfigRequest, new ResponseCallback<SplashConfigResult>() {
                @Override
                public void onSuccess(SplashConfigResult splashConfigResult) {
                    if (splashConfigResult != null && splashConfigResult.getData() != null) {
                        if (splashConfigResult.getData().size() > 0) {
                            SplashHelper.config = splashConfigResult;
                            cacheScreenImage(splashConfigResult.getData().get(0), context);
                            SplashHelper.LOG.debug("obtain splash config success:[" + splashConfigResult.getData().toString() + "]");
                            return;
                        }
                        // The server returned an empty list, so the cached image is deleted and
                        // every stored field reset; a null result or a null list leaves the cache
                        // as it is.
                        SplashHelper.clearCache(context);
                    }
                }

                @Override
                public void onError(Status status) {
                    SplashHelper.LOG.error("obtain splash config error:" + status.toString());
                }
            });
        }
    }

    /**
     * Strings are reset to empty, which SplashPrefs reads back as absent, and numbers to -1, which
     * getSplashBitmap and getStandTime treat as unset.
     */
    static void clearCache(Context context) {
        File file = new File(getCachePath(context));
        if (file.exists()) {
            file.delete();
        }
        SplashPrefs.putString(context, "splash_img_url", "");
        SplashPrefs.putString(context, "splash_jump_url", "");
        SplashPrefs.putInt(context, "splash_stand_time", -1);
        SplashPrefs.putLong(context, "splash_start_time", -1L);
        SplashPrefs.putLong(context, "splash_end_time", -1L);
        SplashPrefs.putLong(context, "currentTime", -1L);
        SplashPrefs.putLong(context, "localTime", -1L);
    }

    private static void cacheScreenImage(SplashConfigResult.SplashConfigData splashConfigData, Context context) {
        File file = new File(getCachePath(context));
        String cachedUrl = SplashPrefs.getString(context, "splash_img_url");
        String screenImg = splashConfigData.getScreenImg();
        if (!TextUtils.isEmpty(screenImg)) {
            // A missing file, or a URL that differs from the stored one (including no stored URL,
            // where cachedUrl is null), starts a download; otherwise the file is reused and the
            // fields saved now. An empty image URL does nothing.
            if (!file.exists() || !screenImg.equals(cachedUrl)) {
                downloadImage(context, screenImg);
            } else {
                saveConfig(context, config.getData().get(0));
            }
        }
    }

    /**
     * Each numeric field arrives as a string and must parse as a decimal number, since parse
     * errors are not caught here; localTime records the device clock at save time, paired with the
     * server's currentTime.
     */
    private static void saveConfig(Context context, SplashConfigResult.SplashConfigData splashConfigData) {
        if (splashConfigData != null) {
            SplashPrefs.putString(context, "splash_img_url", splashConfigData.getScreenImg());
            SplashPrefs.putString(context, "splash_jump_url", splashConfigData.getScreenUrl());
            SplashPrefs.putInt(context, "splash_stand_time", Integer.parseInt(splashConfigData.getScreenSecond()));
            SplashPrefs.putLong(context, "splash_start_time", Long.parseLong(splashConfigData.getStartTime()));
            SplashPrefs.putLong(context, "splash_end_time", Long.parseLong(splashConfigData.getEndTime()));
            SplashPrefs.putLong(context, "currentTime", Long.parseLong(splashConfigData.getCurrentTime()));
            SplashPrefs.putLong(context, "localTime", System.currentTimeMillis());
        }
    }

    public static String getJumpUrl(Context context) {
        return SplashPrefs.getString(context, "splash_jump_url");
    }

    public static int getStandTime(Context context) {
        return SplashPrefs.getIntOrDefault(context, "splash_stand_time", -1);
    }

    public static Bitmap getSplashBitmap(Context context) {
        String imageUrl;
        Bitmap bitmap = null;
        // Example: saved at local time 1,000,000 ms with server time 1,005,000, and now local
        // 1,060,000, gives an estimate of 60,000 + 1,005,000 = 1,065,000; with both fields cleared
        // to -1, the estimate equals the local clock.
        long startTime = SplashPrefs.getLongOrDefault(context, "splash_start_time", -1L);
        long endTime = SplashPrefs.getLongOrDefault(context, "splash_end_time", -1L);
        long localTime = SplashPrefs.getLongOrDefault(context, "localTime", -1L);
        // server time at save plus the local time elapsed since then
        long currentTimeMillis = (System.currentTimeMillis() - localTime) + SplashPrefs.getLongOrDefault(context, "currentTime", -1L);
        // A non-positive start or end turns off the window check; otherwise the estimate must fall
        // within both bounds, and the bounds themselves count.
        if (startTime <= 0 || endTime <= 0 || (currentTimeMillis >= startTime && currentTimeMillis <= endTime)) {
            // Needs a positive stand time and a non-empty stored URL; after clearCache neither
            // holds, so no bitmap is produced.
            if (SplashPrefs.getIntOrDefault(context, "splash_stand_time", -1) > 0 && !TextUtils.isEmpty(imageUrl = SplashPrefs.getString(context, "splash_img_url"))) {
                File file = new File(getCachePath(context));
                if (file.exists()) {
                    bitmap = decodeBitmap(file);
                }
                // A missing or undecodable file starts a new download of the stored URL and
                // returns null now, so the image can appear only on a later call.
                if (bitmap == null) {
                    downloadImage(context, imageUrl);
                }
            }
        } else {
            // Only logs, using the device time zone; the logged current time is the plain local
            // clock, not the server estimate that was checked.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            LOG.error("splash expired, startTime:" + simpleDateFormat.format(new Date(startTime)) + ",endTime:" + simpleDateFormat.format(new Date(endTime)) + ",currentTime:" + simpleDateFormat.format(new Date(System.currentTimeMillis())));
        }
        return bitmap;
    }

    /**
     * A null or empty URL starts no download.
     */
    private static void downloadImage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            download(url, getCachePath(context), context);
        }
    }

    private static void download(String url, String path, final Context context) {
        DownloadManager.getInstance().download(url, path, new DownloadCallback() {
            @Override
            public void onResult(boolean success, String resultPath) {
                if (success) {
                    // Saves entry 0 only if a fetch in this process has set config; a download
                    // started by getSplashBitmap with no fetch leaves the stored fields unchanged.
                    if (SplashHelper.config != null) {
                        SplashHelper.saveConfig(context, SplashHelper.config.getData().get(0));
                    }
                    SplashHelper.LOG.info((Object) ("download success! path is " + resultPath));
                    return;
                }
                SplashHelper.LOG.info((Object) "download fail!");
            }
        });
    }

    /**
     * Returns null for a missing file, for a file BitmapFactory cannot decode, and when decoding
     * throws, including running out of memory.
     */
    private static Bitmap decodeBitmap(File file) {
        try {
            if (file == null || !file.exists()) {
                return null;
            }
            String path = file.getPath();
            return BitmapFactory.decodeFile(path);
        } catch (Exception | OutOfMemoryError unused) {
            return null;
        }
    }

    private static String getCachePath(Context context) {
        // A single fixed path, so each new download writes over the previous image.
        return context.getFilesDir().getAbsolutePath() + File.separator + "second";
    }

    /**
     * If the lookup fails, including a null name that makes equals throw, the process is treated
     * as the main one.
     */
    private static boolean isMainProcess(Context context) {
        try {
            return getProcessName(context).equals(context.getPackageName());
        } catch (Exception unused) {
            return true;
        }
    }

    private static String getProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        // Searches the running processes for this pid; a null entry ends the search with "", which
        // never equals the package name, and no match returns null.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo == null) {
                return "";
            }
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }
}
