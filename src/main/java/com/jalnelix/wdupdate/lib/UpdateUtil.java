/*
 * Static helpers for the update flow: locating the apk on external storage, remembering its source
 * URL, reading, writing and hashing files, installing, and comparing version strings.
 * downloadOrInstall ties these together: isApkDownloaded requires both that update.apk exists and
 * that the URL stored by saveUpdateFileUrl matches, and then the file is either installed or an
 * UpdateDownloader is started. State is shared through fixed places: the getApkDir directory and
 * the SharedPreferences file named after the package.
 */
package com.jalnelix.wdupdate.lib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.security.MessageDigest;

public class UpdateUtil {


    /**
     * saveUpdateFileUrl writes the URL of the downloaded apk under this key, and isApkDownloaded
     * reads it.
     */
    public static final String UPDATE_URL_KEY = "updateFileUrl";
    private static final String TAG = "UpdateUtil";

    /**
     * 判断路径是否存在，如果不存在则创建。
     */
    public static void makeDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 获取sd卡路径
     */
    public static String getSdCardPath() {
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * sd卡是否可用
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 读取一个文本文件
     */
    public static String readTextFile(String dir, String filename) {
        // Empty arguments and any read failure both return an empty string, so the result does not
        // tell a missing file from an empty one.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(filename)) {
            return "";
        }
        try {
            StringBuffer textBuffer = new StringBuffer();
            FileReader fileReader = new FileReader(new File(dir, filename));
            BufferedReader bf = new BufferedReader(fileReader);
            // Reads 1024 chars at a time until read returns -1, appending only the count actually
            // read.
            char[] buffer = new char[1024];
            int readedBytes = bf.read(buffer);
            while (readedBytes != -1) {
                String textContent = String.valueOf(buffer, 0, readedBytes);
                textBuffer.append(textContent);
                readedBytes = bf.read(buffer);
            }
            bf.close();
            return textBuffer.toString();
        } catch (Exception e) {
            Log.e(TAG, "read file error", e);
            return "";
        }
    }

    /**
     * save the byte[] data to specified file
     */
    public static boolean writeBytesToFile(String dir, String filename,
                                           byte[] data, boolean append) {
        boolean ret = false;
        // Returns false without touching the disk when either name is empty.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(filename)) {
            Log.e(TAG, "can't save data to file，filename or dir is null，please check， dir[" + dir + "]-filename[" + filename + "]");
            return ret;
        }
        UpdateUtil.makeDirs(dir);
        FileOutputStream fos = null;
        try {
            File file = new File(dir, filename);
            fos = new FileOutputStream(file, append);
            fos.write(data);
            fos.flush();
            // Set only after write and flush both succeed; an error while closing afterwards is
            // ignored and leaves the result unchanged.
            ret = true;
        } catch (Exception e) {
            Log.e(TAG, "save data to file error", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }

        return ret;
    }

    public static void saveUpdateFileUrl(Context context, String updateFileUrl) {
        // An empty URL is not stored, so any earlier value stays; commit writes synchronously.
        if (!TextUtils.isEmpty(updateFileUrl)) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putString(UpdateUtil.UPDATE_URL_KEY, updateFileUrl).commit();
        }
    }

    public static boolean isApkDownloaded(Context context, String apkUrl) {
        File file = getApkFile(context);

        // True only when update.apk exists and the stored URL equals apkUrl exactly; an empty
        // apkUrl, or no stored URL (read as ""), gives false.
        if (file != null && file.exists()) {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String savedApkUrl = sp.getString(UPDATE_URL_KEY, "");

            if (!TextUtils.isEmpty(apkUrl)) {
                if (savedApkUrl.equals(apkUrl)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    public static File getApkFile(Context context) {
        String apkDir = UpdateUtil.getApkDir(context);
        // The file name is fixed, so only one apk is tracked at a time, and the stored URL tells
        // which build it is.
        return new File(apkDir, "update.apk");
    }

    /**
     * 获取文件的MD5码
     */
    public static String getFileMd5(File file) {
        String value = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            // Streams the file through MD5 in 1024-byte blocks into 32 lowercase hex characters;
            // any failure, including a missing file, returns an empty string.
            MessageDigest digest = MessageDigest.getInstance("MD5");

            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            in.close();
            byte[] bytes = digest.digest();
            return bytesToHex(bytes);
        } catch (Exception e) {

        }
        return value;
    }

    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String bytesToHex(byte[] bytes) {
        String result = "";

        // 字节数组转化成十六进制字符串返回
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder();
            // Exactly 16 bytes are formatted, the length of an MD5 digest. Byte 0xA5 (-91) widens
            // to 0xFFFFFFA5; >>> 4 and & 0x0f give 0xA, so 'a', and the low nibble gives '5'.
            for (int i = 0; i < 16; i++) {
                sb.append(HEX_DIGITS[(bytes[i] >>> 4) & 0x0f]);
                sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
            }
            result = sb.toString();
        }

        return result;
    }

    static void downloadOrInstall(Context context, final UpdateResponse data, Messenger messenger) {
        // An apk already downloaded from the same URL is installed without downloading it again.
        if (isApkDownloaded(context, data.apkUrl)) {
            installApk(context, getApkFile(context).getAbsolutePath());
        } else {
            UpdateDownloader downloader = new UpdateDownloader(context, data.apkUrl);
            // Without a messenger, progress goes to a notification listener; with one, it is sent
            // to that messenger.
            if (messenger == null) {
                downloader.setListener(new NotificationUpdateListener(context));
            } else {
                downloader.setMessenger(messenger);
            }
            downloader.start();
        }
    }


    /**
     * 在主线程中运行runnable。
     */
    public static void runOnMainThread(Runnable r) {
        // Always posts, so the runnable runs later even when this is called on the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * 获取APK存放目录
     */
    static String getApkDir(Context context) {
        // Builds external storage root, package name, then "apk".
        return getSdCardPath() + File.separator + context.getPackageName() + File.separator + "apk";
    }

    /**
     * 安装APK文件
     */
    public static void installApk(Context context, String fileSavePath) {
        File apkFile = new File(fileSavePath);
        if (apkFile != null && apkFile.exists()) {
            // Opens the installer with an ACTION_VIEW file Uri and the apk MIME type; NEW_TASK is
            // set because context need not be an Activity. A missing file shows a toast instead.
            Uri uri = Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "文件下载失败，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns its argument so calls can chain, as init does with getApplicationContext.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * 获取应用的VersionName，如果获取失败则返回unknown。
     */
    public static final String getAppVersionName(Context context) {
        // Returns "unknown" when the package lookup fails; UpdateManager compares this value with
        // UpdateResponse.versionName.
        String version = "unknown";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("error", "obtain app version error: " + e);
        }
        return version;
    }

    /**
     * 返回两个配置中版本较新的一个
     */
    public static UpdateResponse pickNewerResponse(UpdateResponse response1, UpdateResponse response2) {
        String version1 = response1.versionName;
        String version2 = response2.versionName;
        // An empty version loses to a non-empty one; when both are empty, response1 is returned.
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return response1;
        }
        if (TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {
            return response2;
        }
        if (!TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return response1;
        }

        // Parts are compared as numbers from left to right, and the first differing part decides.
        // "1.2.3" against "1.3" returns response2 at index 1, and equal versions such as "2.0" and
        // "2.0" return response2.
        String[] array1 = version1.split("\\.");
        String[] array2 = version2.split("\\.");
        // 某一位无法比较时跳过该位，继续比较下一位
        for (int i = 0; i < array1.length; i++) {
            try {
                if (Integer.parseInt(array1[i]) == Integer.parseInt(array2[i])) {
                    if (i == array1.length - 1) {
                        return response2;
                    }
                } else if (Integer.parseInt(array1[i]) > Integer.parseInt(array2[i])) {
                    return response1;
                } else {
                    return response2;
                }
            } catch (Exception err) {
                Log.e(TAG, err.getMessage() + "");
            }
        }
        return response1;
    }

}
