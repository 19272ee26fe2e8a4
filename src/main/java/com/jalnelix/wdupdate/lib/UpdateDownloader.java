/*
 * Downloads an update APK on a background thread into UpdateUtil's APK directory and checks it
 * against an MD5 read from a sibling text file. It reports to an optional DownloadListener2 and
 * also, as Messages, to an optional Messenger. On the calling thread, start checks the URL,
 * duplicate downloads, storage and free space. It then records the URL in a static set and spawns
 * a thread that runs fetchMd5 and then downloadApk. Each path through downloadApk after its
 * empty-URL check reports notifySuccess or notifyFailure, and these remove the URL from the set.
 * setListener and setMessenger must be called before start to receive any events.
 */
package com.jalnelix.wdupdate.lib;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.UrlRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class UpdateDownloader {
    /**
     * Shared by all instances: start adds a URL, and notifySuccess or notifyFailure removes it;
     * while it is present, canStartDownload refuses the same URL.
     */
    private static Set<String> activeUrls = new HashSet<String>();

    private DownloadListener2 listener;
    /**
     * Set by fetchMd5; it stays null if that fetch fails, and downloadApk then skips the checksum
     * comparison.
     */
    private String expectedMd5;

    private Messenger messenger;
    String url;

    protected Context context;

    public UpdateDownloader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public void start() {
        if (!canStartDownload()) {
            return;
        }
        // Recorded before the thread starts, so a second call made right away is already refused.
        activeUrls.add(url);

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // The result of fetchMd5 is ignored: the APK is still downloaded when no checksum
                // could be obtained.
                fetchMd5(url);
                downloadApk(url);
            }
        });

        t.start();

        // The Toast is shown on the caller's thread, so start must be called from a thread that
        // can show Toasts.
        showToast(getPreparingText());

    }

    /**
     * The checks run in order, and each failure shows its own Toast; the download directory is
     * created before the free-space test.
     */
    private boolean canStartDownload() {
        if (TextUtils.isEmpty(url)) {
            showToast("下载链接无效，升级失败……");
            return false;
        } else if (activeUrls.contains(url)) {
            showToast("升级文件正在下载……");
            return false;
        } else if (isSdCardReady() && !UpdateUtil.isSdCardMounted()) {
            showToast("SD卡未准备好，请插入SD卡后重试");
            return false;
        } else {
            File file = new File(getDownloadDir(context));
            if (!file.exists()) {
                file.mkdirs();
            }

            if (isStorageInsufficient(context)) {
                showToast("磁盘空间不足，请删除部分文件后重试");
                return false;
            }
        }

        return true;
    }

    private boolean fetchMd5(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Replaces the last three characters with "txt", e.g. ".../app.apk" becomes
            // ".../app.txt".
            String md5Url = url.substring(0, url.length() - 3) + "txt";

            // Any older checksum file is removed first, because the writes below append.
            File file = new File(getDownloadDir(context), "update.txt");
            if (file.exists()) {
                file.delete();
            }

            InputStream inputStream = null;
            ByteArrayOutputStream bos = null;

            try {
                HttpResponse response = HttpExecManager.doRequest(new UrlRequest(context, md5Url));
                if (response.getEntity() == null) {
                    Log.e("DownloadUpdateAPK", "http entity is null, request:" + md5Url);
                    return false;
                }

                if (response.getStatusLine().getStatusCode() == 200) {
                    inputStream = response.getEntity().getContent();

                    byte[] buf = new byte[8192];

                    // write file prepare
                    int hasRead = 0;
                    bos = new ByteArrayOutputStream();
                    while ((hasRead = inputStream.read(buf)) != -1) {
                        bos.write(buf, 0, hasRead);

                        // write to sdcard
                        UpdateUtil.writeBytesToFile(getDownloadDir(context), "update.txt", bos.toByteArray(), true);
                        bos.close();
                        bos = new ByteArrayOutputStream();
                    }

                    byte[] result = bos.toByteArray();

                    if (result.length > 0) {
                        UpdateUtil.writeBytesToFile(getDownloadDir(context), "update.txt", result, true);
                    }

                    String content = UpdateUtil.readTextFile(getDownloadDir(context), "update.txt");
                    if (!TextUtils.isEmpty(content)) {
                        // Expects text such as "md5: abc"; the second colon-separated field,
                        // trimmed, becomes expectedMd5 ("abc"), or an empty string when there is
                        // no colon.
                        String[] _strS = content.toString().split(":");
                        expectedMd5 = (_strS.length > 1) ? _strS[1].trim() : "";
                    }

                    // Returns true for any 200 response, even when the file was empty and
                    // expectedMd5 was not set.
                    return true;
                } else {
                    Log.e("DownloadUpdateAPK", "download apk[" + url + "] error，response code：" + response.getStatusLine().getStatusCode());
                }
            } catch (Exception e) {
                Log.e("DownloadUpdateAPK", "download md5 file error,msg : " + e);
                // A partially written checksum file is deleted so that a later read never sees it.
                File md5File = new File(getDownloadDir(context), "update.txt");
                if (md5File.exists()) {
                    md5File.delete();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * 下载apk文件
     *
     * @param url
     *            下载地址
     */
    private boolean downloadApk(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Log.d("DownloadUpdateAPK", "start to download file，url[" + url + "]");

        // Deleted before appending, so bytes from an earlier download never precede the new ones.
        File file = new File(getDownloadDir(context), "update.apk");
        if (file.exists()) {
            file.delete();
        }
        // Start is announced before the request, and every failure path below then sends a
        // matching finish event with code 500.
        notifyStart();

        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;

        try {
            HttpResponse response = HttpExecManager.doRequest(new UrlRequest(context, url));
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                Log.e("DownloadUpdateAPK", "http entity is null, request:" + url);
                notifyFailure();
                return false;
            }

            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();

                // The server-reported length; progress is computed as a percentage of it.
                long total = entity.getContentLength();
                long downloaded = 0;

                byte[] buf = new byte[8192];

                // write file prepare
                int hasRead = 0;
                int step = 0, lastProgress = 0;
                bos = new ByteArrayOutputStream();
                while ((hasRead = inputStream.read(buf)) != -1) {
                    bos.write(buf, 0, hasRead);

                    // write to sdcard
                    UpdateUtil.writeBytesToFile(getDownloadDir(context), "update.apk", bos.toByteArray(), true);
                    bos.close();
                    bos = new ByteArrayOutputStream();

                    downloaded += hasRead;

                    // notify progress
                    if ((step++) % 50 == 0) {
                        int progress = (int) ((((float) downloaded) * 100) / total);
                        if (progress != lastProgress) {
                            notifyProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }

                byte[] result = bos.toByteArray();

                if (result.length > 0) {
                    UpdateUtil.writeBytesToFile(getDownloadDir(context), "update.apk", result, true);
                }

                String md5 = UpdateUtil.getFileMd5(new File(getDownloadDir(context), "update.apk"));
                // Rejects the file only when both hashes are non-empty and differ; the thrown
                // exception leads to the catch block, which deletes the file and reports failure.
                if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(expectedMd5) && !md5.equals(expectedMd5)) {
                    // Toasts are posted to the main thread because this code runs on the download
                    // thread.
                    UpdateUtil.runOnMainThread(new Runnable() {
                        public void run() {
                            showToast("文件损坏，请稍候重新下载");
                        }
                    });
                    throw new Exception("File download failed");
                }

                notifySuccess();

                // Runs only after notifySuccess, so listeners already have the path when
                // UpdateUtil records the URL.
                UpdateUtil.saveUpdateFileUrl(context, url);

                return true;
            } else {
                notifyFailure();
                Log.e("DownloadUpdateAPK", "download apk[" + url + "] error，response code：" + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            Log.e("DownloadUpdateAPK", "download apk file error,msg : " + e);
            File apkFile = new File(getDownloadDir(context), "update.apk");
            if (apkFile.exists()) {
                apkFile.delete();
            }

            notifyFailure();

            UpdateUtil.runOnMainThread(new Runnable() {
                public void run() {
                    showToast("升级失败，请稍候重试");
                }
            });
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }

        // Messenger protocol: what 0 means start; 1 means progress, with arg1 as the percent; 2
        // means finish, with arg1 200 or 500 and obj the APK path.
        Message message = new Message();
        message.what = 0;
        sendMessage(message);

    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }

        Message message = new Message();
        message.what = 1;

        message.arg1 = progress;
        sendMessage(message);
    }

    private void notifySuccess() {
        if (listener != null) {
            // 200 and 500 are this class's own success and failure codes, not the server status;
            // NotificationUpdateListener cancels its notification on 500.
            listener.onFinish(200, getDownloadDir(context) + File.separator + "update.apk");
        }

        Message message = new Message();
        message.what = 2;
        message.arg1 = 200;
        message.obj = getDownloadDir(context) + File.separator + "update.apk";
        sendMessage(message);

        // Removing the URL lets a later start download it again.
        activeUrls.remove(url);

        Log.d("DownloadUpdateAPK", "download complete，url：" + url);
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onFinish(500, getDownloadDir(context) + File.separator + "update.apk");
        }

        Message message = new Message();
        message.what = 2;
        message.arg1 = 500;
        message.obj = getDownloadDir(context) + File.separator + "update.apk";
        sendMessage(message);

        activeUrls.remove(url);

        Log.d("DownloadUpdateAPK", "download complete，url：" + url);
    }

    /**
     * Send failures, such as a receiver that is no longer running, are logged and otherwise
     * ignored, so the download continues.
     */
    private void sendMessage(Message message) {
        try {
            if (messenger != null && message != null) {
                messenger.send(message);
            }
        } catch (Exception e) {
            Log.e("DownloadUpdateAPK", "send remote message error,msg: " + e);
        }
    }

    final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private String getPreparingText() {
        return "正准备下载升级包……";
    }

    private boolean isStorageInsufficient(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blocksize = statFs.getBlockSize();
        long free = statFs.getAvailableBlocks() * blocksize;
        // 5 * 1024 * 1024 = 5242880 bytes; free space is measured on the external storage root,
        // not on the download directory.
        return free < 5 * 1024 * 1024;
    }

    private String getDownloadDir(Context context) {
        return UpdateUtil.getApkDir(context);
    }

    private boolean isSdCardReady() {
        return true;
    }
}
