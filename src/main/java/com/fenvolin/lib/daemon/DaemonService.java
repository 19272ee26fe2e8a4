/*
 * Service that does no work itself. onStartCommand returns START_STICKY, asking the system to
 * recreate it after its process is killed, and onBind returns null, so it can only be started, not
 * bound.
 */
package com.fenvolin.lib.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon started by DaemonStarter; sticky, so the system restarts it after a kill.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
