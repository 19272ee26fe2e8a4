package com.fenvolin.jsbridge.activity;

import java.io.Serializable;

public abstract interface WDWebViewAction$OnOrderSuccessAction extends Serializable {
    /**
     * Takes no arguments, so implementations receive no order data through this call.
     */
    public abstract void onOrderSuccess();
}
