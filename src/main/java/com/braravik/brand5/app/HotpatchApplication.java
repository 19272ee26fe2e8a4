/*
 * Every override only calls its TinkerApplication counterpart, so all behaviour is the parent's.
 * The overrides mark where the package name, patch-update decision, debug mode and the real
 * application's attach and create hooks can be changed.
 */
package com.braravik.brand5.app;

import android.app.Application;
import android.content.Context;

import com.qualator.tinker.TinkerApplication;

/**
 * 热补丁入口 Application，全部交由 TinkerApplication 处理。
 */
public class HotpatchApplication extends TinkerApplication {
    @Override
    protected String getAppPackageName(Context context) {
        return super.getAppPackageName(context);
    }

    @Override
    protected boolean shouldUpdatePatch(Context context) {
        return super.shouldUpdatePatch(context);
    }

    @Override
    protected boolean isDebugMode(Context context) {
        return super.isDebugMode(context);
    }

    @Override
    protected void attachRealApplication(Context context, Application application) {
        super.attachRealApplication(context, application);
    }

    @Override
    protected void afterRealApplicationCreate(Context context, Application application) {
        super.afterRealApplicationCreate(context, application);
    }


}
