/*
 * Callback pair for a report upload; the outcome goes to one of the two methods.
 */
package com.fenvolin.lib.analysis.net;

import com.fenvolin.lib.analysis.net.handler.ProxyError;

/**
 * The outcome of a report upload: the answer's JSON, or the error.
 */
public interface IResultListener {

	void onResult(RawResponse rawResponse);

	void onError(ProxyError proxyError);
}
