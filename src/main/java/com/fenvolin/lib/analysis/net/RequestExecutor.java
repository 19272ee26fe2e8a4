package com.fenvolin.lib.analysis.net;

import com.fenvolin.lib.analysis.net.request.Request;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Contract for turning a Request into an HttpResponse, plus a cancel operation.
 */
interface RequestExecutor {
	HttpResponse execute(Request request) throws IOException;
	void cancel();
}
