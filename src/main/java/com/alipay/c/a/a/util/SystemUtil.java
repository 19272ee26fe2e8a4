/*
 * Static helpers shared by the report and crypto code: reflective access to Android APIs, blank
 * and null checks, map lookup with a default, SHA-1 digesting, and gzip plus Base64 encoding of
 * strings. The reflective, digest and compression helpers swallow their own exceptions and fall
 * back to null, an empty string or the supplied default. gzipBase64WithLength produces the form
 * that DeviceDataReportClient.verify sends.
 */
package com.alipay.c.a.a.util;

import android.os.Environment;
import android.util.Base64;

import com.alipay.security.device.core.util.crypto.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class SystemUtil {
    public static File getExternalStorageDir() {
        File externalStorageDir = null;
        try {
            // Looks up a public no-argument method of Environment whose name comes from
            // StringDecoder.decode, invokes it statically and casts the result to File; any
            // failure, including a missing method, returns null.
            Method getExternalStorageDirectory = Environment.class.getMethod(
                    new String(StringDecoder.decode("")), new Class[0]);
            if (getExternalStorageDirectory != null) {
                Object directory = getExternalStorageDirectory.invoke(Environment.class,
                        new Object[0]);
                if (directory != null) {
                    externalStorageDir = (File) directory;
                }
            }
        } catch (Exception e) {
        }

        return externalStorageDir;
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return true;
        }
        // Whitespace follows Character.isWhitespace, so " \t\n" is blank while "a " is not.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }


    public static String getMapValue(Map<String, String> map, String key, String defaultValue) {
        String value = null;

        if (map != null) {
            // A null map, a missing key and a key mapped to null all fall through to defaultValue.
            value = map.get(key);
        }
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }


    public static String sha1Hex(String toSignStr) {
        String digestHex = null;
        try {
            // Same computation as Sha1Util.sha1Hex: blank input or any exception gives null.
            if (!isBlank(toSignStr)) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(toSignStr.getBytes("UTF-8"));
                byte[] digest = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    builder.append(String.format("", new Object[]{ Byte.valueOf(digest[i]) }));
                }
                digestHex = builder.toString();
            }
        } catch (Exception ex) {
        }
        return digestHex;
    }

    /**
     * A null argument throws inside the try, so the method returns an empty string.
     */
    public static String gzipBase64WithLength(String toSignStr) {
        String encodedString = "";
        try {
            // The prefix is the string's char count, not its UTF-8 byte count, written
            // little-endian: a 300-character string (0x12C) gives bytes 2C 01 00 00.
            byte[] lenBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(toSignStr.length()).array();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(toSignStr.length());

            GZIPOutputStream gzipOS = new GZIPOutputStream(baos);
            gzipOS.write(toSignStr.getBytes("UTF-8"));

            // Closing the gzip stream writes its trailer; reading baos before this would give
            // incomplete data.
            gzipOS.close();
            baos.close();

            byte[] toGzipArrays = new byte[baos.toByteArray().length + 4];
            System.arraycopy(lenBytes, 0, toGzipArrays, 0, 4);
            System.arraycopy(baos.toByteArray(), 0, toGzipArrays, 4, baos.toByteArray().length);

            // URL_SAFE only swaps the alphabet to '-' and '_'; without NO_WRAP the Android encoder
            // still inserts line breaks and keeps '=' padding.
            encodedString = android.util.Base64.encodeToString(toGzipArrays,
                    android.util.Base64.URL_SAFE);
        } catch (Exception ex) {
        }
        return encodedString;
    }

    /**
     * gzip base64编码
     */
    public static String gzipBase64(String str) {
        // Unlike gzipBase64WithLength, blank input short-circuits to an empty string, there is no
        // length prefix, and Base64 uses the standard alphabet on a single line.
        if (isBlank(str)) {
            return "";
        }

        String result = "";
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(str.getBytes("utf-8"));

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutput = new GZIPOutputStream(stream);
            byte[] arr = new byte[1024];

            int len = 0;
            // 读取InputStream中的字节
            while ((len = input.read(arr, 0, arr.length)) != -1) {
                gzipOutput.write(arr, 0, len);
            }
            gzipOutput.flush();
            gzipOutput.close();


            byte[] bytes = stream.toByteArray();

            stream.flush();
            stream.close();

            input.close();

            //gzip压缩后base64编码
            result = new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (Exception ex) {

        }
        return result;
    }

    public static String getSystemProperty(String property, String defaultValue) {
        String retStr = defaultValue;

        try {
            Class<?> sysPropertiesCls = Class.forName("android.os.SystemProperties");
            Method method = sysPropertiesCls.getMethod("get", new Class[]{ String.class, String.class });
            // Calls the hidden SystemProperties.get(key, default) by reflection; if the class or
            // method is unavailable or the call throws, defaultValue is returned.
            retStr = (String) method.invoke(null, property, defaultValue);
        } catch (Exception ex) {
        }

        return retStr;
    }

    public static String nullToEmpty(String input) {
        return (input == null) ? "" : input;
    }
}
