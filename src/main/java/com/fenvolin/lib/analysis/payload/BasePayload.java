/*
 * Serves as the base for the analysis payloads: a gzip-enabled BaseRequest2 that keeps the
 * application context for subclasses' defaultParams. It encrypts request data with HttpClient2
 * under a fixed key and reports a fixed kid.
 */
package com.fenvolin.lib.analysis.payload;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.request.BaseRequest2;
import com.fenvolin.lib.identity.net.HttpClient2;

public abstract class BasePayload extends BaseRequest2 {

    protected Context appContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BasePayload(Context context, String path) {

        super(context, path);

        setGzip(true);

        // With a null context, appContext stays null. Subclass code that calls
        // appContext.getPackageName then throws NullPointerException.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public String encrypt(byte[] data) {
        String encryptedData = "";
        // If encryption fails, the empty string is returned instead of the data.
        try {
            encryptedData = HttpClient2.encrypt(data, "00112233445566778899aabbccddeeff");
        } catch (Exception e) {
        }
        return encryptedData;
    }

    @Override
    public String getKid() {
        return "3.0.1";//固定为3.0.1
    }
}
