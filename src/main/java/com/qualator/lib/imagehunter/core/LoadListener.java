/*
 * Callbacks reporting the outcome of one image load: success with model, resource and Origin, or
 * failure with model and exception.
 */
package com.qualator.lib.imagehunter.core;

import com.android.internal.util.Predicate;
import com.qualator.lib.imagehunter.Origin;

public interface LoadListener {
    boolean LOADED = onClassLoad();

    static boolean onClassLoad() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onSuccess(Object model, Object resource, Origin origin);

    void onFailure(Object model, Exception e);

}
