/*
 * Handles the capture screen's "finished" broadcast. If needResult was set it opens the result
 * through Nav, then passes the result to the launcher's listener.
 */
package com.fenvolin.jsbridge.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.nav.Nav;

class ScanResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("finished")) {
            String result = intent.getStringExtra("result");
            // Navigation runs first, and both navigation and the listener can run for the same
            // result. The result is null when the extra is absent.
            if (QrScanLauncher.needResult) {
                Nav.from(context)
                        .request()
                        .open(result);
            }
            if (QrScanLauncher.listener != null) {
                QrScanLauncher.listener.onScanned(result);
            }
        }
    }
}
