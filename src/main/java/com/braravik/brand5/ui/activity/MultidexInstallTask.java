/*
 * Installs MultiDex and saves the dex digest on a background thread, then finishes LoadResActivity
 * and ends the whole process on the main thread once that work is done.
 */
package com.braravik.brand5.ui.activity;

import android.os.AsyncTask;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.DexUtils;

class MultidexInstallTask extends AsyncTask<Object, Object, Object> {
    final LoadResActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    MultidexInstallTask(LoadResActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // The install runs before the digest is saved; if either throws, the message is logged
            // and onPostExecute still runs, so the process exits either way.
            android.support.multidex.MultiDex.install(activity.getApplication());
            DexUtils.saveDexDigest(activity.getApplication());
        } catch (Exception e) {
            LoadResActivity.logger.error(e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        LoadResActivity.logger.debug("get install finish");
        activity.finish();
        // This ends the whole process right after finish, so no other activity or task in it keeps
        // running.
        System.exit(0);
    }
}
