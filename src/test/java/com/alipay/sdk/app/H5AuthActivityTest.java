/*
 * Robolectric tests of H5AuthActivity: open runs the activity through setup with an optional url
 * extra, and the tests check pressing back on a page and starting without a usable url.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5AuthActivityTest {

    private H5AuthActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(H5AuthActivity.class, intent).setup().get();
    }

    @Test
    public void backOnThePayPageReportsCancelAndClosesIt() {
        // ResultBuilder.result is static and survives between tests, so it is cleared first to let
        // the assertion see only this activity's result.
        ResultBuilder.result = null;
        H5AuthActivity activity = open("https://h5.shop.example/cashier/pay.html");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ResultBuilder.buildCancelResult(), ResultBuilder.result);
    }

    @Test
    public void withoutAWebUrlThePageClosesAtOnce() {
        // Two separate activities: one with no url extra at all, and one with a non-http scheme.
        assertTrue(open(null).isFinishing());
        assertTrue(open("alipays://platformapi/startapp").isFinishing());
    }
}
