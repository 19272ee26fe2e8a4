/*
 * Turns proxy replies into success hooks or one shared error path. processBody decrypts the body
 * with the request's kid when the encryStatus header is 1, then gunzips it when gzipType is 1.
 * JSON objects and arrays arrive at onJsonObject and onJsonArray, and failures arrive at
 * onFailure. Each error case builds an ErrorInfo and passes it to onProxyError, which logs it,
 * calls handleError, sets request_result to 1 and reports proxy-kind errors to MonitorFacade.
 * Successful replies are logged when LogConfig is enabled and are then passed to handleJsonObject
 * or handleJsonArray.
 */
package com.fenvolin.net.response;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.monitor.MonitorConfig;
import com.fenvolin.lib.monitor.MonitorConstants;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.AppContext;
import com.fenvolin.net.excepiton.JsonFormatError;
import com.fenvolin.net.excepiton.ProxyEmptyError;
import com.fenvolin.net.request.KeyedRequest;
import com.fenvolin.net.request.NetRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * proxy返回的response必须是json格式，如果是数组格式，必须只有一个元素
 */
public class ProxyResponseHandler extends JsonResponseHandler {

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void handleJsonObject(NetRequest request, Header[] headers, JSONObject jsonObject) { }

    public void handleJsonArray(NetRequest request, Header[] headers, JSONArray jsonArray) { }

    /**
     * The log is written before the hook runs, so it shows the array as received.
     */
    private void logJsonArray(NetRequest request, Header[] headers, JSONArray jsonArray) {
        if (LogConfig.isEnabled()) {
            logResponse(request.getUrl(), jsonArray == null ? "" : jsonArray.toString(), false);
        }
        handleJsonArray(request, headers, jsonArray);
    }

    private void logJsonObject(NetRequest request, Header[] headers, JSONObject jsonObject) {
        if (LogConfig.isEnabled()) {
            logResponse(request.getUrl(), jsonObject == null ? "" : jsonObject.toString(), false);
        }
        handleJsonObject(request, headers, jsonObject);
    }

    /**
     * @param request       : 包含请求的一些信息
     * @param headers       : 返回httpResponse的header
     */
    public void handleError(NetRequest request, Header[] headers, ErrorInfo errorInfo) {

    }

    /**
     * errorData is the raw body when there is one; an empty one is replaced by
     * errorInfo.getSummary(), so the log line has text. request_result is set only after
     * handleError returns.
     */
    public final void onProxyError(NetRequest request, Header[] headers, String errorData, ErrorInfo errorInfo) {
        if (TextUtils.isEmpty(errorData)) {
            errorData = errorInfo.getSummary();
        }
        logResponse(request.getUrl(), errorData, true);
        handleError(request, headers, errorInfo);
        request.putParam("request_result", "1");
        reportMonitor(request, headers, errorInfo);
    }

    @Override
    public final void onFailure(NetRequest request, int statusCode, Header[] headers, String responseBody, Throwable error) {
        // ProxyEmptyError and JsonFormatError, which JsonResponseHandler.onSuccess throws for an
        // empty or unparseable body, become proxy errors with codes 31 and 30. Any other failure
        // keeps its status and throwable, so a ServerError with status 500 maps to code 12 through
        // toHttpError.
        ErrorInfo errorInfo = null;
        if(error!=null&&error instanceof ProxyEmptyError){
            errorInfo = new ErrorInfo(request, ErrorInfo.ERROR_PROXY_DATA_EMPTY, error == null ? "Request was successful, but parse the response data returned empty" : error.getMessage());
        }else if(error!=null&&error instanceof JsonFormatError){
            errorInfo = new ErrorInfo(request, ErrorInfo.ERROR_JSON_FORMAT, error == null ? "Response cannot be parsed as JSON data" : error.getMessage());
        }else {
            errorInfo = new ErrorInfo(request, statusCode, error);
        }
        onProxyError(request, headers, responseBody, errorInfo);
    }

    @Override
    public byte[] processBody(NetRequest request, Header[] headers, byte[] bodydata) {
        // Decryption comes before decompression, so a body that is both encrypted and gzipped is
        // decrypted first. An encrypted body throws a RuntimeException when the request is not a
        // KeyedRequest or has no kid.
        if (isEncrypted(headers)) {
            String kid = null;
            if (request instanceof KeyedRequest) {
                kid = ((KeyedRequest) request).getKid();
            }

            if (TextUtils.isEmpty(kid)) {
                throw new RuntimeException("kid must be empty");
            }
            bodydata = SafeUtil.decrypt(AppContext.getAppContext(), bodydata, kid, false);
        }
        // gunzip returns null for null or empty input and when decompression fails.
        if (isGzipped(headers)) {
            return gunzip(bodydata);
        }
        return bodydata;
    }

    @Override
    public final void onJsonArray(NetRequest request, int statusCode, Header[] headers, JSONArray rawData) {
        try {
            // Only the first element is checked, and a code key marks an error even when its value
            // is 0. Example: [{"code":5,"message":"x"}] gives a proxy error with code 5 and
            // message x. An empty array, or a first element that is not an object, throws a
            // JSONException; the catch below then reports it as an application error with code 21.
            JSONObject json = rawData.getJSONObject(0);
            if (json.has("code")) {
                int code = json.optInt("code");
                String message = json.optString("message");
                ErrorInfo errorInfo = new ErrorInfo(request, code, message);
                onProxyError(request, headers,rawData.toString(), errorInfo);
            } else {
                logJsonArray(request, headers, rawData);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo(request, 200, e);
            onProxyError(request, headers, rawData == null ? "" : rawData.toString(), errorInfo);
        }
    }

    @Override
    public final void onJsonObject(NetRequest request, int statusCode, Header[] headers, JSONObject rawData) {
        try {
            JSONObject statusJson = rawData.optJSONObject("status");
            // A missing status object counts as code 0, so the reply is treated as a success after
            // a warning.
            if(statusJson == null){
                NET_LOGGER.warn("Format is not correct, there is no status field，url：[" + request.getUrl() + "]");
                statusJson = new JSONObject();
                statusJson.put("code",0);
            }

            // The two code fields are added and the two message fields joined, because optInt
            // gives 0 and optString gives "" for an absent key. Example:
            // {"status_code":3,"status_reason":"bad"} gives code 3 and message bad. Any sum other
            // than 0 is an error.
            int code = statusJson.optInt("code") + statusJson.optInt("status_code");
            String message = statusJson.optString("description") + statusJson.optString("status_reason");
            if (code != 0) {
                ErrorInfo errorInfo = new ErrorInfo(request, code, message);
                onProxyError(request, headers, rawData.toString(), errorInfo);
            } else {
                logJsonObject(request, headers, rawData);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by a subclass's handleJsonObject, which are then
            // reported as application errors.
            ErrorInfo errorInfo = new ErrorInfo(request, 200, e);
            onProxyError(request, headers, rawData == null ? "" : rawData.toString(), errorInfo);
        }
    }

    /**
     * 判断服务端返回的数据是否需要解gzip
     */
    private boolean isGzipped(Header[] headers) {
        // The header value must be 1, with case ignored.
        String unPackMode = findHeader(headers, "gzipType");
        return !TextUtils.isEmpty(unPackMode) && "1".equalsIgnoreCase(unPackMode);
    }

    private boolean isEncrypted(Header[] headers) {
        String encryMode = findHeader(headers, "encryStatus");
        return !TextUtils.isEmpty(encryMode) && "1".equalsIgnoreCase(encryMode);
    }

    /**
     * Names are compared without regard to case, and the first match wins. Null headers or an
     * empty name give null.
     */
    private String findHeader(Header[] headers, String name) {
        if (headers == null || TextUtils.isEmpty(name)) {
            return null;
        }

        for (int i = 0; i < headers.length; i++) {
            if (headers[i].getName().equalsIgnoreCase(name)) {
                return headers[i].getValue();
            }
        }

        return null;
    }

    private static byte[] gunzip(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // Reads 256 bytes at a time until read returns -1.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            NET_LOGGER.error("uncompress error", e);
        } finally {
            try {
                if(out!=null)
                out.close();
            } catch (Exception e) {
            }

            try {
                if(in!=null)
                in.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public final void reportMonitor(NetRequest request, Header[] headers, ErrorInfo errorInfo) {
        try {
            // Nothing is reported until MonitorFacade is ready, and nothing is reported for image
            // URLs. Only proxy-kind errors are recorded: first as an error with the absolute code,
            // then as event text such as [proxy]-/a/b?x=1-msg(5). Any exception is logged here and
            // does not reach the caller.
            if (MonitorFacade.isReady() && !MonitorFacade.isImageUrl(request.getUrl())) {
                if (errorInfo != null&&errorInfo.isProxyError()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("status", "" + Math.abs(errorInfo.getErrorCode()));
                    params.put("error", "" + errorInfo.getErrorMessage());
                    params.put("url", request.getUrl());
                    MonitorFacade.recordError(MonitorConstants.ErrorType.ERROR_PROXY, params, request.isMonitored());
                }
                if (errorInfo != null&&errorInfo.isProxyError()) {
                    StringBuffer sb = new StringBuffer("[proxy]-");
                    sb.append(parseJson(request.getUrl())+"-")
                            .append(errorInfo.getErrorMessage()+"(")
                            .append(errorInfo.getErrorCode()+")");
                    MonitorFacade.recordEvent(sb.toString(), request.isMonitored());
                }
            }
        } catch (Exception e) {
            NET_LOGGER.error("report proxy error", e);
        }
    }

    private String parseJson(String urlStr) {
        String jsonStr = null;
        if (TextUtils.isEmpty(urlStr)) {
            return jsonStr;
        }
        jsonStr = urlStr;

        try {
            URL url = new URL(urlStr);
            Map<String, String> queryParams = parseQuery(url.getQuery());
            String path = url.getPath();
            // 获取白名单
            jsonStr = "";
            Set<String> whitelist = MonitorConfig.getWhitelist();
            if (whitelist != null && whitelist.size() > 0) {
                for (String name : whitelist) {
                    String value = queryParams.get(name);
                    if (!TextUtils.isEmpty(name)
                            && !TextUtils.isEmpty(value)) {
                        jsonStr += name + "=" + value + "&";
                    }
                }
            }
            if (!TextUtils.isEmpty(jsonStr)) {
                // Drops the trailing & that the loop leaves.
                jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
            }
            jsonStr = path + (TextUtils.isEmpty(jsonStr) ? "" : ("?"))
                    + jsonStr;

        } catch (Exception e) {
            jsonStr = urlStr;
        }

        return jsonStr;
    }

    /**
     * "amp;" is removed first, so "&amp;" separators split like "&". Pairs without a value are
     * dropped, "a=b=c" keeps only "b", and a repeated name keeps the last value.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> queryPairs;
        // An empty query yields an empty map, so callers can look up names without a null check.
        if(TextUtils.isEmpty(query)){
            queryPairs = new HashMap<>();
            return queryPairs;
        }

        String [] rawQueryPairs = query.replaceAll("amp;","").split("&");

        queryPairs = new HashMap<String, String>();
        for (int i = 0; i < rawQueryPairs.length; i++) {
            String[] queryItem = rawQueryPairs[i].split("=");
            if (queryItem.length > 1) {
                queryPairs.put(queryItem[0], queryItem[1]);
            }
        }
        return queryPairs;
    }

    /**
     * Splits the text into 3072-character pieces. Only the first piece carries the URL, and error
     * selects warn over debug. Example: 7000 characters are logged as 0-3072, 3072-6144 and
     * 6144-7000, then the method returns. The loop ends only by return, so the last warning is
     * written only for an empty response.
     */
    private void logResponse(String requestUrl, String response, boolean error) {
        if (!TextUtils.isEmpty(response)) {
            int i = 0;
            int length = 3072;

            while (true) {
                if (length > response.length()) {
                    length = response.length();
                }
                if (i >= length) {
                    return;
                }
                String content = response.substring(i, length);
                if (i == 0) {
                    if (error) {
                        NET_LOGGER.warn("request[" + requestUrl + "] response=" + content);
                    } else {
                        NET_LOGGER.debug("request[" + requestUrl + "] response=" + content);
                    }
                } else {
                    if (error) {
                        NET_LOGGER.warn(content);
                    } else {
                        NET_LOGGER.debug(content);
                    }
                }
                i = length;
                length = i + 3072;
            }
        }
        NET_LOGGER.warn("request[" + requestUrl + "] response=[]");
    }
}
