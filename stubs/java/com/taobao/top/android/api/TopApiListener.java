/*
 * Stand-in for the Taobao TOP Android SDK's TopApiListener (closed SDK): the answer of a TOP call.
 */
package com.taobao.top.android.api;

import org.json.JSONObject;

public interface TopApiListener {

    void onComplete(JSONObject response);

    void onError(ApiError error);

    void onException(Exception e);
}
