/*
 * Callback contract told when a NetRequest starts and when it fails with a RequestError.
 */
package com.fenvolin.net;

import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.request.NetRequest;

public interface RetryPolicy {

	void onStart(final NetRequest request);

	void onError(final NetRequest request, RequestError ex);
}
