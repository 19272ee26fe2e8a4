/*
 * Receives token data as a JSON string plus a ready signal, as handed to
 * PushTagFilter.processTags.
 */
package com.fenvolin.lib.push;

public interface PushTokenListener {
    void onToken(String json);

    void onReady();
}
