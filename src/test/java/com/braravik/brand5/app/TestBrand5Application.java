/*
 * Before the real onCreate runs, points the app's nativeLibraryDir at the first folder on
 * java.library.path, so native loading during startup finds its libraries.
 */
package com.braravik.brand5.app;

import java.io.File;

/**
 * Brand5Application as a phone installs it: the app's native libraries (Fresco's among them) sit in
 * one folder, here the folder of the native stand-ins, which the build puts on java.library.path.
 * Robolectric leaves ApplicationInfo.nativeLibraryDir empty, and Fresco's loader needs it.
 */
public class TestBrand5Application extends Brand5Application {

    @Override
    public void onCreate() {
        // Only the first entry of the path is used, so the folder holding the libraries must be
        // listed first.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path").split(File.pathSeparator)[0];
        super.onCreate();
    }
}
