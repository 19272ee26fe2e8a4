/*
 * Performs one blocking HTTP exchange for an ApiRequest and reports it through a callback. send
 * opens the connection, applies headers and method, and writes the body for POST. It reads the
 * whole 200 response, decrypts and inflates it as response headers direct, and parses it as JSON.
 * "status.code" 0 leads to onSuccess, and anything else to onError. Failures go through
 * notifyError: non-200 is -1, a reply without "status" is -2, any exception is -3, and a non-zero
 * server code is passed through. The AES helpers use ECB with PKCS5 padding and hex-encoded keys.
 */
package com.fenvolin.lib.identity.net;

import android.text.TextUtils;

import com.fenvolin.lib.config.ApiRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class HttpClient2 {

    public static String encrypt(byte[] data, String hexKey) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The hex key must decode to a valid AES key length, for example 32 hex characters for 16
        // bytes; otherwise init throws InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(hexKey), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(data);
        // PKCS5 pads up to the next 16-byte block, so 10 input bytes give 16 encrypted bytes, or
        // 32 hex characters.
        return HexUtil.toHexString(encrypted);

    }

    public static byte[] hexToBytes(String hex) {
        // Two characters per byte; an odd trailing character is ignored, so "abc" gives one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; ; i++) {
            if (i >= bytes.length)
                return bytes;
            int high = (hexValue(hex.charAt(i * 2)) & 0xF);
            // '\004' is the char value 4, so the high nibble moves up 4 bits. Example: "3f" gives
            // 0x30 | 0x0f = 0x3f.
            int shifted = high << '\004';
            int low = hexValue(hex.charAt(1 + i * 2));
            // & binds tighter than |, so only the low nibble is masked before the OR.
            byte value = (byte) (shifted | low & 0xF);
            bytes[i] = value;
        }
    }

    public static int hexValue(char c) {
        int value;
        // Digits and lowercase a–f map to 0–15. Uppercase comes out negative, for example 'A'
        // gives -22, but the callers' & 0xF turns that into 10. Other characters are not rejected.
        if (c > '9')
            value = c - 'a' + 10;
        else
            value = c - '0';
        return value;
    }

    public static byte[] decrypt(byte[] data, String hexKey) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A wrong key or corrupt padding throws; inside send that is caught and reported as -3.
        SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(hexKey), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    public static void send(ApiRequest request, HttpCallback callback) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The same timeout, in milliseconds, applies to connecting and to each read.
            httpURLConnection.setReadTimeout(request.getTimeout());
            httpURLConnection.setConnectTimeout(request.getTimeout());
            // Output must be enabled before the request is sent so a POST body can be written.
            httpURLConnection.setDoOutput(request.getMethod() == 1);

            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpURLConnection.addRequestProperty(key, headers.get(key));
                }
            }

            // Must precede getResponseCode, which sends the request and locks the method and body.
            applyMethod(httpURLConnection, request);
            int responseCode = httpURLConnection.getResponseCode();
            // HttpURLConnection gives -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            AnalysisLog.logDebug("responseCode : " + responseCode);

            if (responseCode == 200) {
                InputStream responseStream = httpURLConnection.getInputStream();
                // Content-Encoding gzip is inflated while streaming; this is separate from the
                // gzipType flag checked after decryption.
                if (hasGzipEncoding(httpURLConnection.getHeaderFields())) {
                    AnalysisLog.logDebug("do gzip");
                    responseStream = new GZIPInputStream(responseStream);
                }
                int contentLength = httpURLConnection.getContentLength();
                if (contentLength > Integer.MAX_VALUE) {
                    AnalysisLog.logError("HTTP entity too large to be buffered in memory");
                }
                // An unknown length, reported as -1, starts the output buffer at 4096 bytes.
                int _contentLength = contentLength < 0 ? 4096 : contentLength;
                // A fresh, empty pool per call, so the 1024-byte read buffer below is always newly
                // allocated.
                ByteArrayPool mPool = new ByteArrayPool(4096);
                PooledByteArrayOutputStream responseOut = new PooledByteArrayOutputStream(mPool, _contentLength);
                byte[] responseContents = null;
                if (responseStream == null) {
                    throw new IOException("obtain nothing，something is wrong");
                }
                byte[] buffer = mPool.getBuffer(1024);
                int size;
                while ((size = responseStream.read(buffer)) != -1) {
                    // Copies only the bytes actually read on each pass.
                    responseOut.write(buffer, 0, size);
                }
                responseContents = responseOut.toByteArray();
                String responseString = new String(responseContents, "UTF-8");
                AnalysisLog.logDebug("response : [" + responseString + "]");
                // Decryption runs only when the encryStatus header is "1" and happens before the
                // gzipType inflate. A body with both flags is therefore decrypted first and
                // inflated after.
                if (isEncrypted(httpURLConnection.getHeaderFields())) {
                    responseContents = decrypt(responseContents,
                            "YOUR_RESPONSE_AES_KEY_HEX");
                }
                // The earlier string is only for logging; decoding always works on the byte array.
                responseString = new String(responseContents, "UTF-8");
                AnalysisLog.logDebug("response : [" + responseString + "]");

                if (isGzipped(httpURLConnection.getHeaderFields())) {
                    // gunzip returns null on failure, and new String(null, ...) then throws, which
                    // is reported as -3.
                    responseContents = gunzip(responseContents);
                }
                responseString = new String(responseContents, "UTF-8");
                AnalysisLog.logDebug("response : [" + responseString + "]");

                // A body that is not a JSON object throws JSONException, reported as -3.
                JSONObject jsonObject = new JSONObject(responseString);

                if (jsonObject != null) {
                    JSONObject status = jsonObject.optJSONObject("status");
                    if (status != null) {
                        // A missing code reads as -1 and is treated as a server error with that
                        // code.
                        int code = status.optInt("code", -1);
                        String description = status.optString("description");
                        if (code == 0) {
                            // A missing "result" passes null, which GuidResult.parse accepts.
                            callback.onSuccess(jsonObject.optJSONObject("result"));
                        } else {
                            notifyError(callback, code, description);
                        }
                        // Skips the -2 fallback once the status has been handled.
                        return;
                    }
                }
                notifyError(callback, -2, "获取失败");
            } else {
                notifyError(callback, -1, "获取失败");
            }
        } catch (Exception e) {
            // Exceptions thrown inside callback.onSuccess are also caught here, so the same
            // callback can then receive onError for that request.
            notifyError(callback, -3, "获取失败");
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                // Runs on every path, including after callbacks.
                httpURLConnection.disconnect();
            }
        }
    }

    private static boolean isGzipped(Map<String, List<String>> responseHeaders) {
        String gzipType = getHeaderValue(responseHeaders, "gzipType");
        // Only a first header value of exactly "1" enables the extra inflate.
        return !TextUtils.isEmpty(gzipType) && "1".equalsIgnoreCase(gzipType);
    }

    private static boolean hasGzipEncoding(Map<String, List<String>> responseHeaders) {
        if (responseHeaders == null || responseHeaders.size() == 0) {
            return false;
        }
        Set<Entry<String, List<String>>> entries = responseHeaders.entrySet();
        for (Entry<String, List<String>> entry : entries) {
            String key = entry.getKey();
            // Only the first value of each header is checked; the key-null test skips the
            // status-line entry, which HttpURLConnection stores under a null key.
            String val = entry.getValue().get(0);
            if (key != null && "Content-Encoding".equalsIgnoreCase(key)) {
                if (!TextUtils.isEmpty(val)) {
                    val = val.toLowerCase(Locale.getDefault());
                    // A substring match, so values such as "x-gzip" also count.
                    if (val.indexOf("gzip") != -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isEncrypted(Map<String, List<String>> responseHeaders) {
        String encryStatus = getHeaderValue(responseHeaders, "encryStatus");
        return !TextUtils.isEmpty(encryStatus) && "1".equalsIgnoreCase(encryStatus);
    }

    /**
     * Returns null for null or empty input and on an IOException; any partial output is discarded.
     */
    private static byte[] gunzip(byte[] in) {
        byte[] ret = null;
        if (in == null || in.length == 0) {
            return ret;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(in);
        try {
            GZIPInputStream gunzip = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            ret = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            AnalysisLog.logError("uncompress error", e);
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return ret;
    }

    /**
     * Header names match case-insensitively; returns the first value of the first match, or null
     * when absent.
     */
    private static String getHeaderValue(Map<String, List<String>> responseHeaders, String key) {
        if (responseHeaders == null || TextUtils.isEmpty(key)) {
            return null;
        }
        Set<Entry<String, List<String>>> entries = responseHeaders.entrySet();
        for (Entry<String, List<String>> entry : entries) {
            String _key = entry.getKey();
            if (_key != null && _key.equalsIgnoreCase(key)) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    private static void applyMethod(HttpURLConnection connection, ApiRequest request) throws IOException {
        // Any method code other than 0 or 1 throws, and send reports it as -3.
        switch (request.getMethod()) {
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                writeBody(connection, request);
                break;
            default:
                throw new IllegalStateException("Unknown method type[" + request.getMethod() + "]");
        }
    }

    private static void writeBody(HttpURLConnection connection, ApiRequest request)
            throws IOException {
        // A null body sends a POST with no content and no Content-Type header.
        ByteArrayInputStream bais = request.getBody();
        if (bais != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", request.getContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (out != null) {
                byte[] buffer = new byte[2048];
                int count;
                while ((count = bais.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Closing finishes the body; the request is sent when send calls getResponseCode.
                out.close();
            }
        }
    }

    private static void notifyError(HttpCallback callback, int code, String message) {
        HttpError error = new HttpError();
        error.code = code;
        // A null or empty message becomes "" so callbacks never receive null.
        error.message = TextUtils.isEmpty(message) ? "" : message;
        callback.onError(error);
    }
}
