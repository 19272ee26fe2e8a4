package com.fenvolin.jsbridge.activity;

import java.io.Serializable;

/**
 * Serializable like the other WDWebViewAction listeners, so it can travel in an Intent extra.
 */
public abstract interface WDWebViewAction$OnOuterChainJumpAction extends Serializable {

    public abstract void onJump(String url);

}
