/*
 * Receives the scanned text when the capture screen finishes.
 */
package com.fenvolin.jsbridge.util;

public interface ScanResultListener {

    void onScanned(String result);

}
