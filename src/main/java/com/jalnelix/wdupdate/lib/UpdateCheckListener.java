/*
 * Callback that receives an update check's HTTP code and UpdateResponse.
 */
package com.jalnelix.wdupdate.lib;

public interface UpdateCheckListener {
    void onResponse(int httpCode, UpdateResponse response);
}
