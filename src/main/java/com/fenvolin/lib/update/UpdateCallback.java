/*
 * Listener for ApkDownloader: onStart, percent onProgress, then onFinish with 200 or 500 and the
 * APK path.
 */
package com.fenvolin.lib.update;

public interface UpdateCallback {

    /**
     * 下载开始
     */
    void onStart();

    /**
     * 下载进度
     * @param current 进度百分比值（从0到100）
     */
    void onProgress(int current);

    /**
     * 下载结束
     * @param code 下载结果
     * @param filePath 文件保存路径
     */
    void onFinish(int code, String filePath);
}
