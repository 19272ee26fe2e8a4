/*
 * Carries a parsed response as data, together with the value of the response's path header when
 * one was present.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;

public class ResponseWrapper<ResponseType> {
  public ResponseType data;
  public String path;

  static {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }
}
