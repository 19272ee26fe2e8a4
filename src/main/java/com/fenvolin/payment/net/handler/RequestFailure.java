/*
 * Describes one failed request in one of two forms. The first is a business error the server
 * returned, at HTTP status 200 with its own code and message. The second is an exception paired
 * with an HTTP status. isProxyError tells them apart by whether errorCode still holds its default.
 * getErrorCode and getErrorMessage then choose between the server's values, fixed codes for
 * status-200 exceptions, and codes toDetail derives from the exception type.
 */
package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.NoConnectionError;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.ServerError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;

public class RequestFailure {
	
	private HttpRequest request;
	/**
	 * Integer.MAX_VALUE means no server code was set; only the constructor taking a message
	 * replaces it.
	 */
	private int errorCode = Integer.MAX_VALUE;
	private String message;
	private int httpStatus;
	private Throwable cause;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	//服务器返回的错误
	public RequestFailure(HttpRequest request, int errorCode, String message) {
		this.request = request;
		this.errorCode = errorCode;
		this.message = message;
		this.httpStatus = 200;
	}
	
	/** 一次请求过程中：httpStatus=200的错误为业务错误（服务端返回），httpStatus!=200为网络错误 */
	public RequestFailure(HttpRequest request, int httpStatus, Throwable cause) {
		this.request = request;
		this.httpStatus = httpStatus;
		this.cause = cause;
	}
	
	public int getErrorCode() {
		// Worked cases: a server code 1001 returns 1001. Status 200 gives 20 with no cause, 21
		// with a JSONException and 40 with any other exception. Status 500 with a ServerError
		// returns 12 from toDetail.
		return isProxyError() ? errorCode : httpStatus == 200 ? (cause == null ? 20 : cause instanceof JSONException ? 21 : 40)  : toDetail(cause).code;
	}
	
	public boolean isProxyError() {
		return httpStatus == 200 && errorCode != Integer.MAX_VALUE;
	}
	
	public String getErrorMessage() {
		// For a status-200 exception, the message is the cause's message and stack trace, and it
		// is empty when there is no cause.
		return isProxyError() ? message : httpStatus == 200 ? stackTraceOf(cause) : toDetail(cause).message;
	}
	
	/** 类的说明，代码+消息+日志 */
	@Override
	public String toString(){
		StringBuffer info = new StringBuffer();
		info.append("request[" + request.getUrl() + "] error，");
		
		if(httpStatus != 200) {
			info.append("HttpStatusCode[" + httpStatus + "]-");
		} else {
			info.append("ProxyErrorCode[" + errorCode + "]-ProxyErrorMessage[" + message + "]-");
		}
		info.append("\r\n" + stackTraceOf(cause));
		
		return info.toString();
	}
	
	private String stackTraceOf(Throwable t) {
		if (t == null)
			return "";
		StringBuffer exception = new StringBuffer();
		exception.append("message:" + t.getMessage());

		StringWriter sw = new StringWriter();
		PrintWriter pw = null;
		try {
			// Printing into a StringWriter captures the stack trace as text for the log message.
			t.printStackTrace(pw = new PrintWriter(sw));
			pw.flush();
		} finally {
			pw.close();
		}
		exception.append("\r\n").append("exception:" + sw.toString());
		return exception.toString();
	}
	
	/** 细节描述 */
	String describe() {
		StringBuffer info = new StringBuffer();
		
		if(httpStatus != 200) {
			info.append("HttpStatusCode[" + httpStatus + "]-Exception[" + (cause == null ? "" : cause.getMessage()) + "]");
		} else {
			info.append("ProxyErrorCode[" + errorCode + "]-ProxyErrorMessage[" + message + "]-Exception[" + (cause == null ? "" : cause.getMessage()) + "]");
		}
		
		return info.toString();
	}
	
	
	/** cause转换成详细的code和message */
	private FailureDetail toDetail(Throwable throwable) {
		FailureDetail detail;
		
		if(throwable == null) {
			detail = new FailureDetail(10, "unknown http exception");
			
		} else if(throwable instanceof NoConnectionError) {
			detail = new FailureDetail(11, "Unable to establish a network connection");
			
		} else if(throwable instanceof ServerError) {
			detail = new FailureDetail(12, "Return 500 status code,internal server error");
			
		} else {
			Throwable e = throwable;
			//不是服务端返回的解析错误，继续解析不成功，获取原因
			if(throwable instanceof RequestError) {
				e = throwable.getCause();
			}
			
			//根据原因解析
			if(e instanceof HttpResponseException) {
				detail = new FailureDetail(19, "statusCode:" + ((HttpResponseException)e).getStatusCode() + ",reason:" + throwable.getMessage());
				
			} else if(e instanceof UnknownHostException) {
				detail = new FailureDetail(18, "unknown host exception");
				
			} else if(e instanceof HttpHostConnectException) {
				detail = new FailureDetail(17, "http host connection exception");
				
			} else if(e instanceof MalformedURLException) {
				detail = new FailureDetail(15, "");
				
			} else if(e instanceof SocketTimeoutException) {
				
				detail = new FailureDetail(13, "socket timeout exception");
				
			} else if(e instanceof ConnectTimeoutException) {
				
				detail = new FailureDetail(14, "connection timeout exception");
				
			} else if(e instanceof IOException) {
				detail = new FailureDetail(16, "IO exception when http request，\r\n" + stackTraceOf(e));
				
			} else {
				detail = new FailureDetail(10, "unknown http exception，\r\n" + stackTraceOf(e));
			}
		}
		
		return detail;
	}
}
