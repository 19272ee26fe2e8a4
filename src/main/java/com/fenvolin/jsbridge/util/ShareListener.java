/*
 * Receives the share outcome: success, or an error message.
 */
package com.fenvolin.jsbridge.util;

public interface ShareListener {

	void onSuccess();

	void onError(String msg);

}
