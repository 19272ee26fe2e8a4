/*
 * Sends one part of a file upload as a multipart request and reports the outcome through
 * UploadCallback2. startUpload picks the form part, attaches an UploadProgressForwarder for
 * progress, and builds the request parameters with buildParams. It then runs the request on the
 * HTTP pool, and UploadResponseHandler turns the server reply into callback calls. The whole-file
 * MD5 is kept in a static cache shared by all calls, so later parts of the same file reuse it.
 * saveToFile is a separate helper that writes bytes into the app cache directory.
 */
package com.fenvolin.net.upload;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.NetUtils;
import com.fenvolin.net.multipart.ByteArrayPart;
import com.fenvolin.net.multipart.FilePart;
import com.fenvolin.net.multipart.FormPart;
import com.fenvolin.net.multipart.MultipartBuilder;
import com.fenvolin.net.request.MultipartRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 发送文件的参数
 * <li>
 *     param: 文件分片信息 {@link UploadPart2}
 * </li>
 *      {
 *          "seq_id": "1435029870638", // 每个分片的seq_id都是一样的
 *          "split_num": 1,   // 文件分片总数，如果不分片就是1
 *          "cur_idx": 501,    //当前分片
 *          "md5_all": "", //整个文件的md5
 *          "md5_cur": "", //当前分片的md5
 *          "extend" : ""
 *          "user_id" : ""
 *          "wduss" : ""
 *      }
 * <li>
 *     public: 通用参数
 * </li>
 */
class UploadHelper {

    private static final Logger2 logger = LoggerFactory.getLogger("kdnet");

    /**
     * Whole-file MD5 keyed by path, "_" and file length, for example "/a.jpg_2048". It is a
     * concurrent map so parts running on different pool threads can read and write it.
     */
    private static final Map<String, String> md5Cache = new ConcurrentHashMap<>();

    public static void startUpload(Context context, UploadType type, final UploadPart2 part,
                                   final UploadCallback2 callback) {

        FormPart formPart = null;
        // A splitNum of 1 streams the whole file from disk. Otherwise only this part's bytes are
        // sent, with filePath as the part's file name and the type's format.
        if (part.splitNum == 1) {
            formPart = new FilePart(type.getKey(), new File(part.filePath));
        } else {
            formPart = new ByteArrayPart(type.getKey(), part.data, part.filePath, type.getFormat());
        }
        MultipartBuilder builder = new MultipartBuilder();
        builder.addPart(formPart);
        MultipartRequest request = new MultipartRequest(context, type.getUploadUrl(), builder);
        // Byte progress reported by the request reaches the callback tagged with this part.
        request.setProgressListener(new UploadProgressForwarder(callback, part));
        Map<String, String> params = buildParams(context, type, part);
        request.setParams(params);

        HttpExecManager.executeOnPool(request, new UploadResponseHandler(callback, part, type), 1);
    }

    /**
     * Returns a map with a "param" entry (JSON part details) and a "public" entry (signed common
     * parameters). Any exception is logged, and the map is returned as filled so far, so a failure
     * while signing leaves "param" without "public".
     */
    private static Map<String, String> buildParams(Context context, UploadType type, UploadPart2 part){

        Map<String, String> params = new HashMap<String, String>();
        try {
            final File file = new File(part.filePath);
            String md5All = md5Cache.get(part.filePath + "_" + file.length());
            // On a cache miss the MD5 is computed once and stored under the same path-and-length
            // key.
            if(TextUtils.isEmpty(md5All)){
                md5All = NetUtils.fileMd5(new File(part.filePath));
                md5Cache.put(part.filePath + "_" + file.length(), md5All);
            }
            JSONObject obj = new JSONObject();
            obj.put("seq_id", part.seqId);
            obj.put("split_num", part.splitNum + "");
            obj.put("cur_idx", part.curIdx);
            obj.put("md5_all", md5All);

            String md5Cur;
            // Data is null for an unsplit upload, so the current-part MD5 is then the whole-file
            // MD5.
            if (part.data != null) {
                md5Cur = NetUtils.bytesMd5(part.data);
            } else {
                md5Cur = md5All;
            }
            obj.put("md5_cur", md5Cur);
            obj.put("extend", type.getFileExtension());

            Map<String, String> userInfo = NetUtils.userInfo();
            // Prefers wduserID over userID and wduss over kduss. With no user info both keys are
            // left out and only an error is logged.
            if(userInfo!=null && userInfo.size()>0){
                String userId = userInfo.get("wduserID");
                if(TextUtils.isEmpty(userId)){
                    userId = userInfo.get("userID");
                }
                String wduss = userInfo.get("wduss");
                if(TextUtils.isEmpty(wduss)){
                    wduss = userInfo.get("kduss");
                }
                obj.put("user_id", userId);
                obj.put("wduss", wduss);
            }else{
                logger.error("can't obtain userID");
            }

            params.put("param", obj.toString());

            JSONObject parent = NetUtils.commonParams(context);
            // The common parameters are signed before they are serialized under "public".
            parent = NetUtils.signParams(parent);
            params.put("public", parent.toString());

        } catch (Exception e) {
            logger.error("create part upload params error", e);
        }

        return params;
    }

    /**
     * Writes data to a file of this name in the cache directory, replacing any file already there.
     * Returns null for null or empty data or on any write error. The stream is closed in finally,
     * and errors on close are ignored.
     */
    static File saveToFile(Context context, String fileName, byte[] data) {

        if (data == null || data.length == 0) {
            return null;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(context.getCacheDir(), fileName);
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return new File(context.getCacheDir(), fileName);
        } catch (Exception e) {
            logger.error("save data to file error", e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Lets UploadResponseHandler log through the same logger.
     */
    static Logger2 getLogger() {
        return logger;
    }
}
