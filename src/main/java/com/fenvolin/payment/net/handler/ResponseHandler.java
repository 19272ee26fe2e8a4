package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.net.UiThreadPoster;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.RequestError;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * 响应处理器，子类需实现parseResponse、onSuccess、onFailure和onCancel
 * 
 */
public abstract class ResponseHandler<T> {
	private ResponseParser	parser	= new RedirectResponseParser();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ResponseParser getParser() {
		return parser;
	}

	public abstract T parseResponse(HttpRequest request, Header[] headers, InputStream pureStream, int streamLength, RequestHandle handle)throws IOException;
	/**
	 * 开始请求，可重写
	 */
	public void onStart() {};
	/**
	 * 请求结束（不论成功还是失败）的回调
	 */
	public void onFinish() {};
	/**
	 * 请求成功回调
	 * @param request	请求对象
	 * @param headers	响应头
	 * @param body	响应体
	 */
	public abstract void onSuccess(HttpRequest request, int statusCode, Header[] headers, T body);
	/**
	 * 请求失败回调
	 * @param request	 请求对象
	 * @param headers	响应头
	 * @param body	响应体
	 * @param error	具体异常
	 */
	public abstract void onFailure(HttpRequest request, int statusCode, Header[] headers, T body, Throwable error);
	/**
	 * 取消请求成功
	 */
	public abstract void onCancel();

	/** 请求进度的百分比（0-100） */
	public void postProgress(final int percent) {
		UiThreadPoster.post(new Runnable() {
			@Override
			public void run() {
				onProgress(percent);
			}
		});
	}
	
	/**
	 * 请求进度回调<br>
	 * 注意：将在poster线程中运行
	 * @param percent	请求完成百分比。取值为0-100，若获取不到流的总长度，返回 100
	 */
	protected void onProgress(int percent) {
		
	};
	
	public void onError(RequestError error) {
	}
}
