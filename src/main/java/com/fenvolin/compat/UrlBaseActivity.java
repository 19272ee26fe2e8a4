/*
 * Activity that parses its intent's data URI, on creation and on each new intent, into mParams and
 * mFragment for subclasses, and copies any spm parameter into the activity's intent extras.
 */
package com.fenvolin.compat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fenvolin.util.UrlUtils;

public class UrlBaseActivity extends BaseActivity {

    protected static final String SPM = "spm";
    protected String mFragment;
    protected ArrayMap<String, String> mParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        initParamAndFragment(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initParamAndFragment(intent);
    }

    private void initParamAndFragment(Intent intent) {
        String uri = getUrl(intent);
        // With no data URI both fields keep their previous values, which are null before the first
        // URI.
        if (!TextUtils.isEmpty(uri)) {
            mParams = UrlUtils.parseUrlParams(uri);
            // Example: a query of spm=x with a fragment of detail?id=3 gives params spm and id,
            // fragment detail, and an spm extra of x.
            mFragment = UrlUtils.getFragmentPath(uri);
            putParamsToIntent();
        }
    }

    private void putParamsToIntent() {
        if (mParams != null && mParams.containsKey(SPM)) {
            try {
                String spmValue = mParams.get(SPM);
                if (!TextUtils.isEmpty(spmValue)) {
                    Intent intent = getIntent();
                    if (intent != null) {
                        intent.putExtra(SPM, spmValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overridable source of the URL; by default the intent's data URI as a string, or null.
     */
    protected String getUrl(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                return uri.toString();
            }
        }

        return null;
    }
}
