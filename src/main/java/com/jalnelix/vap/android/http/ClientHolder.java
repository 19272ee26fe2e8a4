/*
 * The field is volatile, so a client swapped on one thread is seen by requests on other threads;
 * each request reads getClient once, at send time.
 */
package com.jalnelix.vap.android.http;

import okhttp3.OkHttpClient;

/**
 * Holds the http client the VAP client sends with; the owner may swap it after building.
 */
public class ClientHolder {
    private volatile OkHttpClient client;

    public ClientHolder(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
