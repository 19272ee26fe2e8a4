/*
 * Starts WXPayBaseActivity with the two extras a WeChat response carries, a command type and an
 * error code. A receiver on the local broadcast manager records any result the activity sends. A
 * response of type 5 should give one result broadcast carrying the error code; a response of any
 * other type should only finish the activity.
 */
package com.fenvolin.lib.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answer to a payment, as WeChat delivers it: it starts the app's pay entry activity (a
 * WXPayBaseActivity) with the response in the intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayBaseActivityTest {
    /**
     * Filled by the receiver registered in setUp. It is a new list for each test instance, so
     * counts never carry over between tests.
     */
    private final List<Intent> results = new ArrayList<Intent>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("com.fenvolin.lib.wxpay.result");
        // An intent matches a filter only if every category it carries is listed. This line lets a
        // result that carries the default category through as well.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, filter);
    }

    private WXPayBaseActivity answer(int type, int errCode) {
        // Only these two extras are set; nothing else from a real response is present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayBaseActivity.class)
                .putExtra("_wxapi_command_type", type)
                .putExtra("_wxapi_baseresp_errcode", errCode);
        ActivityController<WXPayBaseActivity> controller = Robolectric.buildActivity(WXPayBaseActivity.class, intent);
        // Only create is run, so the result broadcast and the finish must both happen while the
        // activity is being created.
        controller.create();
        // the local broadcast is handed out on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aPayResponseBecomesTheLocalResultBroadcast() {
        WXPayBaseActivity activity = answer(5, -2);
        assertEquals(1, results.size());
        // -2 is used instead of 0 because the default 0 would hide a missing extra.
        assertEquals(-2, results.get(0).getIntExtra("wxpay_code", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherResponsesOnlyCloseTheScreen() {
        WXPayBaseActivity activity = answer(2, 0);
        // With a type other than 5 the list stays empty, yet the activity still finishes.
        assertEquals(0, results.size());
        assertTrue(activity.isFinishing());
    }
}
