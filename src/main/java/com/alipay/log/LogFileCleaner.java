/*
 * Prunes a directory of daily log files, normally from a background thread started by
 * startCleanup. It sorts the file names, passes over the file named for today, and sends the text
 * of the newest remaining file to the DeviceReporter's verifyResult, wrapped in a small JSON
 * object. Every file older than that one is deleted. The file that was sent is deleted too, but
 * only when verifyResult returns true.
 */
package com.alipay.log;

import com.alipay.cache.service.DeviceReporter;
import com.alipay.c.a.a.util.FileUtil;
import com.android.internal.util.Predicate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * clean expired log files.
 */
public final class LogFileCleaner {

    private File           logDir = null;
    private DeviceReporter reporter = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 构造需要的参数.
     *
     * @param snippetlogDirPath app log dir path
     * @param reporter          device data report object
     */
    public LogFileCleaner(String snippetlogDirPath, DeviceReporter reporter) {
        this.logDir = new File(snippetlogDirPath);
        this.reporter = reporter;
    }

    /**
     * build error json.
     *
     * @param data file data
     * @return error json,otherwise empty string
     */
    private static String buildErrorJson(String data) {
        // Wraps the file text as {"type":"id","error":<text>}. If a put throws, an empty string is
        // returned instead.
        JSONObject j = new JSONObject();
        String result = "";
        try {
            j.put("type", "id");
            j.put("error", data);
        } catch (Exception ignore) {
            return result;
        }
        result = j.toString();

        return result;
    }

    /**
     * clean up redundant log files.
     *
     * @throws JSONException json parse exception
     */
    final synchronized void cleanOldLogs() throws JSONException {

        //APP日志路径不能为空
        if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            // Nothing to do when the path is missing, is not a directory, or is empty.
            return;
        }
        //将目录下的文件按名称排序
        List<String> files = new ArrayList<String>();

        String[] temp = logDir.list();

        for (String str : temp) {
            files.add(str);
        }

        // Names sort as plain strings, so with names like yyyyMMdd.log the last one is the newest
        // day. Any other file in the directory joins the same list and can be deleted.
        Collections.sort(files);

        //最新的一份文件名称
        String newestFileName = files.get(files.size() - 1);
        int fileSize = files.size();

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String currentDate = formatter.format(date);

        // Example: files a, b and today's log give fileSize 3, which drops to 2 with b as the
        // newest file. If b verifies, a and b are deleted; otherwise fileSize drops to 1 and only
        // a is deleted.
        if (newestFileName.equals(currentDate + ".log")) {
            if (files.size() < 2) {
                return;
            } else {
                fileSize--;
                newestFileName = files.get(files.size() - 2);
            }
        }

        //找到了最新的非当天日志文件，提交服务端，成功则一并删除，否则保留
        String errorJson = buildErrorJson(FileUtil.readFileText(logDir.getAbsolutePath(),
            newestFileName));
        // A false result keeps the newest non-today file by taking it off the end of the delete
        // range.
        if (!reporter.verifyResult(errorJson)) {
            fileSize--;
        }

        //删除列表中前fileSize个文件
        for (int i = 0; i < fileSize; i++) {
            String oldfile = files.get(i);

            File oldFile = new File(logDir, oldfile);
            oldFile.delete();
        }

    }

    /**
     * start log files cleaning.
     */
    public final void startCleanup() {
        // Each call starts a new thread. cleanOldLogs is synchronized, so overlapping runs wait
        // for each other instead of interleaving.
        new Thread(new CleanupTask(this)).start();
    }
}
