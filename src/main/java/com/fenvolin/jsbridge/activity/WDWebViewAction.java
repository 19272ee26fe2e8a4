/*
 * Nests six Serializable single-method listener interfaces and one abstract pay handler class. The
 * outer class holds no state and exists only to group them.
 */
package com.fenvolin.jsbridge.activity;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The listener types a WDWebViewActivity subclass supplies.
 */
public class WDWebViewAction {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

  public static abstract interface OnDownLoadListener extends Serializable
  {
    /**
     * Takes the same five values as android.webkit.DownloadListener.onDownloadStart.
     */
    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
  }

  public static abstract interface OnH5LoginAction extends Serializable
  {
    /**
     * WDWebViewClient calls this for "com.geili.fenvolin" URLs that match none of its app schemes.
     */
    public abstract void onLogin(String url);
  }

  public static abstract interface OnOrderSuccessAction extends Serializable {
      public abstract void onOrderSuccess();
  }

  public static abstract interface OnOuterChainJumpAction extends Serializable {

      public abstract void onJump(String url);

  }

  public static abstract interface OnServerOuterChainAction extends Serializable {
    /**
     * WDWebViewClient calls this for "com.braravik.brand5" URLs that no other rule in that branch
     * handles.
     */
    public abstract void onServerOuterChain();
  }

  public static abstract interface OnShareListener extends Serializable {
      public abstract void onShare(HashMap<String, String> args);
  }

  /**
   * Holds the action, result key and three result codes a subclass uses to recognize a pay result.
   * All five are fixed at construction and exposed only through getters.
   */
  public static abstract class OnWXPayHandler implements Serializable
  {
    private String mAction = "";
    /**
     * The only constructor overwrites all five fields, so these initial values are never seen once
     * an instance exists.
     */
    private int mCancelCode = 2147483647;
    private int mErrorCode = 2147483647;
    private String mResultKey = "";
    private int mSuccessCode = 2147483647;

    static
    {
      if (Boolean.FALSE)
        System.out.println(Predicate.class);
    }

    public OnWXPayHandler(String action, String resultKey, int successCode, int errorCode, int cancelCode)
    {
      // A null or empty action or resultKey fails construction with a RuntimeException. The codes
      // are not checked, so equal success, error and cancel codes are accepted.
      if ((TextUtils.isEmpty(action)) || (TextUtils.isEmpty(resultKey)))
        throw new RuntimeException("action and resultKey must have a value.");
      this.mAction = action;
      this.mResultKey = resultKey;
      this.mSuccessCode = successCode;
      this.mErrorCode = errorCode;
      this.mCancelCode = cancelCode;
    }

    public String getAction()
    {
      return this.mAction;
    }

    public int getCancelCode()
    {
      return this.mCancelCode;
    }

    public int getErrorCode()
    {
      return this.mErrorCode;
    }

    public String getResultKey()
    {
      return this.mResultKey;
    }

    public int getSuccessCode()
    {
      return this.mSuccessCode;
    }

    /**
     * Package-private and abstract, so only subclasses inside com.fenvolin.jsbridge.activity can
     * implement it.
     */
    abstract boolean onWXPay(String orderId, String appId, String nonceStr, String packageValue, String partnerId, String prepayId, String wechatAppId);
  }
}
