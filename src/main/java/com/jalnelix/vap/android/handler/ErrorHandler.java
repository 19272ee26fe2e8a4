/*
 * VapClient calls every matching handler before the callback's onFailure.
 */
package com.jalnelix.vap.android.handler;

import com.jalnelix.vap.android.Status;
import com.jalnelix.vap.android.http.Connection;

/**
 * Told of every failed request of the api it is registered for.
 */
public interface ErrorHandler {
    void onError(Connection connection, Status status);
}
