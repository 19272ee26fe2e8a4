/*
 * Reads launch parameters for the screens Nav opens, looking at the query of the intent's data URI
 * and at its extras. Every lookup goes through super.getIntent(), the intent the activity was
 * started with.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens Nav can open. An intent that went through nav/IntentTagger carries the
 * navIdentity extra; its parameters are the query of the URL it was opened with, and the extras
 * the caller put (navBundle). The raw intent is read here, because screens override getIntent()
 * with these methods.
 */
public class NavBaseActivity extends FragmentActivity {

    /**
     * Extras of a Nav launch, captured in onCreate; stays null for any other launch.
     */
    protected Bundle navBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isFromNav()) {
            navBundle = super.getIntent().getExtras();
        }
        super.onCreate(savedInstanceState);
    }

    public boolean isFromNav() {
        Intent intent = super.getIntent();
        return intent != null && intent.getBooleanExtra("navIdentity", false);
    }

    public String getUrl(Intent intent) {
        // Reads the intent passed in, not the launch intent; a null intent, or one without data,
        // gives null.
        return intent == null ? null : intent.getDataString();
    }

    /**
     * @return the URL's query parameter of that name, else the extra of that name
     */
    public String getStringByKey(String key) {
        Intent intent = super.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        // getQueryParameter throws on an opaque URI such as a mailto: one, so those are skipped.
        // For example, a query id=5 and an extra id of 7 give 5.
        String value = uri == null || uri.isOpaque() ? null : uri.getQueryParameter(key);
        if (value == null && intent != null) {
            value = intent.getStringExtra(key);
        }
        return value;
    }

    public ArrayList<String> getStringArrayList(String key) {
        Intent intent = super.getIntent();
        if (intent == null) {
            return null;
        }
        // Here the extra wins over the query, the reverse of getStringByKey; a key absent from
        // both, or an empty query list, gives null.
        ArrayList<String> values = intent.getStringArrayListExtra(key);
        Uri uri = intent.getData();
        if (values == null && uri != null && !uri.isOpaque()) {
            List<String> params = uri.getQueryParameters(key);
            if (!params.isEmpty()) {
                values = new ArrayList<String>(params);
            }
        }
        return values;
    }
}
