/*
 * Dialog button handler for OfflineNotifier: forces the IM session to reconnect in the background,
 * then clears the owner's flag so the offline dialog may appear again.
 */
package com.fenvolin.lib.im.ui;

import android.content.DialogInterface;

import com.fenvolin.lib.im.IMSessionManager;

class CancelClickListener implements DialogInterface.OnClickListener {

    final OfflineNotifier owner;

    CancelClickListener(OfflineNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 这里强制重新上线
        IMSessionManager.getInstance().connectInBackground(true);
        owner.dialogShowing = false;
    }

}
