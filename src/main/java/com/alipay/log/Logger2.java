/*
 * Appends lines to a single log file chosen by configure, and starts each write with a tag.
 * configure must be called with a non-blank file name and tag first; until then every write is
 * dropped. Every public method is synchronized on the class, so writes from different threads in
 * this process do not interleave. Errors while writing are swallowed.
 */
package com.alipay.log;

import com.alipay.c.a.a.util.SystemUtil;
import com.android.internal.util.Predicate;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * write log.
 */
public final class Logger2 {

    private static String dir;
    private static String fileName;
    private static String header;

    static {
        // These empty defaults keep writeLines a no-op until configure runs.
        dir = "";
        fileName = "";
        header = "";
    }

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 写日志方法，需要先调用configure.
     *
     * @param logInfo int input
     * @see Logger2#configure(String, String, String)
     */
    public static synchronized void writeLine(String logInfo) {
        List<String> lines = new ArrayList<String>();
        lines.add(logInfo);

        // A single entry goes through the same batch path as an exception stack.
        writeLines(lines);
    }

    /**
     * 配置日志目录、文件名和标签.
     *
     * @param logDir  log dir
     * @param logFile log file name
     * @param tag     log tag
     */
    public static synchronized void configure(String logDir, String logFile, String tag) {
        dir = logDir;
        fileName = logFile;
        header = tag;
    }

    /**
     * 写异常日志.
     *
     * @param t exception
     * @see Logger2#configure(String, String, String)
     */
    public static synchronized void writeException(Throwable t) {
        List<String> lines = new ArrayList<String>();
        String strExceptionStack = "";
        // A null Throwable still writes a line holding only the tag and an empty entry.
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            strExceptionStack = sw.toString();
        }
        lines.add(strExceptionStack);

        writeLines(lines);
    }

    /**
     * 批量日志.
     *
     * @param lines String List
     * @see Logger2#configure(String, String, String)
     */
    private static synchronized void writeLines(List<String> lines) {
        if (!SystemUtil.isBlank(fileName) && !SystemUtil.isBlank(header)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(header);
            // Each entry is joined after the tag with ", " and the whole batch ends in one
            // newline, so entries a and b become "tag, a, b".
            for (String str : lines) {
                buffer.append(", " + str);
            }
            buffer.append("\n");

            try {
                File fileDir = new File(dir);

                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                File file = new File(dir, fileName);

                if (!file.exists()) {
                    file.createNewFile();
                }

                // 当前文件大小＋将要写的内容如果不超过指定大小，则追加写，否则覆盖
                FileWriter logFile = null;
                // The cap is 50 * 1024 = 51200. If the current file plus this batch would go past
                // it, the file is truncated and then holds only the new batch. The check compares
                // the file's byte length with the batch's character count.
                if (file.length() + buffer.length() <= 50 * 1024) {
                    logFile = new FileWriter(file, true);
                } else {
                    logFile = new FileWriter(file);
                }
                logFile.write(buffer.toString());
                logFile.flush();
                logFile.close();
            } catch (Exception e) {
            }
        }
    }

}
