/*
 * Lazily picks one reporter for the process: a UtPatchReporter when the WDUT class loads,
 * otherwise the shared default. The choice is cached and never revisited.
 */
package com.qualator.tinker.report;

import com.qualator.tinker.TinkerLog;

public class ReporterFactory {

    private static PatchReporter instance;

    public static synchronized PatchReporter getInstance() {
        if (instance == null) {
            if (isUtPresent()) {
                instance = new UtPatchReporter();
            } else {
                instance = PatchReporter.defaultInstance;
            }
        }
        return instance;
    }

    private static boolean isUtPresent() {
        boolean result = true;
        try {
            // A missing class throws ClassNotFoundException, which the catch turns into false.
            Class.forName("com.jalnelix.android.lib.ut.WDUT");
        } catch (Exception e) {
            result = false;
            TinkerLog.log("UT is not exist on classpath");
        }
        return result;
    }
}
