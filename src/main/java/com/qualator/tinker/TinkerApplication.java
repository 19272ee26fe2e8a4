/*
 * Concrete application entry with no-op hooks: it always takes the non-debug patch path and tells
 * PatchLoader that patch updating is disabled.
 */
package com.qualator.tinker;

import android.app.Application;
import android.content.Context;

public class TinkerApplication extends AbsApplication {
    @Override
    protected void afterRealApplicationCreate(Context context, Application realApplication) {
    }

    @Override
    protected void attachRealApplication(Context context, Application realApplication) {
    }

    @Override
    protected boolean isDebugMode(Context context) {
        return false;
    }

    @Override
    protected boolean shouldUpdatePatch(Context context) {
        return false;
    }
}
