/*
 * check records whether the user asked for the check and registers this object as the update
 * library's callback. It then starts the check. onResponse turns the answer's status into a
 * message for the page's handler, and the page later passes that message's bundle to
 * showUpdateDialog. The page can read isManualCheck to decide what to show.
 */
package com.braravik.brand5.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnelix.wdupdate.lib.UpdateActivity;
import com.jalnelix.wdupdate.lib.UpdateCheckListener;
import com.jalnelix.wdupdate.lib.UpdateManager;
import com.jalnelix.wdupdate.lib.UpdateResponse;

/**
 * The older settings page's update check, over the update library (UpdateManager, which reads the
 * config centre's "apk_update"): the answer goes to the page's handler as what 1 (a newer version,
 * bundle "data") or what 2 (none); 500 (no answer) sends nothing. showUpdateDialog opens the
 * library's update dialog for the version in the bundle.
 */
public class UpdateChecker implements UpdateCheckListener {
    private final Activity activity;
    private final Handler handler;
    /**
     * Overwritten by each call to check and never cleared when the answer arrives.
     */
    private boolean manualCheck;

    public UpdateChecker(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void check(boolean manual) {
        manualCheck = manual;
        // The callback is set before checkUpdate so the answer comes back to this object.
        UpdateManager.getInstance().setCallback(this);
        UpdateManager.getInstance().checkUpdate();
    }

    public boolean isManualCheck() {
        return manualCheck;
    }

    @Override
    public void onResponse(int status, UpdateResponse response) {
        if (status == 500) {
            return;
        }
        // Example: status 0 gives what 2 with an empty bundle. Any other status except 500 gives
        // what 1 with the response under "data".
        Message msg = handler.obtainMessage(status == 0 ? 2 : 1);
        Bundle bundle = new Bundle();
        if (status != 0) {
            bundle.putSerializable("data", response);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void showUpdateDialog(Bundle bundle) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        // Meant for a bundle from a what 1 message; a what 2 bundle has no "data", so the extra is
        // null.
        intent.putExtra("data", bundle.getSerializable("data"));
        activity.startActivity(intent);
    }
}
