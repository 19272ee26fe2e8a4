/*
 * VapClient merges the headers of all matching handlers into each request.
 */
package com.jalnelix.vap.android.handler;

import java.util.Map;

/**
 * Adds http headers to the requests of the api it is registered for (ListenerRegistry.addHandler).
 */
public interface RequestHandler {
    Map<String, String> getHeaders();
}
