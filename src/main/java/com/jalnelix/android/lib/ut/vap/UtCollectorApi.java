/*
 * Declares one remote call that sends a UTRequest to the service named in its @Api annotation
 * (scope "vdash", version "0.2") and hands back a Boolean result through a ResponseCallback.
 */
package com.jalnelix.android.lib.ut.vap;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.vap.model.UTRequest;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.AppId;
import com.jalnelix.vap.android.ResponseCallback;

@AppId("YOUR_APP_ID")
public interface UtCollectorApi {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    @Api(scope = "vdash", name = "vdash.utCollector", version = "0.2")
    void reportUt(UTRequest utRequest, ResponseCallback<Boolean> callback);
}
