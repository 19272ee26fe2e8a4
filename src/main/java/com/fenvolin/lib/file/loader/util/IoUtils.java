/*
 * Stream helpers for the loader: a buffered copy that reports progress and can be stopped, and a
 * close that swallows errors.
 */
package com.fenvolin.lib.file.loader.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * Copies in to out until the end of in, telling target (if any) the bytes copied against
     * in.available() as read at the start. Returns false when the target stopped the copy.
     */
    public static boolean copy(InputStream in, OutputStream out, ProgressTarget target) throws IOException {
        // available() is read only once, so a stream whose available() shrinks as it is read still
        // reports one fixed total; 0 means the size is unknown.
        int total = in.available();
        int current = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
            out.write(buffer, 0, count);
            current += count;
            if (target != null && count > 0 && !target.onProgress(current, total)) {
                // Stopping returns before the flush, so out is left unflushed.
                return false;
            }
        }
        out.flush();
        return true;
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is skipped, and any Exception thrown by close is dropped.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
