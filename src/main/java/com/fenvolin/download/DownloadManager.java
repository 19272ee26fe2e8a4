/*
 * Runs each download as a task on a shared pool of two threads. fetch streams the HTTP body into a
 * ".tmp" file next to the target and then puts it in place of the target. The callback runs on
 * that pool thread with the result and the original path, so any UI work must be posted back to
 * the main thread.
 */
package com.fenvolin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a url to a file off the caller's thread. The file is written beside its path first
 * and moved in place once complete, so a failed download leaves no partial file behind.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    /**
     * At most two downloads run at a time; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(final String url, final String path, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = fetch(url, new File(path));
                if (callback != null) {
                    callback.onResult(success, path);
                }
            }
        });
    }

    private static boolean fetch(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (target.getParentFile() != null) {
                // The result of mkdirs is ignored. A missing directory shows up instead as an
                // exception when the temp file is opened, which the catch turns into false.
                target.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 returns false before a temp file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams close even when a read or write fails. The exception then reaches
                // the catch below, which deletes the partial temp file.
                out.close();
                in.close();
            }
            // An existing target is deleted first because File.renameTo may not overwrite. If
            // either step fails, false is returned and the target and the temp file stay as they
            // are.
            return (!target.exists() || target.delete()) && temp.renameTo(target);
        } catch (Exception e) {
            // Handles a malformed url, a timeout and any connection or I/O failure the same way:
            // the partial temp file is removed and false is returned.
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
