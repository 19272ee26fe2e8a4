/*
 * Runnable that UtReporter submits to its thread pool: on a pool thread it fills the report with
 * device and account details through UtReporter.fillDeviceInfo and hands the result to the
 * callback. fillDeviceInfo changes and returns the report it is given, so the callback receives
 * the same object passed to the constructor; with a null callback the filled report is not passed
 * anywhere.
 */
package com.jalnelix.android.lib.ut.util;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.store.ResultCallback;

final class ReportTask
    implements Runnable
{
    final Context context;
    final CommonParams report;
    final ResultCallback callback;

    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ReportTask(Context context, CommonParams report, ResultCallback<CommonParams> callback)
    {
        this.context = context;
        this.report = report;
        this.callback = callback;
    }

    @Override
    public void run() {
        CommonParams param = UtReporter.fillDeviceInfo(context, report);

        if (callback != null)
            callback.onResult(param);
    }
}
