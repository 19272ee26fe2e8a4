/*
 * Reads a UTF-8 text file at fileParent/path into one string, joining its lines with no
 * separators.
 */
package com.alipay.c.a.a.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件相关工具类
 *
 */
public final class FileUtil {
	/**
     * 读取内容
     *
     * @param fileParent 父文件夹
     * @param path  文件路径
     * @return 文件内容
     */
    public static String readFileText(String fileParent, String path) {
        String str = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(fileParent, path);
            // The finally block still runs on this early return, but the method returns null for a
            // missing file.
            if (!file.exists()) {
                return null;
            }
    
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a file holding "a\nb" reads as "ab".
                builder.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
            // Set in finally, so an IOException part-way returns the text read before it, or an
            // empty string.
            str = builder.toString();
        }
        return str;
    }
}
