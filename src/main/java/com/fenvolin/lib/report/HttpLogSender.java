/*
 * Sends one batch of serialized log parameters to the reporting endpoint and makes the
 * asynchronous HTTP call look synchronous. accept resets the sendSuccess flag, builds an encrypted
 * ReportRequest, and blocks on a latch that the response handler releases in onFinish, then
 * returns the flag the callbacks set.
 */
package com.fenvolin.lib.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class HttpLogSender implements ReportFilter {

	/**
	 * Set by the response callbacks and read by accept once the latch is released; reset at the
	 * start of each call.
	 */
	boolean sendSuccess;

	private Context context;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public HttpLogSender(Context context) {
		// Holds the application context rather than the caller's, so a short-lived context is not
		// retained by the sender.
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean accept(Map<String, String> logs) {
		sendSuccess = false;
		try{
			// A non-empty tag from ReportManager is used as the endpoint; otherwise isEnabled
			// chooses between the test and the production log endpoint.
			String url = ReportManager.getInstance().getTag();
			if(TextUtils.isEmpty(url)){
				if(ReportManager.getInstance().isEnabled()){
					url = "http://test.logs.example/monitor/log.do";
				}else{
					url = "https://monitor.api.example/monitor/log.do";
				}
			}
			ReportRequest request = new ReportRequest(context, url);
			request.addParams(logs);
			request.setEncrypted(true);
			final CountDownLatch done = new CountDownLatch(1);
			HttpExecManager.executeAsync(request, new ProxyResponseHandler() {
				@Override
				public void handleJsonObject(NetRequest request, Header[] headers, JSONObject response) {
					super.handleJsonObject(request, headers, response);
					JSONObject status = response.optJSONObject("status");
					// Success requires status code 0 and a positive result. Any other code leaves
					// sendSuccess false.
					if(status.optInt("code") == 0){
						sendSuccess = (response.optInt("result")>0)?true:false;	
					}
					ReportLogger.logger.debug("report user log success");
				}

				@Override
				public void handleError(NetRequest request, Header[] headers, ErrorInfo error) {
					super.handleError(request, headers, error);
					sendSuccess = false;
					ReportLogger.logger.error("report user log error");
				}

				@Override
				public void onFinish() {
					// Runs after every success or failure callback, so accept waits for the answer.
					done.countDown();
				}
			});
			// Blocks the calling thread, normally the single upload worker, until onFinish runs;
			// an interrupt lands in the catch and the call returns false.
			done.await();
		}catch(Exception ex){
			sendSuccess = false;
		}
		return sendSuccess;
	}
}
