/*
 * Builds a WebView in code as the whole screen, sets the activity title from the intent and loads
 * the given url, with no layout file and no WebView settings changed.
 */
package com.fenvolin.payment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a local page (the user agreement) in a WebView; extras "title" and "url".
 */
public class LocalWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
