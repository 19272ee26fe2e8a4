package com.fenvolin.jsbridge.activity;

import java.io.Serializable;

public abstract interface WDWebViewAction$OnH5LoginAction extends Serializable
{
  /**
   * WDWebViewClient calls this for "com.geili.fenvolin" URLs that match none of its app schemes.
   */
  public abstract void onLogin(String url);
}
