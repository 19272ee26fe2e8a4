/*
 * Loads a small text file whose path is taken relative to the external storage root, and returns
 * its whole content as one string.
 */
package com.alipay.config;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads a config file under the external storage directory; null when it is missing or unreadable.
 */
public final class ConfigFileReader {
    public static String read(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // A missing path or a directory gives null before any read is tried.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    // readLine drops the line breaks and none are added back, so a file with the
                    // lines "a" and "b" comes back as "ab"; an empty file gives an empty string.
                    text.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
        return text.toString();
    }
}
