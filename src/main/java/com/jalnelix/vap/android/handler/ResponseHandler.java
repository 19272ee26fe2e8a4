/*
 * VapClient calls every matching handler before the callback's onSuccess.
 */
package com.jalnelix.vap.android.handler;

import com.jalnelix.vap.android.http.Connection;

/**
 * Told of every answered request of the api it is registered for.
 */
public interface ResponseHandler {
    void onResponse(Connection connection);
}
