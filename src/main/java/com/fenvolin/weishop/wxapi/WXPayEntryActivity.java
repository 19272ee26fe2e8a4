/*
 * Activity class for this package; all of its behaviour is inherited from WXPayBaseActivity.
 */
package com.fenvolin.weishop.wxapi;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.wxpay.WXPayBaseActivity;

public class WXPayEntryActivity extends WXPayBaseActivity {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
