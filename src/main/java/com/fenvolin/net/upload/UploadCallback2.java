package com.fenvolin.net.upload;

/**
 * 图片分片上传回调接口
 * <li>
 *     重试、进度、部分成功、完全失败都是每个分片对应的
 * </li>
 * <li>
 *     只有上传文件将分片组成为一个文件后才会回调 {@link UploadCallback2#onComplete}
 * </li>
 *
 */
public interface UploadCallback2 {

    /**
     * 上传文件分片进度
     */
    void onProgress(long current, long max, UploadPart2 part);

    /**
     * 上传文件分片全部成功, 并未将分片组合为一个文件
     */
    void onSuccess(UploadPart2 part);

    /**
     * 上传文件分片部分成功, 并未将分片组合为一个文件
     */
    void onPartialSuccess(UploadPart2 part);

    /**
     * 重试
     */
    void onRetry(UploadPart2 part);

    /**
     * 服务端将分片组合为一个文件成功，文件路径 {@link UploadPart2#filePath}
     * @param result 由服务器返回的数据解析得到的结果
     */
    void onComplete(String rawFilePath, UploadResult result);

    /**
     * 上传文件分片完全失败
     */
    void onFailure(Throwable error);
}
