/*
 * Fallback reporter that only logs the collected outcome on the executor thread, with the getters
 * supplying defaults for missing values.
 */
package com.qualator.tinker.report;

import com.qualator.tinker.TinkerLog;

final class DefaultPatchReporter extends PatchReporter {

    @Override
    public void commitInBackground() {
        TinkerLog.log("[commitBackground]");
        TinkerLog.log("[appId]" + this.getAppId() + "[appVersion]" + this.getAppVersion());
        TinkerLog.log("[patchResult]" + this.getPatchResult() + "[patchVersion]" + this.getPatchVersion() + "[failReason]" + this.getFailReason());
    }

}
