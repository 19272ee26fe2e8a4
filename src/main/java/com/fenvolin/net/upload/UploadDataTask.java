/*
 * Runs one upload as a task on an executor. run first prepares the file, optionally rewriting it
 * through the FileContentReader into a temp file, and wraps the caller's callback. It then splits
 * the file into numbered parts and hands them one at a time to UploadHelper.startUpload. Under
 * BLOCK, each 20 KB part is read from disk, and the next part is sent when UploadHelper reports a
 * part success or retry. The static uploadedPartKeys and seqIdByHash let a later task for the same
 * file reuse its seqId and try already accepted parts only after the rest. The temp file is
 * removed whenever the wrapper reports success or failure.
 */
package com.fenvolin.net.upload;

import android.content.Context;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.LoggerFactory;
import com.fenvolin.net.upload.UploadDataHelper.UploadPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class UploadDataTask implements Runnable {

    static Logger2 logger = UploadHelper.getLogger();

    /**
     * Path given by the caller. Success and failure are reported with this path even when a temp
     * file is what gets uploaded.
     */
    String filePath;

    private Context context;

    /**
     * 上传文件标识
     */
    String seqId;

    /**
     * 文件读取器
     */
    private FileContentReader fileReader;

    /**
     * Wrapper around listener, created by prepareFile; it is null until run calls prepareFile.
     * Every report to the caller below goes through it, so temp-file cleanup and seqId bookkeeping
     * happen with each report.
     */
    UploadCallback callback;

    private UploadType uploadType;

    /**
     * Chosen by the caller. BLOCK reads and sends fixed-size parts; WHOLE sends one part without
     * reading any bytes here.
     */
    UploadPolicy policy;

    /**
     * File actually uploaded, set by prepareFile: either the caller's file or the temp file
     * written from the FileContentReader's bytes.
     */
    File uploadFile;

    /**
     * 上次未上传成功的文件的seqId，以文件哈希为键
     */
    static final Map<String, String> seqIdByHash = new ConcurrentHashMap<String, String>();

    /**
     * One entry per part, numbered from 1 and built by buildParts. Statuses change as UploadHelper
     * reports each part.
     */
    private List<UploadPart> parts;

    /**
     * UNSTARTED parts are sent first. UPLOADED marks a part that an earlier task recorded as
     * successful under the same seqId; it is resent only when no UNSTARTED part is left. SUCCESS
     * and FAIL parts are never picked again.
     */
    enum PartStatus {
        UNSTARTED, UPLOADED, SUCCESS, FAIL
    }

    /**
     * 上传成功的块集合
     */
    private final static Set<String> uploadedPartKeys = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 上传文件块大小
     */
    private static int blockSize = 20 * 1024; // 20KB

    /**
     * The caller's own callback, stored by the constructor and reached only through the wrapper in
     * callback.
     */
    UploadCallback listener;

    /**
     * seqId is computed here, before run, from the caller's path. It reuses a stored seqId when an
     * earlier BLOCK upload of the same file failed after some parts had succeeded.
     */
    public UploadDataTask(Context context, UploadType uploadType, String filePath, FileContentReader fileReader, UploadCallback callback, UploadPolicy uploadPolicy) {
        this.context = context;
        this.filePath = filePath;
        this.seqId = generateSeqId(filePath);
        this.fileReader = fileReader;
        this.listener = callback;
        this.uploadType = uploadType;
        this.policy = uploadPolicy;
    }

    /**
     * 开始上传
     */
    @Override
    public void run() {
        // prepareFile must come first, because it sets uploadFile and the callback wrapper that
        // every later step uses.
        prepareFile();
        // Checked again because prepareFile may have replaced the caller's file with a temp file.
        if (uploadFile != null && uploadFile.exists()) {
            buildParts();
        } else {
            if (callback != null) {
                callback.onFailure(filePath, new UploadRequestError("file not found"));
            }
        }
    }

    /**
     * Resolves the file to upload and builds the callback wrapper. When a FileContentReader is
     * given, its bytes for the caller's file are saved through UploadHelper.saveToFile under the
     * seqId, and that saved file is uploaded instead.
     */
    private synchronized void prepareFile() {
        uploadFile = new File(filePath);

        if (fileReader != null) {
            uploadFile = writeTempFile(context, uploadFile, fileReader);
        }

        // The wrapper forwards each event to listener first, then does the bookkeeping that the
        // outcome needs.
        callback = new UploadCallback() {

            @Override
            public void onSuccess(String filePath, UploadResult result) {
                if (listener != null) {
                    listener.onSuccess(filePath, result);
                }
                // On success, the part keys and any stored seqId for this upload are dropped, so a
                // later upload of the same file starts with a new seqId.
                clearSeqIds();

                // Deletes uploadFile only when its absolute path differs from filePath, which is
                // the case for the temp file written by prepareFile.
                if (uploadFile != null && uploadFile.exists() && !uploadFile.getAbsolutePath().equals(filePath)) {
                    uploadFile.delete();
                    logger.debug("delete temp file success");
                }
            }

            @Override
            public void onFailure(String filePath, Throwable error) {
                if (listener != null) {
                    listener.onFailure(filePath, error);
                }

                // Storing the seqId under the file's hash lets a later task for the same file
                // reuse it, so the parts already recorded in uploadedPartKeys start as UPLOADED.
                if (policy == UploadPolicy.BLOCK && hasSuccessfulPart()) {
                    seqIdByHash.put(hashKey(UploadDataTask.this.filePath), seqId);
                }

                if (uploadFile != null && uploadFile.exists() && !uploadFile.getAbsolutePath().equals(filePath)) {
                    uploadFile.delete();
                    logger.debug("delete temp file success");
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalSize);
                }
            }
        };

    }

    /**
     * Creates countParts(policy) parts. Each starts UNSTARTED unless its key under the current
     * seqId is already in uploadedPartKeys; then sending begins. Example: a 51200-byte file under
     * BLOCK gives parts 1 to 3. If an earlier task with the same seqId finished part 1, part 1
     * starts as UPLOADED and part 2 is sent first.
     */
    private void buildParts() {
        parts = new ArrayList<UploadPart>();

        for (int i = 0; i < countParts(policy); i++) {
            UploadPart part = new UploadPart();
            part.partNumber = i + 1;
            part.status = uploadedPartKeys.contains(partKey(part.partNumber)) ? PartStatus.UPLOADED : PartStatus.UNSTARTED;
            parts.add(part);
        }

        sendRequest(policy);
        logger.debug("upload data by " + policy.name());
    }

    /**
     * Sends one part and returns. The next call comes from the part callbacks, so parts go out one
     * at a time in list order. Any exception while preparing or starting the request is reported
     * through callback.onFailure.
     */
    private void sendRequest(final UploadPolicy policy) {
        try {
            UploadPart uploadPart = nextPendingPart();

            // Having no UNSTARTED or UPLOADED part left is reported as a failure. This includes
            // the empty parts list from a zero-length file under BLOCK.
            if (uploadPart == null) {
                if (callback != null) {
                    callback.onFailure(filePath, new UploadRequestError("Unable to get the file contents"));
                }
                return;
            }
            // UploadPart2 carries the request to UploadHelper: the file path, seqId, part count,
            // 1-based index and, under BLOCK, the part's bytes.
            final UploadPart2 part = new UploadPart2();
            part.filePath = uploadFile.getAbsolutePath();
            part.seqId = seqId;
            // Under WHOLE no bytes are read here, and data stays as UploadPart2 initialises it.
            if (policy == UploadPolicy.BLOCK) {
                part.data = readPart(uploadPart.partNumber, blockSizeFor(policy));
            }
            // splitNum is 1 under WHOLE.
            part.splitNum = countParts(policy);
            part.curIdx = uploadPart.partNumber;

            // A BLOCK part that reads no bytes ends the upload with a failure instead of sending
            // an empty block.
            if (policy == UploadPolicy.BLOCK && (part.data == null || part.data.length == 0)) {
                if (callback != null) {
                    callback.onFailure(filePath, new UploadRequestError("Unable to get the file contents"));
                }
                return;
            }

            // Maps UploadHelper's reports onto part statuses and the wrapper. onComplete ends the
            // upload with the parsed result; onSuccess and onRetry mark the part and send the next
            // one; onPartialSuccess and onFailure end the upload with an error.
            UploadCallback2 uploadCallback = new UploadCallback2() {
                @Override
                public void onComplete(String filePath, UploadResult result) {
                    logger.debug("file upload success, file path:" + UploadDataTask.this.filePath + " result[" + result.toString() + "]");
                    if (callback != null) {
                        callback.onSuccess(UploadDataTask.this.filePath, result);
                    }
                }

                @Override
                public void onSuccess(UploadPart2 part) {
                    logger.debug("part upload success, parts:" + part.splitNum + " part index:" + part.curIdx);
                    if (policy == UploadPolicy.BLOCK) {
                        setPartStatus(part.curIdx, PartStatus.SUCCESS);
                    }
                    // Under BLOCK, the status update above must come first; otherwise
                    // nextPendingPart would pick this same part again.
                    sendRequest(UploadPolicy.BLOCK);
                }

                @Override
                public void onPartialSuccess(UploadPart2 part) {
                    logger.debug("part upload success but merger fail");
                    if (callback != null) {
                        callback.onFailure(UploadDataTask.this.filePath, new UploadRequestError("part upload success but merger fail"));
                    }
                }

                // Handled exactly like onSuccess: the part is marked SUCCESS and the next pending
                // part is sent.
                @Override
                public void onRetry(UploadPart2 part) {
                    logger.debug("Although the block repeat but also identified as successful, parsts:" + part.splitNum + " part index:" + part.curIdx);
                    if (policy == UploadPolicy.BLOCK) {
                        setPartStatus(part.curIdx, PartStatus.SUCCESS);
                    }
                    sendRequest(UploadPolicy.BLOCK);
                }

                @Override
                public void onFailure(Throwable ex) {
                    logger.debug("part upload fail, error[" + (ex == null ? "unknown exception" : ex.getMessage()) + "]");
                    if (policy == UploadPolicy.BLOCK) {
                        // FAIL keeps the part from being picked again by this task. It is not
                        // added to uploadedPartKeys, so a resumed upload sends it again as
                        // UNSTARTED.
                        setPartStatus(part.curIdx, PartStatus.FAIL);
                    }
                    if (callback != null) {
                        callback.onFailure(UploadDataTask.this.filePath, ex);
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize, UploadPart2 part) {
                    if (callback != null) {
                        if (policy == UploadPolicy.WHOLE) {
                            callback.onProgress(bytesWritten, totalSize);
                        } else {
                            // 分块上传时按当前块序号折算进度
                            long progress = part.curIdx * bytesWritten / part.splitNum;
                            // Example: with splitNum 4 and curIdx 2, 10240 bytes written give 2 *
                            // 10240 / 4 = 5120, computed in long.
                            callback.onProgress(progress, totalSize);
                        }
                    }
                }
            };

            // Hands the part to UploadHelper; results arrive through uploadCallback above.
            UploadHelper.startUpload(context, uploadType, part, uploadCallback);
        } catch (Exception e) {
            logger.error("upload data error", e);
            if (callback != null) {
                callback.onFailure(UploadDataTask.this.filePath, e);
            }
            return;
        }
    }

    /**
     * Reads the bytes of a 1-based part by seeking to (partNum - 1) * blockSize and reading at
     * most blockSize bytes. Example with a 51200-byte file and blockSize 20480: part 3 starts at
     * 40960 and returns a 10240-byte copy. Returns null when the file is gone, the position is
     * past the end, or the read throws.
     */
    private byte[] readPart(int partNum, int blockSize) {
        if (uploadFile == null || !uploadFile.exists()) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(uploadFile);
            FileChannel fc = stream.getChannel();
            int pos = (partNum - 1) * blockSize;
            fc.position(pos);
            ByteBuffer buffer = ByteBuffer.allocate(blockSize);
            int n = fc.read(buffer);
            if (n == -1) {
                return null;
            } else if (n == blockSize) {
                // A full read returns the buffer's backing array directly; a shorter last part is
                // copied down to n bytes.
                return buffer.array();
            } else {
                return Arrays.copyOf(buffer.array(), n);
            }
        } catch (Exception e) {
            logger.error("get part data error", e);
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Number of parts: 1 under WHOLE; otherwise the file length divided by the block size, rounded
     * up. Example: 51200 bytes give 2 full 20480-byte blocks plus a remainder, so 3. A zero-length
     * file gives 0.
     */
    private int countParts(UploadPolicy policy) {
        int parts = 1;
        if (policy == UploadPolicy.WHOLE) {
            // don't count
        } else if (policy == UploadPolicy.BLOCK) {
            long fileLength = uploadFile.length();
            parts = (int) (fileLength / blockSizeFor(policy));
            if (fileLength % blockSizeFor(policy) != 0)
                parts += 1;
        }
        return parts;
    }

    /**
     * WHOLE treats the whole file as one block, using its length cast to int. BLOCK uses the
     * static 20 KB blockSize.
     */
    private int blockSizeFor(UploadPolicy policy) {
        if (policy == UploadPolicy.WHOLE) {
            return (int) uploadFile.length();
        }
        return blockSize;
    }

    /**
     * SUCCESS is also recorded in the static uploadedPartKeys, so it outlives this task. Other
     * statuses only change the list entry.
     */
    private void setPartStatus(int partNumber, PartStatus status) {
        if (status == PartStatus.SUCCESS) {
            uploadedPartKeys.add(partKey(partNumber));
        }
        for (int i = 0; i < parts.size(); i++) {
            UploadPart part = parts.get(i);
            if (part.partNumber == partNumber) {
                part.status = status;
                break;
            }
        }
    }

    /**
     * Picks the first UNSTARTED part and falls back to the first UPLOADED part only when none is
     * left. Returns null for a missing or empty list, or when every part is SUCCESS or FAIL.
     */
    private UploadPart nextPendingPart() {
        if (parts == null || parts.size() == 0) {
            return null;
        }

        for (int i = 0; i < parts.size(); i++) {
            UploadPart part = parts.get(i);
            if (part.status == PartStatus.UPLOADED) {
                // 该块已上传
                logger.debug("The current block has uploaded");
            } else if (part.status == PartStatus.UNSTARTED) {
                return part;
            }
        }

        // 没有未开始的块时，重新发送已上传过的块
        for (int i = 0; i < parts.size(); i++) {
            UploadPart part = parts.get(i);
            if (part.status == PartStatus.UPLOADED) {
                return part;
            }
        }
        return null;
    }

    /**
     * Used by the failure wrapper to decide whether the seqId is worth keeping so a later task can
     * resume.
     */
    final boolean hasSuccessfulPart() {
        if (parts == null || parts.size() == 0) {
            return false;
        }

        for (int i = 0; i < parts.size(); i++) {
            UploadPart part = parts.get(i);
            if (part.status == PartStatus.SUCCESS) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes every uploadedPartKeys entry that starts with this seqId, which covers all keys
     * built by partKey. It also removes one seqIdByHash mapping whose value is this seqId.
     */
    final void clearSeqIds() {
        Set<String> removeKeys = new HashSet<String>();
        Iterator<String> iterator = uploadedPartKeys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.startsWith(seqId)) {
                removeKeys.add(key);
            }
        }
        if (removeKeys != null && removeKeys.size() > 0) {
            uploadedPartKeys.removeAll(removeKeys);
        }
        seqIdByHash.values().remove(seqId);
    }

    /**
     * Reads the file through the caller's reader and saves the bytes via UploadHelper.saveToFile,
     * keyed by seqId, so seqId must already be set.
     */
    private File writeTempFile(Context context, File file, FileContentReader fileReader) {
        byte[] buffer = fileReader.readBytes(file);
        return UploadHelper.saveToFile(context, seqId, buffer);
    }

    /**
     * Uses the seqId stored for this file's hash if one exists. Otherwise it appends a random
     * number from 0 to 99999 to the hash.
     */
    private String generateSeqId(String filePath) {
        String key = hashKey(filePath);
        String seqId = null;
        if (seqIdByHash.containsKey(key)) {
            logger.debug("use seqID with the previous seqID[" + filePath + "]");
            seqId = seqIdByHash.get(key);
        } else {
            logger.debug("create new seqID[" + filePath + "]");
            int rand = (int) (Math.random() * 100000);
            seqId = key + rand;
        }
        return seqId;
    }

    /**
     * Combines the path with the result of LoggerFactory.md5OfFile for the file, then passes the
     * string through LoggerFactory.md5. generateSeqId and the failure wrapper both compute this
     * key, which is how a failed upload's seqId is found again.
     */
    private String hashKey(String filePath) {
        return LoggerFactory.md5(filePath + LoggerFactory.md5OfFile(new File(filePath)));
    }

    /**
     * Keys have the form seqId + "_" + part number; for example, part 2 of seqId S gives S_2.
     * clearSeqIds relies on the seqId prefix.
     */
    private String partKey(int partNumber) {
        return seqId + "_" + partNumber;
    }
}
