/*
 * Hostname verifier that hands every check to the default HttpsURLConnection verifier, looked up
 * on each call. OkHttp clients built with it accept exactly the hosts that verifier accepts.
 */
package com.qualator.wdimage.imagelib;

import com.android.internal.util.Predicate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

    // Never runs; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

}
