/*
 * Keeps one downloaded update package in external storage and decides what accepting an update
 * does. A digest recorded in shared preferences by saveUpdateFileMd5 and a digest computed from
 * the file must both equal the expected value before isUpdateFileDownloaded reports the cached
 * package as ready. handleUpdate uses that check to choose between installing the cached file,
 * opening the URL in a browser, or starting an ApkDownloader. installApk hands a file path to an
 * ACTION_VIEW intent with the package-archive type.
 */
package com.fenvolin.lib.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpdateFileUtils {
    private static final Logger2 LOG = LoggerFactory.getLogger("update");

    /**
     * 确保文件夹存在
     */
    public static void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取外部存储路径
     */
    public static String getExternalStorageDir() {
        String dir = null;
        // Returns null when storage is not mounted, so callers building paths from it must expect
        // that.
        if (isSdCardMounted()) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return dir;
    }

    /**
     * 判断SD卡是否可用
     */
    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 存储文件
     */
    public static boolean saveToFile(String dir, String filename, byte[] data, boolean append) {

        boolean isSuccess = false;

        // A null or empty dir or filename is logged and reported as false without touching the
        // disk.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(filename)) {

            LOG.error("can't save data to file\uff0cfilename or dir is null\uff0cplease check\uff0c dir["
                    + dir + "]-filename[" + filename + "]");

        } else {

            ensureDirectory(dir);

            FileOutputStream fos = null;
            try {
                File file = new File(dir, filename);
                // With append false an existing file is overwritten; with true the bytes go to its
                // end. Any exception, including one from null data, ends in false.
                fos = new FileOutputStream(file, append);
                fos.write(data);
                fos.flush();
                isSuccess = true;
            } catch (Exception e) {

                LOG.error("save data to file error", e);
            } finally {
                if (fos != null) {
                    try {
                        // Close errors are ignored because success was already recorded after the
                        // flush.
                        fos.close();
                    } catch (Exception e2) {
                        // ignore
                    }
                }
            }
        }
        return isSuccess;
    }


    /**
     * 保存文件MD5值
     */
    public static void saveUpdateFileMd5(Context context, String updateFileMD5) {
        // An empty digest is not stored, so a previously recorded value stays in place.
        if (!TextUtils.isEmpty(updateFileMD5)) {
            // Preferences are named after the package, and this key matches the one
            // isUpdateFileDownloaded reads.
            SharedPreferences share = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Editor editor = share.edit();
            editor.putString("updateFileMD5", updateFileMD5);
            editor.commit();
        }
    }

    /**
     * 安装文件是否存在
     */
    public static boolean isUpdateFileDownloaded(Context context,String updateFileMD5){

        boolean isExist=false;
        File file=getApkFile(context);
        if(file!=null && file.exists()){

            SharedPreferences share=context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String md5=share.getString("updateFileMD5", "");
            // Short-circuit order means the file is hashed only when the expected digest is
            // non-empty and equals the stored one; a failed hash yields an empty string, which
            // cannot match.
            if(!TextUtils.isEmpty(updateFileMD5) && md5.equals(updateFileMD5)
                    && updateFileMD5.equalsIgnoreCase(computeFileDigest(file))){
                isExist=true;
            }
        }
        return isExist;
    }

    /**
     * 获取安装包文件
     */
    public static File getApkFile(Context context) {
        // Every download shares the fixed name update.apk, so only one package is cached at a
        // time.
        return new File(getApkDir(context), "update.apk");
    }


    /**
     * 生成文件摘要
     */
    public static String computeFileDigest(File file) {

        String value = "";
        // The file is read in 1024-byte chunks; any exception leaves the result empty.
        try {
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int lenght = 0;
            MessageDigest alg = MessageDigest.getInstance("");
            while ((lenght = in.read(buffer)) > 0) {
                alg.update(buffer, 0, lenght);
            }
            in.close();
            value = toHexString(alg.digest());
        } catch (Exception e) { /* ignore */    }

        return value;
    }

    /**
     * 获取摘要十六进制字符串
     */
    private static String toHexString(byte[] b) {

        String result = "";
        // Null or empty input gives an empty string; otherwise the first 16 bytes become two
        // characters each, high nibble first, with >>> and the mask keeping indexes in 0..15.
        if (b != null && b.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; ++i) {
                sb.append(HEX_CHARS[(b[i] >>> 4) & 0x0f]);
                sb.append(HEX_CHARS[b[i] & 0x0f]);
            }
            result = sb.toString();
        }
        return result;
    }

    private static char[] HEX_CHARS = {};

    /**
     * 版本升级处理
     */
    static void handleUpdate(Context context, UpdateResponse response, Messenger messenger) {
        // A verified cached package takes priority, so no new download starts once one is in
        // place.
        if (UpdateFileUtils.isUpdateFileDownloaded(context, response.updateFileMD5)) {
            UpdateFileUtils.installApk(context, UpdateFileUtils.getApkFile(context).getAbsolutePath());
        } else if (UpdateResponse.DOWNLOAD_TYPE_VIEW.equals(response.downloadType)) {
            Uri uri = Uri.parse(response.url);
            Intent browser = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(browser);
        } else {
            ApkDownloader downloader = new ApkDownloader(context, response.url, response.updateFileMD5);
            // Without a messenger, progress goes to a new notification; with one, it goes to the
            // caller's messenger.
            if (messenger == null) {
                downloader.setListener(new DownloadNotifier(context));
            } else {
                downloader.setMessenger(messenger);
            }
            downloader.start();
        }
    }

    /**
     * 主线程运行
     */
    public static void runOnMainThread(Runnable run) {
        // Posting queues the runnable on the main looper, so it runs later even when called from
        // the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(run);
    }

    static String getApkDir(Context context) {
        // The path is the external storage root, then the package name, then "apk", joined with
        // the platform separator.
        return getExternalStorageDir()
                + File.separator
                + context.getPackageName()
                + File.separator + "apk";
    }
    
	/**
	 * 安装安装包
	 */
	public static void installApk(final Context context, String path) {
        File file = new File(path);
        // new File never returns null, so only the existence check decides between the failure
        // toast and the installer.
        if (file == null || !file.exists()) {
            Toast.makeText(context, "文件下载失败，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an Activity, which is the case
            // when a non-Activity context is passed in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
