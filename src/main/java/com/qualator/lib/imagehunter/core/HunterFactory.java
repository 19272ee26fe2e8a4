/*
 * Strategy interface that ImageHunter holds to turn a context or activity into a new
 * RequestBuilder, so the image backend is fixed by init.
 */
package com.qualator.lib.imagehunter.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.internal.util.Predicate;

public interface HunterFactory {
    boolean LOADED = onClassLoad();

    static boolean onClassLoad() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    RequestBuilder createRequest(Context context);

    RequestBuilder createRequest(FragmentActivity activity);

}
