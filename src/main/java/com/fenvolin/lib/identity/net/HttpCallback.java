/*
 * Receives the outcome of HttpClient2.send on the calling thread: the "result" object on success,
 * which may be null, or an HttpError.
 */
package com.fenvolin.lib.identity.net;

import org.json.JSONObject;

public interface HttpCallback {

    void onError(HttpError error);

    void onSuccess(JSONObject data);

}
