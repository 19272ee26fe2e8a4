/*
 * Pairs a RequestFailure with the BaseRequest2 it came from; this is the type that
 * Callback.onFailure receives.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.handler.RequestFailure;

public class RequestError {
  public RequestFailure error;
  public BaseRequest2 request;

  static {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
}
