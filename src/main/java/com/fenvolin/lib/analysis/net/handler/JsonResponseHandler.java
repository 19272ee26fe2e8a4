/*
 * Turns decoded response bodies into JSON success or failure callbacks. processBody first decrypts
 * bodies whose encryStatus header is 1, then gunzips those whose gzipType header is 1. Parsed
 * objects and arrays arrive in the final onJsonObject and onJsonArray overrides. These check the
 * embedded status or code fields and route the result either to the subclass hooks or, through
 * reportFailure, to the onFailure hook that takes a ProxyError. Responses are logged in
 * 3072-character slices: successes only when LogConfig is enabled, failures always.
 */
package com.fenvolin.lib.analysis.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.LogConfig;
import com.fenvolin.lib.analysis.net.excepiton.JsonFormatError;
import com.fenvolin.lib.analysis.net.excepiton.ProxyEmptyError;
import com.fenvolin.lib.analysis.net.request.BaseRequest2;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.identity.net.HttpClient2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON对象处理
 */
public class JsonResponseHandler extends JsonResponseHandler2 {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * json object需要被覆写处理
     */
    public void onJsonObject(Request request, Header[] headers, JSONObject json) {
    }

    /**
     * json array需要被覆写处理
     */
    public void onJsonArray(Request request, Header[] headers, JSONArray array) {
    }

    /**
     * 分发json结果
     */
    private void dispatchJsonArray(Request request, Header[] headers, JSONArray
            response) {
        // When LogConfig is off the array is not converted to a string at all.
        if (LogConfig.isEnabled()) {
            // A null array logs as an empty string, which logResponse writes at error level as
            // "response=[]".
            String json = response == null ? "" : response.toString();
            logResponse(request.getUrl(), json, false);
        }
        onJsonArray(request, headers, response);
    }

    /**
     * 分发json对象
     */
    private void dispatchJsonObject(Request request, Header[] headers, JSONObject response) {
        // Same pattern as for arrays: log only when enabled, then always hand the object to the
        // subclass hook.
        if (LogConfig.isEnabled()) {
            String json = response == null ? "" : response.toString();
            logResponse(request.getUrl(), json, false);
        }
        onJsonObject(request, headers, response);
    }

    /**
     * json错误处理
     */
    public void onFailure(Request request, Header[] headers, ProxyError error) {
    }

    /**
     * Final, so a subclass cannot skip the logging step; the onFailure hook is called only after
     * the failure has been logged.
     */
    public final void reportFailure(Request request, Header[] headers, String errResponse, ProxyError error) {
        // Empty or null response text falls back to the error's own describe() output.
        String errorText = TextUtils.isEmpty(errResponse) ? error.describe() : errResponse;
        // Failures are logged whether or not LogConfig is enabled.
        logResponse(request.getUrl(), errorText, true);
        onFailure(request, headers, error);
    }

    /**
     * Maps transport-level failures to ProxyError codes. An empty-proxy error becomes 31 and a
     * JSON format error becomes 30, each with the exception's message. Anything else keeps the
     * HTTP status code and attaches the throwable.
     */
    @Override
    public final void onFailure(Request request, int statusCode, Header[] headers, String
            responseBody, Throwable error) {
        if (error != null && error instanceof ProxyEmptyError) {
            reportFailure(request, headers, responseBody, new ProxyError(request, 31,
                    error == null ? "Request was successful, but parse the response data returned empty"
                    : error.getMessage()));
        } else if (error != null && error instanceof JsonFormatError) {
            reportFailure(request, headers, responseBody, new ProxyError(request, 30,
                    error == null ? "Response cannot be parsed as JSON data" :
                    error.getMessage()));
        } else {
            // A null error also lands here, because both instanceof checks fail on null.
            reportFailure(request, headers, responseBody, new ProxyError(request, statusCode,
                    error));
        }
    }

    /**
     * Checks if encryStatus header is not empty and equals value of '1'
     */
    private boolean isEncrypted(Header[] headers) {
        String value = getHeaderValue(headers, "encryStatus");
        // Only a header value of 1 counts; a missing header or any other value means the body is
        // plain.
        return !TextUtils.isEmpty(value) && "1".equalsIgnoreCase(value);
    }

    /**
     * Decryption runs before decompression, so a body flagged both ways is decrypted first and
     * then inflated.
     */
    @Override
    public byte[] processBody(Request request, Header[] headers, byte[] body) throws
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = body;
        if (isEncrypted(headers)) {
            String key = null;
            // Only BaseRequest2 requests supply a kid. For any other request type key stays null,
            // and the check below throws.
            if (request instanceof BaseRequest2) {
                key = ((BaseRequest2) request).getKid();
            }
            // An encrypted body without a kid stops with a RuntimeException before any decryption
            // happens.
            if (TextUtils.isEmpty(key)) {
                throw new RuntimeException("kid must be empty");
            }
            //数据解密
            data = HttpClient2.decrypt(data, "YOUR_DECRYPT_KEY");
        }
        // A gzip-flagged body that is empty or not valid gzip comes back from gunzip as null.
        if (isGzipped(headers)) {
            //数据解压缩
            return gunzip(data);
        } else {
            return data;
        }
    }

    /**
     * Splits the text into 3072-character slices, one log call each; for example, 7000 characters
     * log as 0 to 3072, 3072 to 6144 and 6144 to 7000.
     */
    private void logResponse(String url, String string, boolean isError) {
        if (!TextUtils.isEmpty(string)) {
            int start = 0;
            int end = 3072;
            int length = string.length();
            while (true) {
                // Clamps the last slice to the end of the string.
                if (end > length) {
                    end = length;
                }
                // Ends the loop once every character has been emitted.
                if (start >= end) {
                    break;
                }
                String temp = string.substring(start, end);
                // Only the first slice carries the request URL prefix; later slices are logged
                // bare.
                if (start == 0) {
                    if (isError) {
                        logger.error("request[" + url + "] response=" + temp);
                    } else {
                        logger.debug((Object) ("request[" + url + "] response=" + temp));
                    }
                } else {
                    if (isError) {
                        logger.error(temp);
                    } else {
                        logger.debug((Object) temp);
                    }
                }
                start = end;
                end += 3072;
            }
        } else {
            // Empty or null text is logged at error level even when it comes from a success.
            logger.error("request[" + url + "] response=[]");
        }
    }

    /**
     * Final. An array whose first element is an object with a code field is treated as a server
     * error, using that element's code and message.
     */
    @Override
    public final void onJsonArray(Request request, int statusCode, Header[] headers,
                                  JSONArray response) {
        try {
            // This throws for a null array, an empty array or a first element that is not an
            // object, and the catch turns each of these into a failure.
            JSONObject temp = response.getJSONObject(0);
            if (temp.has("code")) {
                // optInt yields 0 for a non-numeric code, so such a response is still reported as
                // a failure, with code 0.
                int status_code = temp.optInt("code");
                String status_reason = temp.optString("message");
                ProxyError proxyError = new ProxyError(request, status_code, status_reason);
                reportFailure(request, headers, response.toString(), proxyError);
            } else {
                dispatchJsonArray(request, headers, response);
            }
        } catch (Exception e) {
            // Parse problems are reported with code 200 and the exception attached.
            int status_code = 200;
            ProxyError proxyError = new ProxyError(request, status_code, e);
            // The null check lets the catch also cover a null array.
            reportFailure(request, headers, response == null ? "" : response.toString(),
                    proxyError);
        }
    }

    /**
     * Checks if gzip header is not empty and equals value of '1'
     */
    private boolean isGzipped(Header[] headers) {
        // Same rule as encryption: only a value of 1, compared case-insensitively, marks a gzip
        // body.
        String value = getHeaderValue(headers, "gzipType");
        return !TextUtils.isEmpty(value) && "1".equalsIgnoreCase(value);
    }

    /**
     * Gets header value by name
     */
    private String getHeaderValue(Header[] headers, String headerName) {
        // Returns null when headers are missing, the name is empty or no header matches.
        String value = null;
        if (headers == null || TextUtils.isEmpty(headerName)) {
            return value;
        }
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            // Names compare case-insensitively and the first match wins, so "GZIPTYPE" satisfies
            // gzipType.
            if (header.getName().equalsIgnoreCase(headerName)) {
                value = header.getValue();
                break;
            }
        }
        return value;
    }


    /**
     * Final. Success is decided from a "status" object by adding its code and status_code fields;
     * for example, {"code":0,"status_code":1002} sums to 1002 and becomes a failure.
     */
    @Override
    public final void onJsonObject(Request request, int statusCode, Header[] headers, JSONObject
            response) {
        try {
            JSONObject status = response.optJSONObject("status");
            // A missing status object is logged as a format error, but the substitute code 0 then
            // lets it pass as a success.
            if (status == null) {
                logger.error("Format is not correct, there is no status field，url：[" + request
                        .getUrl() + "]");
                status = new JSONObject();
                status.put("code", 0);
            }
            // Missing fields count as 0, so a status with neither field is a success; a sum that
            // cancels to 0, such as 5 and -5, is also a success.
            int code = status.optInt("code") + status.optInt("status_code");
            String descr_fmt = "description";
            String descr_fmt2 = "status_reason";
            // Both description fields are concatenated, and optString gives an empty string for a
            // missing one.
            String description = status.optString(descr_fmt) + status.optString(descr_fmt2);
            // Any nonzero sum is reported through reportFailure along with the full response text.
            if (code != 0) {
                ProxyError proxyError = new ProxyError(request, code, description);
                reportFailure(request, headers, response.toString(), proxyError);
            } else {
                dispatchJsonObject(request, headers, response);
            }
        } catch (Exception e) {
            // A null response or a failing put ends up here and is reported with code 200.
            int status_code = 200;
            ProxyError proxyError = new ProxyError(request, status_code, e);
            reportFailure(request, headers, response == null ? "" : response.toString(),
                    proxyError);
        }
    }

    /**
     * Gzip decompression
     */
    private static byte[] gunzip(byte[] data) {
        // Null or empty input yields null, not an empty array.
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(
                data);
        try {
            GZIPInputStream gzipIn = new GZIPInputStream(
                    in);
            // Inflates in 256-byte reads until read returns a negative count at end of stream.
            byte[] buffer = new byte[256];
            while (true) {
                int i = gzipIn.read(buffer);
                if (i < 0) {
                    break;
                }
                out.write(buffer, 0, i);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // Truncated or non-gzip data is logged here, and the method then returns null.
            logger.error("uncompress error", e);
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
