package com.fenvolin.net.response;

import com.android.internal.util.Predicate;
import com.fenvolin.net.request.NetRequest;

import org.apache.http.HttpResponse;

public interface ResponseBuilder {

    // The print never runs; only keeps a reference to Predicate.
    boolean initialized = initialize();

    /**
     * Interface fields are implicitly static final, so this runs once when the interface
     * initializes.
     */
    static boolean initialize() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    public int getCode();

    /** request is the one that got httpResponse. */
    public NetRequest buildResponse(NetRequest request, HttpResponse httpResponse);

}
