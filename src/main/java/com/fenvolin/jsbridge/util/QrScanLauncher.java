/*
 * Opens the QR capture screen and registers a receiver for its "finished" broadcast. The listener
 * and the needResult flag are kept in static fields that ScanResultReceiver reads when a result
 * arrives. Each launch registers the same static receiver.
 */
package com.fenvolin.jsbridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;

import org.json.JSONObject;

public class QrScanLauncher {

    private static ScanResultReceiver receiver = new ScanResultReceiver();

    static ScanResultListener listener;

    static boolean needResult;

    public static void launch(Context context, JSONObject params, ScanResultListener listener) {
        QrScanLauncher.listener = listener;

        // needResult is true only when params holds needResult equal to 1; a missing key or any
        // other value gives false.
        needResult = params.optInt("needResult") == 1;
        // Stores the application context, not the caller, so the static field in ScreenUtil does
        // not keep an activity alive.
        ScreenUtil.setContext(context.getApplicationContext());
        registerResultReceiver(context);
        Intent scan = new Intent(context , CaptureActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            context.startActivity(scan);
        } else {
            scan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(scan);
        }
    }

    private static void registerResultReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("finished");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Earlier versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
