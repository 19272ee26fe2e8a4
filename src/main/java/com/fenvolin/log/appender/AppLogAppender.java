/*
 * Picks the file under the log directory that receives appended text. It reuses a file whose name
 * starts with the prefix and an underscore and is still below 5 MB; otherwise it names a new
 * timestamped file. FileLogAppender asks for the path on every write, so a new file starts as soon
 * as the current one reaches the limit.
 */
package com.fenvolin.log.appender;

import android.annotation.SuppressLint;

import com.android.internal.util.Predicate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *The appender that append message to applog_MM_dd_HH_mm_ss files,
 *starting a new file once the current one reaches 5 MB
 */
public class AppLogAppender extends FileLogAppender {

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AppLogAppender(String name){ super(name); }

    @Override
    protected String getLogFilePath() {
        // listFiles returns null when the directory does not exist yet, which also leads to a new
        // file path.
        File logDir = new File(getLogDir());
        File[] files = logDir.listFiles();
        if(files == null || files.length == 0){
            return newLogFilePath();
        }

        // listFiles gives no defined order, so when several files are under the limit any one of
        // them may be picked. The limit 5242880 is 5 × 1024 × 1024 bytes.
        for(int i = 0; i < files.length; i++){
            File file = files[i];
            String name = file.getName();
            if(name.startsWith(getFilePrefix() + "_") && file.length() < 5242880L){
                return file.getAbsolutePath();
            }
        }
        return newLogFilePath();
    }

    @SuppressLint("SimpleDateFormat")
    protected String newLogFilePath() {
        // The prefix is written here literally rather than taken from getFilePrefix, so a subclass
        // that changes the prefix overrides both methods.
        SimpleDateFormat formatter = new SimpleDateFormat ("MM_dd_HH_mm_ss");
        return getLogDir() + File.separator + "applog_" + formatter.format(new Date(System.currentTimeMillis()));
    }

    protected String getFilePrefix(){
        return "applog";
    }
}
