/*
 * Fixes the method at 0, so any params added are appended to the url query.
 */
package com.fenvolin.net.request;

import android.content.Context;

/**
 * A plain GET of a url (config files, downloads, redirects).
 */
public class UrlRequest extends NetRequest {

    public UrlRequest(Context context, String url) {
        super(context, 0, url);
    }
}
