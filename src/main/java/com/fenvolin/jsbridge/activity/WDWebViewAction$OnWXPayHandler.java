package com.fenvolin.jsbridge.activity;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.Serializable;

public abstract class WDWebViewAction$OnWXPayHandler implements Serializable
{
  private String mAction = "";
  /**
   * The three codes start at Integer.MAX_VALUE, but the only constructor overwrites all five
   * fields.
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

  public WDWebViewAction$OnWXPayHandler(String action, String resultKey, int successCode, int errorCode, int cancelCode)
  {
    // action and resultKey must be non-empty. The three codes are stored as given, with no check.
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
