/*
 * Lazily created singleton whose construction starts the HttpDNS library once, with the context of
 * the first getInstance call; contexts passed later are ignored. register and registerAndApply
 * differ only in the status, 0 or 1, that they pass to the Dispatcher with the label and
 * parameter.
 */
package com.qualator.network.vap.util;

import android.content.Context;

/**
 * VapCore's HTTP DNS switch: starts the HttpDNS library with the application context and sets the
 * http client builders up through their Dispatcher, switched on (the request URL is rewritten to the
 * resolved address) or off (the address is resolved in the client's Dns and watched).
 */
public class HttpDnsManager {

    private static HttpDnsManager instance;

    private HttpDnsManager(Context context) {
        com.qualator.httpdns.manager.HttpDnsManager.getInstance().init(context);
    }

    /**
     * synchronized so that two first calls on different threads cannot both construct it and init
     * the library twice.
     */
    public static synchronized HttpDnsManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsManager(context);
        }
        return instance;
    }

    /**
     * Sets param up for label with the switch off (status 0).
     */
    public <P> void register(String label, Dispatcher<P> dispatcher, P param) {
        dispatcher.dispatch(label, 0, param);
    }

    /**
     * Sets param up for label with the switch on (status 1).
     */
    public <P> void registerAndApply(String label, Dispatcher<P> dispatcher, P param) {
        dispatcher.dispatch(label, 1, param);
    }
}
