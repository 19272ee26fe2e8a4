/*
 * Receives a request's outcome, either onSuccess with the parsed value of type T or onFailure with
 * a RequestError.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;

public interface Callback<T> {
  boolean begin$ = begin$();

  static boolean begin$() {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
    return true;
  }

  void onSuccess(T t);
  void onFailure(RequestError failure);
}
