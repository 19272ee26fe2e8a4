package com.fenvolin.jsbridge.activity;

import java.io.Serializable;

public abstract interface WDWebViewAction$OnServerOuterChainAction extends Serializable {
  /**
   * WDWebViewClient calls this for "com.braravik.brand5" URLs that no other rule in that branch
   * handles.
   */
  public abstract void onServerOuterChain();
}
