package com.braravik.brand5.wxapi;

import com.fenvolin.lib.wxpay.WXPayBaseActivity;

/**
 * Adds nothing of its own. All payment handling is inherited from WXPayBaseActivity.
 */
public class WXPayEntryActivity extends WXPayBaseActivity {
}
