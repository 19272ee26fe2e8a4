/*
 * Receives JSON already parsed by StringResponseHandler and decides between business success and
 * failure. An object is judged by its status field and an array by its first element. An error
 * code or exception is wrapped in a RequestFailure and passed to onRequestFailure, while success
 * goes to onSuccessJsonObject or onSuccessJsonArray. Failure bodies are always logged and success
 * bodies only when logging is enabled, in 3072-character pieces. filterBytes could gunzip the raw
 * bytes, but shouldDecompress returns false, so they pass through unchanged.
 */
package com.fenvolin.payment.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.LogConfig;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.JsonFormatError;
import com.fenvolin.net.excepiton.ProxyEmptyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends StringResponseHandler {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * 请求成功且返回的数据是JSONArray结构
	 * 
	 * @param request	请求对象
	 * @param headers	响应头
	 * @param response	JSONArray数据结构
	 */
	public void onSuccessJsonArray(HttpRequest request, Header[] headers, JSONArray response) {
	}
	
	/**
	 * 请求成功且返回的数据是JSONObject结构
	 * 
	 * @param request	请求对象
	 * @param headers	响应头
	 * @param response	JSONObject数据结构
	 */
	public void onSuccessJsonObject(HttpRequest request, Header[] headers, JSONObject response){
		
	}
	
	private void handleJsonArray(HttpRequest request, Header[] headers, JSONArray data) {
		if (LogConfig.isEnabled()) {
			logResponse(request.getUrl(), data == null ? "" : data.toString(), false);
		}
		onSuccessJsonArray(request, headers, data);
	}
	
	private void handleJsonObject(HttpRequest request, Header[] headers, JSONObject data) {
		if (LogConfig.isEnabled()) {
			logResponse(request.getUrl(), data == null ? "" : data.toString(), false);
		}
		onSuccessJsonObject(request, headers, data);
	}
	
	/**
	 * 异常回调接口
	 * @param request
	 * @param headers
	 * @param failure
	 */
	public void onRequestFailure(HttpRequest request, Header[] headers, RequestFailure failure) {
	}
	
	/**
	 * An empty body is replaced by the failure's describe() text, so the error log still shows the
	 * code and message; logging happens before the callback runs.
	 */
	public final void reportFailure(HttpRequest request, Header[] headers, String text, RequestFailure failure) {
		if (TextUtils.isEmpty(text))
			text = failure.describe();
		logResponse(request.getUrl(), text, true);
		onRequestFailure(request, headers, failure);
	}
	
	/**
	 * 解析异常，返回非罕见错误时调用
	 * @param request
	 * @param statusCode
	 * @param headers
	 * @param text
	 * @param e
	 */
	@Override
	public final void onParseError(HttpRequest request, int statusCode, Header[] headers, String text, Throwable e) { 
		// An empty response becomes business code 31 and a JSON format problem code 30, both with
		// the exception's message. Anything else keeps the HTTP status and the cause, so
		// getErrorCode maps it later: status 200 with a JSONException gives 21.
		if (e != null && e instanceof ProxyEmptyError)  {
			//代理数据为空 
			reportFailure(request, headers, text, new RequestFailure(request, 31, e == null ? "Request was successful, but parse the response data returned empty" : e.getMessage()));
		} else if (e != null && e instanceof JsonFormatError) {
			//解析为json错误
			reportFailure(request, headers, text, new RequestFailure(request, 30, e == null ? "Response cannot be parsed as JSON data" : e.getMessage()));
		} else {
			reportFailure(request, headers, text, new RequestFailure(request, statusCode, e));
		}		
	}

	@Override
	public byte[] filterBytes(HttpRequest request, Header[] headers, byte[] bytes){
		//判断是否需要解压，先写死为false
		return shouldDecompress(headers) ? gunzip(bytes) : bytes;
	}

	@Override
	public final void onJsonArray(HttpRequest request, int statusCode, Header[] headers, JSONArray data) {
		try {
			// The first element is read as a status object. A code key of any value marks the
			// whole array as failed. An empty array or a non-object first element throws and is
			// reported below.
			JSONObject status = data.getJSONObject(0);

			if (status.has("code")) {
				int code = status.optInt("code");
				String message = status.optString("message");
				reportFailure(request, headers, data.toString(), new RequestFailure(request, code, message));

			} else {
				handleJsonArray(request, headers, data);
			}

		} catch (Exception e) {
			// The failure is built with status 200 and the exception, so getErrorCode later
			// reports 21 for a JSONException and 40 for other exceptions.
			reportFailure(request, headers, data == null ? "" : data.toString(), new RequestFailure(request, 200, e));
		}
	}

	@Override
	public final void onJsonObject(HttpRequest request, int statusCode, Header[] headers, JSONObject data) {
		try {
			// A missing status object is logged and then treated as code 0, so the response counts
			// as success.
			JSONObject status =  data.optJSONObject("status");
			if (status == null) {
				logger.error("Format is not correct, there is no status field，url：[" + request.getUrl() + "]");  
				status = new JSONObject();
				status.put("code", 0);
			}
			
			//如果错误码的节点有误
			int code0 = status.optInt("code");
			int code1 = status.optInt("status_code");
			// Both code fields are summed and both messages joined, with absent keys contributing
			// 0 and an empty string. A code of 1001 with no status_code gives 1001 and is reported
			// as a failure.
			int code = code0 + code1;
			String message0 = status.optString("description");
			String message1 = status.optString("status_reason");
			String message = message0 + message1;
			if (code != 0) {
				RequestFailure failure = new RequestFailure(request, code, message);
				reportFailure(request, headers, data.toString(), failure);
				
			} else {
				handleJsonObject(request, headers, data);
			}
		} catch (Exception e) {
			reportFailure(request, headers, data == null ? "" : data.toString(), new RequestFailure(request, 200, e));
		}
	}
	
	private boolean shouldDecompress(Header[] headers) {
		return false;
	}
	
	/** 解压数据 */
    private static byte[] gunzip(byte[] input) {
    	// Null or empty input gives null rather than an empty array.
    	if(input == null || input.length == 0)
    		return null;
    	byte[] result = null;
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	GZIPInputStream gin = null;
    	ByteArrayInputStream bin = new ByteArrayInputStream(input);
        try {
        	gin = new GZIPInputStream(bin);
            byte[] buf = new byte[256];
            int num;
            while ((num = gin.read(buf)) >= 0) {
                out.write(buf, 0, num);
            }

            result = out.toByteArray();

        } catch (IOException e) {
        	// Input that is not valid gzip data is logged, and null is returned.
        	logger.errorWithCause("uncompress error", e);

        } finally {
            try {
            	if(out != null)
            		out.close();
            	
            	if(bin != null)
            	    bin.close();
            	
            } catch(Exception ex) {
            }
        }
		return result;
    }
	
	private void logResponse(String url, String body, boolean isException) {
		// An empty body is logged at error level, even for a successful response.
		if (TextUtils.isEmpty(body)) {
			logger.error("request[" + url + "] response=[]");
			return;
		}

		// The body is logged in 3072-character pieces, and only the first piece carries the url. A
		// 7000-character body logs characters 0 to 3072, 3072 to 6144 and 6144 to 7000.
		int single = 1024 * 3;
		int start = 0;
		int end = single;
		while (true) {
			end = end > body.length() ? body.length() : end;
			if (start >= end)
				break;

			//按length截取字符串
			String temp = body.substring(start, end);
			if (start == 0) {
				if(isException)
					logger.error("request[" + url + "] response=" + temp);
				else
					logger.debug("request[" + url + "] response=" + temp);
			} else {
				if(isException)
					logger.error(temp);
				else
					logger.debug(temp);
			}
			start = end;
			end = end + single;
		}
	}
}
