/*
 * Reads an entire file into memory in 8 KB chunks.
 */
package com.qualator.phoenix.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The whole file at path, e.g. a packaged resource whose signature is checked.
     */
    public static byte[] readBytes(String path) throws IOException {
        // Opened before the try, so a missing file throws before there is anything to close.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // Closes on both return and exception; an empty file gives a zero-length array.
            in.close();
        }
    }
}
