/*
 * Turns Messages that arrive through the Messenger built in UpdateManager into DownloadListener2
 * calls on the manager's listener, checking each time that a listener is set.
 */
package com.jalnelix.wdupdate.lib;

import android.os.Handler;
import android.os.Message;

/**
 * 更新Handler
 */
class UpdateManagerHandler extends Handler {
    final UpdateManager manager;

    UpdateManagerHandler(UpdateManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // what 0 means start, 1 carries progress in arg1, and 2 passes arg1 and a String obj to
        // onFinish; other codes are ignored.
        if (msg.what == 0) {
            if (this.manager.listener != null) {
                this.manager.listener.onStart();
            }
        }

        if (msg.what == 1) {
            if (this.manager.listener != null) {
                this.manager.listener.onProgress(msg.arg1);
            }
        }

        if (msg.what == 2) {
            if (this.manager.listener != null) {
                this.manager.listener.onFinish(msg.arg1, (String) msg.obj);
            }
        }

    }
}
