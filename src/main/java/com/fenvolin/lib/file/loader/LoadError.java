/*
 * Pairs a failed url with the throwable that ended its load or its processing.
 */
package com.fenvolin.lib.file.loader;

public class LoadError {

    private String url;
    private Throwable error;

    public LoadError(String url, Throwable error) {
        this.url = url;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }
}
