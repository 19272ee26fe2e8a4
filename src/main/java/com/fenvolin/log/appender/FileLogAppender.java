/*
 * Writes formatted log messages to a file on external storage, in a folder named after the app.
 * doAppend gathers messages in a buffer and writes it out once it reaches 5120 bytes, or on every
 * message when shouldFlushNow says so; flush writes out whatever remains. Each write asks
 * getLogFilePath for its target, creates the directory if needed and opens the file in append
 * mode. Subclasses therefore control naming and rotation by overriding getLogFilePath, getLogDir
 * and shouldFlushNow.
 */
package com.fenvolin.log.appender;

import android.os.Environment;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogBean;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.LogPrinter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The appender that buffers messages and appends them to a log file on external storage
 */

public class FileLogAppender extends LogAppender{

    /**
     * Holds text not yet written to disk; it is cleared after every write attempt.
     */
    private StringBuffer buffer = new StringBuffer();

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FileLogAppender(String name) {
        super(name);
    }


    @Override
    protected void doAppend(LogBean loggingBean, String msg) {
        if (loggingBean == null) {
            LogPrinter.error("log is null so can't output");
            return;
        }

        // These checks run before buffering, so messages arriving while the context or the storage
        // is missing are dropped, not kept for later.
        if (LogConfig.getContext() == null) {
            LogPrinter.error("You should call LoggerConfig.getContext() before use FileLogAppender");
            return;
        }

        if (!isSdCardReady()) {
            LogPrinter.error("can't output log to File because SD Card is not ready ");
            return;
        }

        buffer.append(msg);
        // The whole buffer is encoded again on each append to measure its size in bytes. For
        // example, ten 500-byte messages (5000 bytes) stay buffered, and the eleventh brings the
        // total to 5500 and triggers the write.
        byte[] bytes = buffer.toString().getBytes();
        if (shouldFlushNow() || bytes.length >= 5120L) {
            writeBytes(bytes);
            // The buffer is emptied even when writeBytes could not write, so those messages are
            // lost.
            buffer.delete(0, buffer.length());
        }
    }


    private void writeBytes(byte[] bytes) {
        // Resolved on every write, which lets AppLogAppender move to a new file once the current
        // one is full.
        String fileName = getLogFilePath();
        if (TextUtils.isEmpty(fileName)) {
            LogPrinter.error("can't crate log file, plaese check");
            return;
        }

        // The directory is created before the stream opens, since FileOutputStream does not create
        // missing parent folders.
        ensureDir(getLogDir());
        FileOutputStream outputStream = null;
        try {
            // true opens the file in append mode, so its earlier content is kept.
            outputStream = new FileOutputStream(fileName, true);
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();
        } catch (Exception e) {
            LogPrinter.error("can't write log，error：" + e);
        } finally {//关闭流
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    protected String getLogFilePath() {
        return  getLogDir() + File.separator + "applog";
    }

    @Override
    public boolean isBuffered() {
        return true;
    }

    protected boolean shouldFlushNow() {
        return false;
    }

    @Override
    public void flush(){
        if(buffer!= null && buffer.length() > 0){
            writeBytes(buffer.toString().getBytes());
            buffer.delete(0, buffer.length());
            LogPrinter.debug("flush cache log to file");
        }
    }

    /**
     * For example, an external root of /storage/emulated/0 and the app name Foo give
     * /storage/emulated/0/Foo/log.
     */
    protected String getLogDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
                .append(LogConfig.getAppName()).append(File.separator)
                .append("log");
        return sb.toString();
    }

    /**
     * Ensure dir existent
     * @param name dir's name
     */
    private void ensureDir(String name) {
        File f = new File(name);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Check if sdcard is ready
     * @return true sdcard is ready;false sdcard is not ready
     */
    private boolean isSdCardReady() {
        String state = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as ready; a read-only mount returns false.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}
