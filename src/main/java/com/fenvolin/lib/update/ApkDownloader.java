/*
 * Downloads an update APK on a background thread into the directory from
 * UpdateFileUtils.getApkDir, appending each read chunk to update.apk, then checks the file's
 * digest against an expected MD5 and stores it on success. start runs the pre-checks on the
 * calling thread, marks the URL busy in a static set shared by all instances, spawns the worker
 * and shows a toast, so it must be called on a thread that can show toasts. Progress and outcome
 * go both to an optional UpdateCallback and, as Messages, to an optional Messenger; set both
 * before start to receive the start event. The finish notifications free the URL for another
 * download.
 */
package com.fenvolin.lib.update;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.request.UrlRequest;
import com.fenvolin.net.HttpExecManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ApkDownloader {
    protected static final Logger2 LOG = LoggerFactory.getLogger("download");
    String url;
    protected Context context;
    private Messenger messenger; // 发送进度到客户端的Messenger
    /**
     * Static, so the busy check spans every instance; entries are added in start and removed only
     * by notifySuccess or notifyFailure, from the caller's thread and the worker thread
     * respectively.
     */
    private static Set<String> downloadingUrls = new HashSet<String>();// 正在下载的url
    private UpdateCallback listener;
    /**
     * Compared with the computed digest after the download; an empty value skips the comparison.
     */
    private String expectedMd5;

    /**
     * 设置回调用的监听器
     * @param listener 回调用的监听器
     */
    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public ApkDownloader(Context realContext, String url, String expectedMd5) {
        this.context = realContext;
        this.url = url;
        this.expectedMd5 = expectedMd5;
    }

    /**
     * When checkPrerequisites fails, only its toast is shown; otherwise the URL is marked busy
     * before the thread starts, so a second call for the same URL is rejected at once.
     */
    public void start() {
        if (checkPrerequisites()) {
            downloadingUrls.add(url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadApk(url);
                }
            }).start();
            showToast(getPreparingMessage());
        }
    }

    /**
     * 开始下载之前的准备工作
     *
     * @return 可以开始下载时返回true
     */
    private boolean checkPrerequisites() {
        // Checks run in order and the first failure shows its toast: empty URL, URL already
        // downloading, SD card, then free space; the download directory is created before the
        // space check.
        if (TextUtils.isEmpty(url)) {
            showToast("下载链接无效，升级失败……");
            return false;
        } else if (downloadingUrls.contains(url)) {
            showToast("升级文件正在下载……");
            return false;
        } else if (isSdCardReady() && !UpdateFileUtils.isSdCardMounted()) {
            showToast("SD卡未准备好，请插入SD卡后重试");
            return false;
        } else {
            // 确保存放目录已经创建
            File dir = new File(getDownloadDir(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (isStorageLow(context)) {
                showToast("磁盘空间不足，请删除部分文件后重试");
                return false;
            }
        }
        return true;
    }

    /**
     * 根据URL下载apk文件
     *
     * @param url URL
     * @return 下载成功返回true
     */
    private boolean downloadApk(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        LOG.debug("start to download file，url[" + url + "]");
        // The name is fixed, so each download replaces the previous update.apk; the old file is
        // removed so that appended chunks start from an empty file.
        File file = new File(getDownloadDir(context), "update.apk");

        if (file.exists()) {
            file.delete();
        }

        // Reported before the request is sent, so listeners see a start event even when the
        // request then fails.
        notifyStart();

        boolean result = false;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            UrlRequest request = new UrlRequest(context, url);
            HttpResponse response = HttpExecManager.doRequest(request);
            HttpEntity entity = response.getEntity();
            // Returning here still runs the finally block, though no stream is open yet.
            if (entity == null) {
                LOG.error("http entity is null, request:" + url);
                notifyFailure();
                return false;
            }

            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
                long contentLength = entity.getContentLength();
                byte[] buffer = new byte[1024 * 8];
                int size;
                byteArrayOutputStream = new ByteArrayOutputStream();
                int process = 0;
                long total = 0;
                int index = 0;

                // Each chunk is appended to the file straight away and the buffer stream is then
                // replaced, so memory holds about one 8 KB chunk rather than the whole APK.
                while ((size = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, size);
                    UpdateFileUtils.saveToFile(getDownloadDir(context), "update.apk", byteArrayOutputStream.toByteArray(), true);
                    byteArrayOutputStream.close();
                    byteArrayOutputStream = new ByteArrayOutputStream();

                    total += size;
                    // Progress is computed only on reads 0, 50, 100 and so on; index counts reads,
                    // not bytes, so the byte gap between updates depends on how much each read
                    // returns.
                    if (index++ % 50 != 0) {// 控制调用的频率
                        continue;
                    }

                    // Percentage of contentLength, e.g. 409,600 of 819,200 bytes gives 50; a
                    // notice goes out only when the whole percent changes, and 100 may never be
                    // sent because the last read need not fall on a sampled index.
                    int tmp = (int) (total * 100.0f / contentLength);
                    if (tmp != process) {
                        process = tmp;
                        notifyProgress(process);
                    }
                }
                // Holds only bytes written since the last reset inside the loop.
                byte[] fileData = byteArrayOutputStream.toByteArray();
                if (fileData.length > 0) {
                    UpdateFileUtils.saveToFile(getDownloadDir(context), "update.apk", fileData, true);
                }
                // Digest of the file as written to disk; if it or expectedMd5 is empty, the
                // comparison is skipped and the download counts as a success.
                String md5 = UpdateFileUtils.computeFileDigest(new File(getDownloadDir(context), "update.apk"));
                if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(expectedMd5) && !md5.equals(expectedMd5)) {
                    // Posted to the main thread because this code runs on the worker thread.
                    UpdateFileUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("文件损坏，请稍候重新下载");
                        }
                    });
                    // Thrown so the catch block below deletes the file and sends the failure
                    // notice.
                    throw new Exception("File download failed");
                }

                notifySuccess();
                // Stored after the success notice, so listeners are told before the digest is
                // saved.
                UpdateFileUtils.saveUpdateFileMd5(context, md5);
                result = true;
            } else {
                notifyFailure();
                LOG.error("download apk[" + url + "] error，response code：" + response.getStatusLine().getStatusCode());
                result = false;
            }
        } catch (Exception e) {
            LOG.error("download apk file error", e);

            // Removes the partial or mismatched file so a failed attempt does not leave update.apk
            // behind.
            File tmpFile = new File(getDownloadDir(context), "update.apk");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            notifyFailure();

            UpdateFileUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToast("升级失败，请稍候重试");
                }
            });

            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {

                }
            }
        }

        return result;
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
        // Messenger codes: what 0 is start, 1 is progress with arg1 as the percent, 2 is finish
        // with arg1 200 or 500 and obj as the file path.
        Message msg = new Message();
        msg.what = 0;
        sendMessage(msg);
    }

    private void notifyProgress(int current) {
        if (listener != null) {
            listener.onProgress(current);
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = current;
        sendMessage(msg);
    }

    private void notifySuccess() {
        if (listener != null) {
            // Listeners get code 200 for success and 500 for failure, with the same path in both
            // cases.
            listener.onFinish(200, getDownloadDir(context) + File.separator + "update.apk");
        }
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 200;
        msg.obj = getDownloadDir(context) + File.separator + "update.apk";
        sendMessage(msg);

        downloadingUrls.remove(url);// 下载完成后删除正在下载的列表信息
        LOG.debug("download complete，url：" + url);
    }

    private void notifyFailure() {
        if (listener != null) {
            listener.onFinish(500, getDownloadDir(context) + File.separator + "update.apk");
        }
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 500;
        msg.obj = getDownloadDir(context) + File.separator + "update.apk";
        sendMessage(msg);

        downloadingUrls.remove(url);// 下载失败后删除正在下载的列表信息
        LOG.debug("download complete，url：" + url);
    }

    /**
     * Send errors are logged and swallowed, so a receiver that has gone away does not break the
     * download.
     */
    private void sendMessage(Message msg) {
        try {
            if (messenger != null && msg != null) {
                messenger.send(msg);
            }
        } catch (Exception e) {
            LOG.error("send remote message error", e);
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private String getPreparingMessage() {
        return "正准备下载升级包……";
    }

    /**
     * 判断存储空间是否不足
     * @param nowContext 上下文
     * @return 如果空间不足则返回true
     */
    private boolean isStorageLow(Context nowContext) {
        // Measures available space on the root of primary external storage.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // Low means under 5 MiB (5,242,880 bytes); e.g. 1,000 free blocks of 4,096 bytes is
        // 4,096,000 bytes, so this returns true.
        if(blocks * blockSize < 5 * 1024 * 1024) {
            return true;
        }
        return false;
    }

    private String getDownloadDir(Context context) {
        return UpdateFileUtils.getApkDir(context);
    }

    private boolean isSdCardReady() {
        return true;
    }
}
